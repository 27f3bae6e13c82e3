package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Base binding for fragment_setting_display_vaccines. It declares no variables; the only observed
 * state is the included toolbar.
 */
public abstract class FragmentSettingDisplayVaccinesBinding extends ViewDataBinding {
  @NonNull
  public final TextView hideVaccinesInfoText;

  /**
   * Typed as a plain View, so the layout may use any view class for the separator.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final RecyclerView vaccinesList;

  protected FragmentSettingDisplayVaccinesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView hideVaccinesInfoText, View separator1,
      IncludeToolbarBinding toolbar, RecyclerView vaccinesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hideVaccinesInfoText = hideVaccinesInfoText;
    this.separator1 = separator1;
    this.toolbar = toolbar;
    this.vaccinesList = vaccinesList;
  }

  @NonNull
  public static FragmentSettingDisplayVaccinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. The same applies to the other overloads
    // without a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  @NonNull
  public static FragmentSettingDisplayVaccinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null so the inflated layout can be added to it.
    return ViewDataBinding.<FragmentSettingDisplayVaccinesBinding>inflateInternal(inflater, R.layout.fragment_setting_display_vaccines, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingDisplayVaccinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  @NonNull
  public static FragmentSettingDisplayVaccinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated without a container's layout params and is never
    // attached.
    return ViewDataBinding.<FragmentSettingDisplayVaccinesBinding>inflateInternal(inflater,  R.layout.fragment_setting_display_vaccines, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_setting_display_vaccines layout, because the
   * lookup is keyed on that layout id.
   */
  public static FragmentSettingDisplayVaccinesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  public static FragmentSettingDisplayVaccinesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingDisplayVaccinesBinding)bind(component, view,  R.layout.fragment_setting_display_vaccines);
  }
}
