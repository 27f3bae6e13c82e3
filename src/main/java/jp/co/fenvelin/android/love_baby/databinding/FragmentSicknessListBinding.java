/*
 * Holds typed references to the views of the fragment_sickness_list layout: a RecyclerView, an
 * emptyStatement LinearLayout, two TextView buttons and an included icon-toolbar binding. Static
 * inflate and bind entry points hand that layout to ViewDataBinding and return this type. The
 * class declares no view model or bindable variable, so it keeps no state beyond these view
 * references.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenvelin.android.love_baby.R;

/**
 * This class holds all {@link View}s which have IDs, as well as all Data Bindings.
 */
public abstract class FragmentSicknessListBinding extends ViewDataBinding {

  @NonNull
  public final TextView addButton;

  @NonNull
  public final LinearLayout emptyStatement;

  @NonNull
  public final TextView sicknessDescriptionsButton;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are attached, and this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView sicknessList;

  /**
   * An IncludeToolbarIconBinding, a different toolbar binding type from the one on the detail and
   * edit screens.
   */
  @NonNull
  public final IncludeToolbarIconBinding toolbar;

  /**
   * Stores the views passed in; the subclass chooses _localFieldCount.
   */
  @SuppressWarnings("unchecked")
  protected FragmentSicknessListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView addButton, @NonNull LinearLayout emptyStatement,
      @NonNull TextView sicknessDescriptionsButton, @NonNull RecyclerView sicknessList,
      @NonNull IncludeToolbarIconBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.emptyStatement = emptyStatement;
    this.sicknessDescriptionsButton = sicknessDescriptionsButton;
    this.sicknessList = sicknessList;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentSicknessListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSicknessListBinding>inflateInternal(inflater, R.layout.fragment_sickness_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and leaves the result unattached.
   */
  @NonNull
  public static FragmentSicknessListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSicknessListBinding>inflateInternal(inflater, R.layout.fragment_sickness_list, null, false, component);
  }

  /**
   * For a view already inflated from fragment_sickness_list, using the default component.
   */
  @NonNull
  public static FragmentSicknessListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSicknessListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited bind with this layout id and casts the result.
    return (FragmentSicknessListBinding)bind(component, view, R.layout.fragment_sickness_list);
  }
}
