/*
 * Binds renew_fragment_calendar: a date label, a GridView, next and prev buttons and an included
 * toolbar under a LinearLayout root. Callers inflate the layout or pass an existing root to bind.
 * bind finds the five children in a fixed order, wraps the toolbar view in IncludeToolbarBinding,
 * and builds the instance only when all five are found. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_calendar: the toolbar, the month switcher and the day grid.
 */
public final class RenewFragmentCalendarBinding implements ViewBinding {
  /**
   * The root, cast to LinearLayout in bind after every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final GridView grid;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton prev;

  /**
   * The included toolbar, held as its own binding, so its children are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  private RenewFragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull GridView grid, @NonNull ImageButton next, @NonNull ImageButton prev,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.date = date;
    this.grid = grid;
    this.next = next;
    this.prev = prev;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches separately, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.renew_fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups run date, grid, next, prev, toolbar. A layout lacking both prev and toolbar reports
    // prev.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageButton prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // toolbar is the last lookup, so binding it is the final step before the instance is built.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      return new RenewFragmentCalendarBinding((LinearLayout) rootView, date, grid, next, prev,
          binding_toolbar);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
