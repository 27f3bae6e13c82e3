package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Base binding for fragment_sickness_descriptions. It declares no variables; the only observed
 * state is the included toolbar.
 */
public abstract class FragmentSicknessDescriptionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoText;

  @NonNull
  public final RecyclerView sicknessDescriptionList;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentSicknessDescriptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoText, RecyclerView sicknessDescriptionList,
      TextView subTitle, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.sicknessDescriptionList = sicknessDescriptionList;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSicknessDescriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. The same applies to the other overloads
    // without a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  @NonNull
  public static FragmentSicknessDescriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null so the inflated layout can be added to it.
    return ViewDataBinding.<FragmentSicknessDescriptionsBinding>inflateInternal(inflater, R.layout.fragment_sickness_descriptions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSicknessDescriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  @NonNull
  public static FragmentSicknessDescriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated without a container's layout params and is never
    // attached.
    return ViewDataBinding.<FragmentSicknessDescriptionsBinding>inflateInternal(inflater,  R.layout.fragment_sickness_descriptions, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_sickness_descriptions layout, because the
   * lookup is keyed on that layout id.
   */
  public static FragmentSicknessDescriptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  public static FragmentSicknessDescriptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSicknessDescriptionsBinding)bind(component, view,  R.layout.fragment_sickness_descriptions);
  }
}
