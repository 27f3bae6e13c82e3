package androidx.databinding;

/**
 * The component interface the data-binding compiler would generate. This app declares no
 * instance binding adapters, so it has no methods; the runtime only passes instances of it
 * around (DataBindingUtil's default component is null).
 */
public interface DataBindingComponent {
}
