/*
 * Static factories create or attach the binding. Each inflate overload ends in inflateInternal
 * with R.layout.dialog_progress, and each bind ends in ViewDataBinding.bind with the same id; from
 * that id the data-binding mapper builds the concrete binding. Overloads without a component pass
 * DataBindingUtil's default one.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Data binding for dialog_progress: a spinner and its message inside the root progress_wrapper.
 * The layout declares no variables; DialogProgressBindingImpl only maps the views.
 */
public abstract class DialogProgressBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped views.
   */
  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final TextView progressMessage;

  /**
   * The layout's root view, which carries the id progress_wrapper.
   */
  @NonNull
  public final ConstraintLayout progressWrapper;

  /**
   * Subclasses pass the views found in the inflated layout; _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressCircle, TextView progressMessage, ConstraintLayout progressWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressCircle = progressCircle;
    this.progressMessage = progressMessage;
    this.progressWrapper = progressWrapper;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root also supplies layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's XML layout attributes are ignored, so the caller sets layout
   * parameters when it adds the view.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
  }

  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated dialog_progress, whose tag lets the mapper pick this
    // layout's binding; the cast relies on that.
    return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
  }
}
