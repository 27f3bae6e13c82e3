/*
 * Declares the data-binding type for renew_fragment_setting, which exposes its views and one
 * included separator as final fields. The constructor is protected, and the fields are filled by a
 * subclass that passes in the views it has mapped. Every inflate and bind overload routes through
 * the ViewDataBinding static helpers with this layout id. Overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent().
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

public abstract class RenewFragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout additionalVaccines;

  @NonNull
  public final FrameLayout alert;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView badgeContact;

  @NonNull
  public final FrameLayout childList;

  @NonNull
  public final ConstraintLayout contact;

  @NonNull
  public final FrameLayout data;

  @NonNull
  public final ConstraintLayout debugMenu;

  /**
   * Binding of an included separator layout rather than a plain view. The subclass here passes
   * null when no view was mapped for it.
   */
  @NonNull
  public final IncludeSeparatorBinding debugSeparator1;

  @NonNull
  public final FrameLayout deviceInfo;

  @NonNull
  public final FrameLayout eula;

  @NonNull
  public final FrameLayout family;

  @NonNull
  public final FrameLayout faq;

  @NonNull
  public final FrameLayout hideVaccines;

  @NonNull
  public final FrameLayout privacy;

  /**
   * A SwitchCompat, so callers can read and set its checked state directly.
   */
  @NonNull
  public final SwitchCompat push;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The subclass here
   * passes 0.
   */
  protected RenewFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout additionalVaccines, FrameLayout alert, TextView appVersion, ImageView arrow,
      TextView badgeContact, FrameLayout childList, ConstraintLayout contact, FrameLayout data,
      ConstraintLayout debugMenu, IncludeSeparatorBinding debugSeparator1, FrameLayout deviceInfo,
      FrameLayout eula, FrameLayout family, FrameLayout faq, FrameLayout hideVaccines,
      FrameLayout privacy, SwitchCompat push, View separator1, View separator2, View separator3,
      Toolbar toolbar) {
    // The base constructor must run first, so the superclass is set up before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalVaccines = additionalVaccines;
    this.alert = alert;
    this.appVersion = appVersion;
    this.arrow = arrow;
    this.badgeContact = badgeContact;
    this.childList = childList;
    this.contact = contact;
    this.data = data;
    this.debugMenu = debugMenu;
    this.debugSeparator1 = debugSeparator1;
    this.deviceInfo = deviceInfo;
    this.eula = eula;
    this.family = family;
    this.faq = faq;
    this.hideVaccines = hideVaccines;
    this.privacy = privacy;
    this.push = push;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.toolbar = toolbar;
  }

  @NonNull
  public static RenewFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated overload that takes an
    // explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding built for it, attached to
    // root when attachToRoot is true.
    return ViewDataBinding.<RenewFragmentSettingBinding>inflateInternal(inflater, R.layout.renew_fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static RenewFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component route as above, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the root has no parent layout params.
    return ViewDataBinding.<RenewFragmentSettingBinding>inflateInternal(inflater, R.layout.renew_fragment_setting, null, false, component);
  }

  public static RenewFragmentSettingBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RenewFragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this layout id. The cast assumes
    // the result is of this type.
    return (RenewFragmentSettingBinding)bind(component, view, R.layout.renew_fragment_setting);
  }
}
