/*
 * Gives typed access to the views of the fragment_additional_vaccine_list layout and to the
 * binding of its included toolbar. It declares no bindable variables, so callers only obtain an
 * instance and then work with the views directly. Every static factory resolves to
 * ViewDataBinding.inflateInternal or bind with this layout id, which builds the concrete subclass.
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

public abstract class FragmentAdditionalVaccineListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addButton;

  @NonNull
  public final RecyclerView additionalVaccineList;

  @NonNull
  public final TextView additionalVaccinesInfoText;

  @NonNull
  public final LinearLayout emptyStatement;

  /**
   * A nested binding for the included toolbar, not a view; the subclass forwards the lifecycle
   * owner and binding passes to it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Only stores the views passed in; the subclass finds them in the inflated tree before calling
   * this.
   */
  protected FragmentAdditionalVaccineListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addButton, RecyclerView additionalVaccineList,
      TextView additionalVaccinesInfoText, LinearLayout emptyStatement,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.additionalVaccineList = additionalVaccineList;
    this.additionalVaccinesInfoText = additionalVaccinesInfoText;
    this.emptyStatement = emptyStatement;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAdditionalVaccineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalVaccineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdditionalVaccineListBinding>inflateInternal(inflater, R.layout.fragment_additional_vaccine_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdditionalVaccineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalVaccineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<FragmentAdditionalVaccineListBinding>inflateInternal(inflater, R.layout.fragment_additional_vaccine_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static FragmentAdditionalVaccineListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdditionalVaccineListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAdditionalVaccineListBinding)bind(component, view, R.layout.fragment_additional_vaccine_list);
  }
}
