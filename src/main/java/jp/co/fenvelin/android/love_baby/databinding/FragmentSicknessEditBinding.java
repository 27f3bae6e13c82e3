/*
 * Declares typed handles for the views of the fragment_sickness_edit layout. These include the
 * title and memo EditText fields with their paired titleCount and memoCount TextViews, plus date,
 * time, separators and an included toolbar binding. Static inflate and bind entry points pass that
 * layout resource to ViewDataBinding and return this type. The class declares no bindable
 * variable, so it has no view-model setter or getter, and its state is only these view references.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

/**
 * This class holds all {@link View}s which have IDs, as well as all Data Bindings.
 */
public abstract class FragmentSicknessEditBinding extends ViewDataBinding {

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout formDate;

  @NonNull
  public final LinearLayout formTime;

  @NonNull
  public final LinearLayout formTitle;

  /**
   * An EditText, unlike the TextView of the same name in the detail binding. Its content can be
   * edited in place, and it is found by id rather than by a binding expression.
   */
  @NonNull
  public final EditText memo;

  @NonNull
  public final TextView memoCount;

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
  public final TextView time;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleCount;

  /**
   * The binding object of the included toolbar layout, not a view; the toolbar's views are reached
   * through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Stores the located views only. The subclass passes 1 for _localFieldCount, which covers the
   * toolbar binding.
   */
  @SuppressWarnings("unchecked")
  protected FragmentSicknessEditBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView date, @NonNull LinearLayout formDate,
      @NonNull LinearLayout formTime, @NonNull LinearLayout formTitle, @NonNull EditText memo,
      @NonNull TextView memoCount, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3, @NonNull View separator4, @NonNull View separator5,
      @NonNull TextView time, @NonNull EditText title, @NonNull TextView titleCount,
      @NonNull IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.formDate = formDate;
    this.formTime = formTime;
    this.formTitle = formTitle;
    this.memo = memo;
    this.memoCount = memoCount;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.time = time;
    this.title = title;
    this.titleCount = titleCount;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default component and this layout. With attachToRoot true, the inflated tree is added
   * to root.
   */
  @NonNull
  public static FragmentSicknessEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSicknessEditBinding>inflateInternal(inflater, R.layout.fragment_sickness_edit, root, attachToRoot, component);
  }

  /**
   * Parentless form: inflates with no container and does not attach.
   */
  @NonNull
  public static FragmentSicknessEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSicknessEditBinding>inflateInternal(inflater, R.layout.fragment_sickness_edit, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout, using the default component.
   */
  @NonNull
  public static FragmentSicknessEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding's bind returning the binding for fragment_sickness_edit.
    return (FragmentSicknessEditBinding)bind(component, view, R.layout.fragment_sickness_edit);
  }
}
