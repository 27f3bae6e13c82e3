/*
 * Holds typed references to the views of the fragment_invite layout, the included toolbar binding,
 * and the one click listener the layout binds. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, which builds the concrete subclass
 * implementing setOnClickInvite. Callers get an instance first and then set the listener, and
 * getOnClickInvite returns whatever was last stored.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

public abstract class FragmentInviteBinding extends ViewDataBinding {
  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final ImageView inviteImage;

  @NonNull
  public final TextView inviteInfoTopText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView qrText;

  @NonNull
  public final ConstraintLayout qrWrapper;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @Bindable
  protected OnClickListener mOnClickInvite;

  /**
   * Only stores the views it receives; _localFieldCount is the number of observed fields the base
   * class tracks.
   */
  protected FragmentInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inviteButton, ImageView inviteImage, TextView inviteInfoTopText, ImageView qrImage,
      TextView qrText, ConstraintLayout qrWrapper, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteButton = inviteButton;
    this.inviteImage = inviteImage;
    this.inviteInfoTopText = inviteInfoTopText;
    this.qrImage = qrImage;
    this.qrText = qrText;
    this.qrWrapper = qrWrapper;
    this.toolbar = toolbar;
  }

  /**
   * The subclass stores the listener, marks it dirty and requests a rebind; passing null clears
   * the button's listener on that pass.
   */
  public abstract void setOnClickInvite(@Nullable OnClickListener OnClickInvite);

  @Nullable
  public OnClickListener getOnClickInvite() {
    return mOnClickInvite;
  }

  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInviteBinding>inflateInternal(inflater, R.layout.fragment_invite, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view is returned detached.
    return ViewDataBinding.<FragmentInviteBinding>inflateInternal(inflater, R.layout.fragment_invite, null, false, component);
  }

  public static FragmentInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  @Deprecated
  public static FragmentInviteBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInviteBinding)bind(component, view, R.layout.fragment_invite);
  }
}
