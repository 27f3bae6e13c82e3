/*
 * Abstract data binding base for the item_sickness_description layout: it exposes a
 * ConstraintLayout button and a sickness name TextView, plus two bindable variables, a click
 * listener and a SicknessDescriptionsData. The setters are abstract and the getters only return
 * the protected fields a subclass fills. The static inflate and bind methods pass
 * R.layout.item_sickness_description to ViewDataBinding, with the default component or an
 * explicitly given one, and return the binding it creates cast to this type.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData;

public abstract class ItemSicknessDescriptionBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout in the layout, typed as such so its layout API is available without a cast.
   */
  @NonNull
  public final ConstraintLayout sicknessDescriptionsButton;

  @NonNull
  public final TextView sicknessName;

  /**
   * Returned by getOnClickListener; only a subclass setter writes it.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * May be null; getSicknessDescriptions then returns null.
   */
  @Bindable
  protected SicknessDescriptionsData mSicknessDescriptions;

  protected ItemSicknessDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout sicknessDescriptionsButton, TextView sicknessName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sicknessDescriptionsButton = sicknessDescriptionsButton;
    this.sicknessName = sicknessName;
  }

  /**
   * The subclass decides when and to which view the listener is applied.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * As with the listener, the data is stored by the subclass rather than here.
   */
  public abstract void setSicknessDescriptions(
      @Nullable SicknessDescriptionsData SicknessDescriptions);

  @Nullable
  public SicknessDescriptionsData getSicknessDescriptions() {
    return mSicknessDescriptions;
  }

  @NonNull
  public static ItemSicknessDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSicknessDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout, optionally attaching it to root, and returns the
    // matching binding.
    return ViewDataBinding.<ItemSicknessDescriptionBinding>inflateInternal(inflater, R.layout.item_sickness_description, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSicknessDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSicknessDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the inflated view unattached.
    return ViewDataBinding.<ItemSicknessDescriptionBinding>inflateInternal(inflater, R.layout.item_sickness_description, null, false, component);
  }

  public static ItemSicknessDescriptionBinding bind(@NonNull View view) {
    // Uses the default component to bind a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSicknessDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result to this type.
    return (ItemSicknessDescriptionBinding)bind(component, view, R.layout.item_sickness_description);
  }
}
