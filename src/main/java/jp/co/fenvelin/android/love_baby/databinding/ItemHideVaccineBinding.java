/*
 * Declares the data-binding holder for the item_hide_vaccine layout. It exposes three views
 * (hiddenSwitch, separator, vacName) and two bindable variables: a vaccine settings model and a
 * checked-change listener. The setters are abstract, so a subclass decides how a new value reaches
 * the views. The getters return whatever was last stored in the protected fields. Every inflate
 * and bind overload goes through ViewDataBinding with the layout item_hide_vaccine. The
 * non-deprecated ones supply DataBindingUtil's default component.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel;

public abstract class ItemHideVaccineBinding extends ViewDataBinding {
  /**
   * Holds the listener last given to setCheckedChangedListener. getCheckedChangedListener returns
   * it as is, and it may be null.
   */
  @Bindable
  protected CompoundButton.OnCheckedChangeListener mCheckedChangedListener;

  /**
   * Holds the model last given to setVaccineInfo. It is null until one is set.
   */
  @Bindable
  protected SettingDisplayVaccinesModel mVaccineInfo;

  public final SwitchCompat hiddenSwitch;

  public final View separator;

  public final TextView vacName;

  /**
   * The three view references are fixed at construction. _localFieldCount is passed through to
   * ViewDataBinding unchanged.
   */
  protected ItemHideVaccineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat hiddenSwitch, View separator, TextView vacName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hiddenSwitch = hiddenSwitch;
    this.separator = separator;
    this.vacName = vacName;
  }

  public abstract void setCheckedChangedListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangedListener);

  @Nullable
  public CompoundButton.OnCheckedChangeListener getCheckedChangedListener() {
    return mCheckedChangedListener;
  }

  public abstract void setVaccineInfo(@Nullable SettingDisplayVaccinesModel vaccineInfo);

  @Nullable
  public SettingDisplayVaccinesModel getVaccineInfo() {
    return mVaccineInfo;
  }

  @NonNull
  public static ItemHideVaccineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHideVaccineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_hide_vaccine and returns it cast to this type. The attaching
    // is governed by attachToRoot and root.
    return ViewDataBinding.<ItemHideVaccineBinding>inflateInternal(inflater, R.layout.item_hide_vaccine, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHideVaccineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHideVaccineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attaching, so the caller must add the view to a
    // container itself.
    return ViewDataBinding.<ItemHideVaccineBinding>inflateInternal(inflater, R.layout.item_hide_vaccine, null, false, component);
  }

  @NonNull
  public static ItemHideVaccineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHideVaccineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, checked against item_hide_vaccine, and casts the result to
    // this type.
    return (ItemHideVaccineBinding) bind(component, view, R.layout.item_hide_vaccine);
  }
}
