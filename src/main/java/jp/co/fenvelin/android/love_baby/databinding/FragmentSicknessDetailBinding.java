/*
 * Declares typed handles for the views of the fragment_sickness_detail layout and a bindable slot
 * for its SicknessDetailViewModel. It also offers static inflate and bind entry points, which pass
 * that layout resource to ViewDataBinding and return an instance of this type. Callers inflate or
 * bind first and then call setViewModel; the subclass reads mViewModel each time bindings execute
 * to fill the date, time, title and memo text. The constructor only stores the views it is given,
 * so every field refers to a view already found in the inflated tree.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.viewmodel.SicknessDetailViewModel;

/**
 * This class holds all {@link View}s which have IDs, as well as all Data Bindings.
 */
public abstract class FragmentSicknessDetailBinding extends ViewDataBinding {

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final LinearLayout formDate;

  @NonNull
  public final LinearLayout formTime;

  @NonNull
  public final LinearLayout formTitle;

  @NonNull
  public final TextView memo;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  @NonNull
  public final View separator6;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Holds the model last passed to setViewModel. It stays null until then, and the subclass reads
   * it on every binding pass.
   */
  @Bindable
  protected SicknessDetailViewModel mViewModel;

  /**
   * Takes views already located in the inflated hierarchy. _localFieldCount sizes the base class's
   * table of observed fields; the subclass passes 2, one for the toolbar binding and one for the
   * view model's LiveData.
   */
  @SuppressWarnings("unchecked")
  protected FragmentSicknessDetailBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView date, @NonNull TextView deleteButton,
      @NonNull TextView editButton, @NonNull LinearLayout formDate, @NonNull LinearLayout formTime,
      @NonNull LinearLayout formTitle, @NonNull TextView memo, @NonNull View separator1,
      @NonNull View separator2, @NonNull View separator3, @NonNull View separator4,
      @NonNull View separator5, @NonNull View separator6, @NonNull TextView time,
      @NonNull TextView title, @NonNull IncludeToolbarBinding toolbar,
      @NonNull Guideline verticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.formDate = formDate;
    this.formTime = formTime;
    this.formTitle = formTitle;
    this.memo = memo;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.time = time;
    this.title = title;
    this.toolbar = toolbar;
    this.verticalGuideline = verticalGuideline;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind. Passing null makes the
   * next pass set null text on the four bound text views.
   */
  public abstract void setViewModel(@Nullable SicknessDetailViewModel viewModel);

  /**
   * Returns the stored field directly without any binding work, so it reflects setViewModel at
   * once, even before a rebind runs.
   */
  @Nullable
  public SicknessDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, the parent only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentSicknessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or at the parentless variant below, and both pass the same
    // layout resource.
    return ViewDataBinding.<FragmentSicknessDetailBinding>inflateInternal(inflater, R.layout.fragment_sickness_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no container, so the result is not attached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentSicknessDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSicknessDetailBinding>inflateInternal(inflater, R.layout.fragment_sickness_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_sickness_detail, using the default component.
   */
  @NonNull
  public static FragmentSicknessDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result to this type.
    return (FragmentSicknessDetailBinding)bind(component, view, R.layout.fragment_sickness_detail);
  }
}
