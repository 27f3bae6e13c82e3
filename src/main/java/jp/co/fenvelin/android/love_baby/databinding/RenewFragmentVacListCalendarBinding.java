/*
 * Exposes an inflated renew_fragment_vac_list_calendar layout as a ListView plus the toolbar's
 * nested binding. bind finds list first, then the toolbar view, which it passes to
 * IncludeToolbarBinding.bind. If either is absent it throws naming that id instead of returning a
 * partly filled binding.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_vac_list_calendar: the vaccine list under a toolbar.
 */
public final class RenewFragmentVacListCalendarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  private RenewFragmentVacListCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ListView list, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentVacListCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the inflated view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentVacListCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renew_fragment_vac_list_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentVacListCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // A missing list is reported before the toolbar is ever looked up, since the block breaks at
      // the first null.
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      return new RenewFragmentVacListCalendarBinding((LinearLayout) rootView, list,
          binding_toolbar);
    }
    // Here id is either R.id.list or R.id.toolbar, whichever lookup failed; getResourceName
    // expands it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
