package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Base binding for fragment_invited. The concrete binding fills the view fields and stores the
 * settings listener.
 */
public abstract class FragmentInvitedBinding extends ViewDataBinding {
  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final TextView invitedInfoText;

  @NonNull
  public final TextView toSettingButton;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Written only through setOnClickSetting. It is applied to toSettingButton on the next binding
   * pass, not at once.
   */
  @Bindable
  protected View.OnClickListener mOnClickSetting;

  protected FragmentInvitedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DecoratedBarcodeView barcodeScanner, TextView invitedInfoText, TextView toSettingButton,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScanner = barcodeScanner;
    this.invitedInfoText = invitedInfoText;
    this.toSettingButton = toSettingButton;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the listener and schedule a rebind. Null is accepted and clears the
   * button's listener on that pass.
   */
  public abstract void setOnClickSetting(@Nullable View.OnClickListener onClickSetting);

  @Nullable
  public View.OnClickListener getOnClickSetting() {
    return mOnClickSetting;
  }

  @NonNull
  public static FragmentInvitedBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null so the inflated layout can be added to it.
    return ViewDataBinding.<FragmentInvitedBinding>inflateInternal(inflater, R.layout.fragment_invited, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInvitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  @NonNull
  public static FragmentInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated without a container's layout params and is never
    // attached.
    return ViewDataBinding.<FragmentInvitedBinding>inflateInternal(inflater,  R.layout.fragment_invited, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_invited layout, because the lookup is keyed
   * on that layout id.
   */
  public static FragmentInvitedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.;
   * */
  @Deprecated
  public static FragmentInvitedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInvitedBinding)bind(component, view,  R.layout.fragment_invited);
  }
}
