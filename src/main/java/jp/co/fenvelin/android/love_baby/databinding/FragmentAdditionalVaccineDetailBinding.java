/*
 * Declares the data-binding contract for the fragment_additional_vaccine_detail layout: final
 * fields for its child views, including a nested IncludeToolbarBinding, and three bindable
 * variables (two click listeners and a VaccineMasterEntity). The setters are abstract, so a
 * concrete subclass decides how a new value becomes view updates, while the getters here only
 * return the protected fields. The static inflate and bind methods resolve the layout through
 * ViewDataBinding. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity;

public abstract class FragmentAdditionalVaccineDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView labelMaxTimes;

  @NonNull
  public final TextView labelVaccineName;

  @NonNull
  public final TextView maxTimes;

  @NonNull
  public final LinearLayout maxTimesWrapper;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final ImageView timesArrow;

  @NonNull
  public final TextView vaccineName;

  @NonNull
  public final ImageView vaccineNameArrowDummy;

  @NonNull
  public final LinearLayout vaccineNameWrapper;

  /**
   * Protected so the subclass setter can write it directly; null is accepted and is passed on to
   * the edit button as its listener when bindings run.
   */
  @Nullable
  @Bindable
  protected View.OnClickListener mOnClickEdit;

  @Nullable
  @Bindable
  protected View.OnClickListener mOnClickDelete;

  /**
   * Null is permitted; the shown subclass then sets no vaccine name and formats the times text
   * with 0.
   */
  @Nullable
  @Bindable
  protected VaccineMasterEntity mVaccineMasterEntity;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The views arrive
   * already resolved, and the constructor only stores them.
   */
  protected FragmentAdditionalVaccineDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deleteButton, TextView editButton, TextView labelMaxTimes,
      TextView labelVaccineName, TextView maxTimes, LinearLayout maxTimesWrapper,
      View separator1, View separator2, View separator3, ImageView timesArrow,
      IncludeToolbarBinding toolbar, TextView vaccineName, ImageView vaccineNameArrowDummy,
      LinearLayout vaccineNameWrapper, Guideline verticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.editButton = editButton;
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
    this.vaccineNameArrowDummy = vaccineNameArrowDummy;
    this.vaccineNameWrapper = vaccineNameWrapper;
    this.verticalGuideline = verticalGuideline;
  }

  public abstract void setOnClickEdit(@Nullable View.OnClickListener onClickEdit);

  @Nullable
  public View.OnClickListener getOnClickEdit() {
    return mOnClickEdit;
  }

  public abstract void setOnClickDelete(@Nullable View.OnClickListener onClickDelete);

  @Nullable
  public View.OnClickListener getOnClickDelete() {
    return mOnClickDelete;
  }

  public abstract void setVaccineMasterEntity(@Nullable VaccineMasterEntity vaccineMasterEntity);

  @Nullable
  public VaccineMasterEntity getVaccineMasterEntity() {
    return mVaccineMasterEntity;
  }

  @NonNull
  public static FragmentAdditionalVaccineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the deprecated four-argument overload with the default component, so both paths
    // share one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalVaccineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed only by the generic parameter, so this layout must produce a
    // FragmentAdditionalVaccineDetailBinding or the caller gets a ClassCastException.
    return ViewDataBinding.<FragmentAdditionalVaccineDetailBinding>inflateInternal(inflater, R.layout.fragment_additional_vaccine_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdditionalVaccineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalVaccineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdditionalVaccineDetailBinding>inflateInternal(inflater, R.layout.fragment_additional_vaccine_detail, null, false, component);
  }

  public static FragmentAdditionalVaccineDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdditionalVaccineDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding for the layout id, so the cast assumes
    // the view was inflated from fragment_additional_vaccine_detail.
    return (FragmentAdditionalVaccineDetailBinding)bind(component, view, R.layout.fragment_additional_vaccine_detail);
  }
}
