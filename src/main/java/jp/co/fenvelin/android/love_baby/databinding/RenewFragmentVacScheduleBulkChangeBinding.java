/*
 * Wraps an inflated renew_fragment_vac_schedule_bulk_change layout, exposing three TextViews and
 * the toolbar's nested binding. bind finds change_button, date, message and toolbar in that order
 * and builds the binding only when all four exist. Otherwise it throws a NullPointerException with
 * the first missing id's resource name.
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
 * Holds the views of renew_fragment_vac_schedule_bulk_change. The date view's tag holds the
 * chosen date in milliseconds.
 */
public final class RenewFragmentVacScheduleBulkChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Located by id change_button; bind attaches no listener to it or to any other view.
   */
  @NonNull
  public final TextView changeButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView message;

  /**
   * Nested binding of the included toolbar, created after the three TextViews have been found.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  private RenewFragmentVacScheduleBulkChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeButton, @NonNull TextView date, @NonNull TextView message,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.date = date;
    this.message = message;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentVacScheduleBulkChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentVacScheduleBulkChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives layout params from parent but keeps the root detached
    // until the addView below; that call needs parent non-null.
    View root = inflater.inflate(R.layout.renew_fragment_vac_schedule_bulk_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentVacScheduleBulkChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change_button;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      // A missing date is reported only if change_button was found, since the block stops at the
      // first null.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      return new RenewFragmentVacScheduleBulkChangeBinding((LinearLayout) rootView, changeButton,
          date, message, binding_toolbar);
    }
    // Reached only via break; with only message absent, id is R.id.message and the text ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
