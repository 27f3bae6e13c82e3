/*
 * Declares the data-binding contract for item_additional_vaccine: two bindable variables, abstract
 * setters, plain getters and static factories. The ItemAdditionalVaccineBindingImpl subclass in
 * this document implements the setters. Each setter stores its value in the matching field here
 * and schedules a rebind, and the getters read the fields back. Every inflate and bind overload
 * ends in a ViewDataBinding helper keyed by this layout id.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity;

/**
 * Data binding for item_additional_vaccine, one row of the user-added vaccine list. No view has
 * an id: the row is driven only by its two variables, the click listener (set on the whole row)
 * and the vaccine whose name the row shows.
 */
public abstract class ItemAdditionalVaccineBinding extends ViewDataBinding {
  /**
   * Set on the row's root view during executeBindings; a null value removes the listener.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Only its vaccineName is read, to fill the row's text.
   */
  @Bindable
  protected VaccineMasterEntity mVaccine;

  protected ItemAdditionalVaccineBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setVaccine(@Nullable VaccineMasterEntity vaccine);

  @Nullable
  public VaccineMasterEntity getVaccine() {
    return mVaccine;
  }

  @NonNull
  public static ItemAdditionalVaccineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass the default component set through
    // DataBindingUtil.setDefaultComponent, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAdditionalVaccineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAdditionalVaccineBinding>inflateInternal(inflater, R.layout.item_additional_vaccine, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdditionalVaccineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAdditionalVaccineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAdditionalVaccineBinding>inflateInternal(inflater, R.layout.item_additional_vaccine, null, false, component);
  }

  public static ItemAdditionalVaccineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAdditionalVaccineBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves a binding for this layout id, and the cast narrows that
    // general result to this class.
    return (ItemAdditionalVaccineBinding)bind(component, view, R.layout.item_additional_vaccine);
  }
}
