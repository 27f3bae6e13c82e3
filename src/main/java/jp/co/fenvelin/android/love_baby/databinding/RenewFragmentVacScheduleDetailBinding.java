/*
 * Binds the views of a vaccination schedule detail layout to typed fields, so callers reach them
 * without their own lookups. inflate builds the layout and hands its root to bind. bind finds each
 * required child by id and wraps each included layout (header, separator, toolbar, schedule item)
 * in its own binding. It builds the holder only when all eight children are found, and otherwise
 * stops at the first missing one and reports it by resource name. getRoot returns the root that
 * bind cast to LinearLayout.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_vac_schedule_detail: one dose row, its actions and the
 * vaccines given on the same day.
 */
public final class RenewFragmentVacScheduleDetailBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateChange;

  /**
   * This holds a binding over an included layout, not a View; the included children are reached
   * through its own fields.
   */
  @NonNull
  public final IncludeVacHeaderBinding header;

  @NonNull
  public final ListView list;

  @NonNull
  public final IncludeSeparatorBinding separator;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView undo;

  @NonNull
  public final ItemVacScheduleBinding vacSchedule;

  /**
   * A Compose host inside this view layout; it shows nothing until content is set on it.
   */
  @NonNull
  public final ComposeView vaccineInfoRow;

  private RenewFragmentVacScheduleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateChange, @NonNull IncludeVacHeaderBinding header, @NonNull ListView list,
      @NonNull IncludeSeparatorBinding separator, @NonNull IncludeToolbarBinding toolbar,
      @NonNull TextView undo, @NonNull ItemVacScheduleBinding vacSchedule,
      @NonNull ComposeView vaccineInfoRow) {
    this.rootView = rootView;
    this.dateChange = dateChange;
    this.header = header;
    this.list = list;
    this.separator = separator;
    this.toolbar = toolbar;
    this.undo = undo;
    this.vacSchedule = vacSchedule;
    this.vaccineInfoRow = vaccineInfoRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentVacScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root tag have nothing to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentVacScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand, so bind gets the layout's own root
    // rather than the parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.renew_fragment_vac_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentVacScheduleDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any break leaves this block past the return and goes to the throw, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.date_change;
      TextView dateChange = ViewBindings.findChildViewById(rootView, id);
      if (dateChange == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Each included layout is bound as soon as it is found, so its own bind can throw before the
      // later lookups run.
      IncludeVacHeaderBinding binding_header = IncludeVacHeaderBinding.bind(header);

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      IncludeSeparatorBinding binding_separator = IncludeSeparatorBinding.bind(separator);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.undo;
      TextView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.vac_schedule;
      View vacSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vacSchedule == null) {
        break missingId;
      }
      ItemVacScheduleBinding binding_vacSchedule = ItemVacScheduleBinding.bind(vacSchedule);

      id = R.id.vaccine_info_row;
      ComposeView vaccineInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (vaccineInfoRow == null) {
        break missingId;
      }

      return new RenewFragmentVacScheduleDetailBinding((LinearLayout) rootView, dateChange,
          binding_header, list, binding_separator, binding_toolbar, undo, binding_vacSchedule,
          vaccineInfoRow);
    }
    // getResourceName gives the full "package:id/name" form. If every lookup before undo succeeds,
    // the message names the undo id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
