/*
 * Holds typed references to the views of the fragment_additional_vaccine_edit layout, the binding
 * of its included toolbar, and the two click listeners the layout binds. Every static inflate and
 * bind factory ends in ViewDataBinding.inflateInternal or bind with this layout id, which produces
 * the concrete subclass that implements the abstract setters. Callers get an instance from a
 * factory first and then set the listeners, and each getter returns the field its setter last
 * stored.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

public abstract class FragmentAdditionalVaccineEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelMaxTimes;

  @NonNull
  public final TextView labelVaccineName;

  @NonNull
  public final TextView maxTimes;

  @NonNull
  public final LinearLayout maxTimesWrapper;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final ImageView timesArrow;

  /**
   * A nested binding for the included toolbar layout, not a view; the subclass passes the
   * lifecycle owner, invalidation and binding passes down to it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final EditText vaccineName;

  @NonNull
  public final ImageView vaccineNameEditClear;

  @NonNull
  public final LinearLayout vaccineNameWrapper;

  @Bindable
  protected OnClickListener mOnClickTimes;

  @Bindable
  protected OnClickListener mOnClickClear;

  /**
   * Only stores the views it is given, because the caller has already found them in the inflated
   * tree; _localFieldCount tells the base class how many observed fields to track.
   */
  protected FragmentAdditionalVaccineEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelMaxTimes, TextView labelVaccineName, TextView maxTimes,
      LinearLayout maxTimesWrapper, View separator1, View separator2, View separator3,
      ImageView timesArrow, IncludeToolbarBinding toolbar, EditText vaccineName,
      ImageView vaccineNameEditClear, LinearLayout vaccineNameWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelMaxTimes = labelMaxTimes;
    this.labelVaccineName = labelVaccineName;
    this.maxTimes = maxTimes;
    this.maxTimesWrapper = maxTimesWrapper;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.timesArrow = timesArrow;
    this.toolbar = toolbar;
    this.vaccineName = vaccineName;
    this.vaccineNameEditClear = vaccineNameEditClear;
    this.vaccineNameWrapper = vaccineNameWrapper;
  }

  /**
   * The subclass stores the listener, marks it dirty and requests a rebind, so passing null clears
   * the view's listener on that pass.
   */
  public abstract void setOnClickTimes(@Nullable OnClickListener OnClickTimes);

  @Nullable
  public OnClickListener getOnClickTimes() {
    return mOnClickTimes;
  }

  public abstract void setOnClickClear(@Nullable OnClickListener OnClickClear);

  @Nullable
  public OnClickListener getOnClickClear() {
    return mOnClickClear;
  }

  @NonNull
  public static FragmentAdditionalVaccineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalVaccineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding built for this layout id; the type argument only fixes the return type.
    return ViewDataBinding.<FragmentAdditionalVaccineEditBinding>inflateInternal(inflater, R.layout.fragment_additional_vaccine_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdditionalVaccineEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalVaccineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view comes back detached.
    return ViewDataBinding.<FragmentAdditionalVaccineEditBinding>inflateInternal(inflater, R.layout.fragment_additional_vaccine_edit, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static FragmentAdditionalVaccineEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdditionalVaccineEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAdditionalVaccineEditBinding)bind(component, view, R.layout.fragment_additional_vaccine_edit);
  }
}
