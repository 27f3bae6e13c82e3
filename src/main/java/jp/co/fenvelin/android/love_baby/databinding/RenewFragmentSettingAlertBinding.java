/*
 * Holds typed references to the children of the renew_fragment_setting_alert layout, so callers
 * reach them without repeated id lookups. Both inflate overloads end in bind. The layout is
 * inflated, optionally added to a parent, and each required child is then looked up in a fixed
 * order. A missing child stops construction with an exception naming its resource id, so every
 * field of a returned binding is non-null.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class RenewFragmentSettingAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alert1;

  @NonNull
  public final FrameLayout alert1Layout;

  @NonNull
  public final TextView alert2;

  @NonNull
  public final FrameLayout alert2Layout;

  @NonNull
  public final TextView alertTime;

  @NonNull
  public final FrameLayout alertTimeLayout;

  @NonNull
  public final TextView textView;

  /**
   * The included toolbar layout is exposed through its own binding rather than as a raw view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Private, so bind is the only way to get an instance, and its null checks always run before any
   * field is set.
   */
  private RenewFragmentSettingAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alert1, @NonNull FrameLayout alert1Layout, @NonNull TextView alert2,
      @NonNull FrameLayout alert2Layout, @NonNull TextView alertTime,
      @NonNull FrameLayout alertTimeLayout, @NonNull TextView textView,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.alert1 = alert1;
    this.alert1Layout = alert1Layout;
    this.alert2 = alert2;
    this.alert2Layout = alert2Layout;
    this.alertTime = alertTime;
    this.alertTimeLayout = alertTimeLayout;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentSettingAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentSettingAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, because addView below does the attaching while the
    // parent still supplies layout params. Precondition: parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.renew_fragment_setting_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentSettingAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break leaves this labeled block, skipping the return, with id still holding the view that
    // was not found. findChildViewById searches below rootView, not rootView itself.
    missingId: {
      id = R.id.alert1;
      TextView alert1 = ViewBindings.findChildViewById(rootView, id);
      if (alert1 == null) {
        break missingId;
      }

      id = R.id.alert1_layout;
      FrameLayout alert1Layout = ViewBindings.findChildViewById(rootView, id);
      if (alert1Layout == null) {
        break missingId;
      }

      id = R.id.alert2;
      TextView alert2 = ViewBindings.findChildViewById(rootView, id);
      if (alert2 == null) {
        break missingId;
      }

      id = R.id.alert2_layout;
      FrameLayout alert2Layout = ViewBindings.findChildViewById(rootView, id);
      if (alert2Layout == null) {
        break missingId;
      }

      id = R.id.alert_time;
      TextView alertTime = ViewBindings.findChildViewById(rootView, id);
      if (alertTime == null) {
        break missingId;
      }

      id = R.id.alert_time_layout;
      FrameLayout alertTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertTimeLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is first found as a plain View and only then wrapped, so its absence is
      // reported like any other missing child.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new RenewFragmentSettingAlertBinding((LinearLayout) rootView, alert1, alert1Layout,
          alert2, alert2Layout, alertTime, alertTimeLayout, textView, binding_toolbar);
    }
    // Example: if alert1 and alert1_layout are found but alert2 is not, id is R.id.alert2 and the
    // message ends with a resource name of the form package:id/alert2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
