/*
 * Wraps an inflated renew_fragment_growth_data_edit layout and exposes its six named children as
 * typed fields, with the toolbar as its own nested binding. Both inflate overloads create the root
 * view and pass it to bind. bind looks up each child id in a fixed order and stops at the first
 * one absent. The private constructor only stores what bind found, and nothing changes afterwards.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_growth_data_edit. value and date are tapped to pick a value;
 * their tags carry the picked value.
 */
public final class RenewFragmentGrowthDataEditBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subTitle;

  /**
   * Nested binding for the included toolbar, built by IncludeToolbarBinding.bind from the view
   * found under id toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView value;

  private RenewFragmentGrowthDataEditBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView editButton, @NonNull TextView message, @NonNull TextView subTitle,
      @NonNull IncludeToolbarBinding toolbar, @NonNull TextView value) {
    this.rootView = rootView;
    this.date = date;
    this.editButton = editButton;
    this.message = message;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentGrowthDataEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentGrowthDataEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root, not the parent,
    // while parent still supplies layout params. The addView below does the attaching instead, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.renew_fragment_growth_data_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentGrowthDataEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new RenewFragmentGrowthDataEditBinding((LinearLayout) rootView, date, editButton,
          message, subTitle, binding_toolbar, value);
    }
    // id still holds the lookup that returned null, e.g. R.id.value if only that view is absent,
    // and getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
