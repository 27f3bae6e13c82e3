/*
 * Binds an inflated renew_fragment_vac_schedule_change layout and exposes eight children. These
 * are two TextViews, a ListView, a ComposeView and nested bindings for the included header,
 * separator, toolbar and vac_schedule_add layouts. Both inflate overloads create the root and pass
 * it to bind. bind looks up the ids in a fixed order and wraps each include in its binding class
 * right after finding it. It either returns the full binding or throws naming the first absent id.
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
 * Holds the views of renew_fragment_vac_schedule_change. The date view's tag holds the chosen
 * date in milliseconds; list shows the vaccines given on the same day.
 */
public final class RenewFragmentVacScheduleChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final IncludeVacHeaderBinding header;

  /**
   * Must be a ListView here, although RenewFragmentVacScheduleBinding binds R.id.list as a
   * RecyclerView. Each layout decides the type, and a mismatch throws ClassCastException on
   * assignment.
   */
  @NonNull
  public final ListView list;

  /**
   * Nested binding of the included separator layout, made by IncludeSeparatorBinding.bind.
   */
  @NonNull
  public final IncludeSeparatorBinding separator;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Same ItemVacScheduleAddBinding type as in the schedule-add screen, bound here from this
   * layout's vac_schedule_add view.
   */
  @NonNull
  public final ItemVacScheduleAddBinding vacScheduleAdd;

  @NonNull
  public final ComposeView vaccineInfoRow;

  private RenewFragmentVacScheduleChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView date, @NonNull TextView editButton, @NonNull IncludeVacHeaderBinding header,
      @NonNull ListView list, @NonNull IncludeSeparatorBinding separator,
      @NonNull IncludeToolbarBinding toolbar, @NonNull ItemVacScheduleAddBinding vacScheduleAdd,
      @NonNull ComposeView vaccineInfoRow) {
    this.rootView = rootView;
    this.date = date;
    this.editButton = editButton;
    this.header = header;
    this.list = list;
    this.separator = separator;
    this.toolbar = toolbar;
    this.vacScheduleAdd = vacScheduleAdd;
    this.vaccineInfoRow = vaccineInfoRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentVacScheduleChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentVacScheduleChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root for bind. The optional attach is done by
    // addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.renew_fragment_vac_schedule_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentVacScheduleChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error: with date and separator both absent, the message names
      // date.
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

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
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
      // Wrapped only after the null check, so IncludeSeparatorBinding.bind is never handed a null
      // view.
      IncludeSeparatorBinding binding_separator = IncludeSeparatorBinding.bind(separator);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.vac_schedule_add;
      View vacScheduleAdd = ViewBindings.findChildViewById(rootView, id);
      if (vacScheduleAdd == null) {
        break missingId;
      }
      ItemVacScheduleAddBinding binding_vacScheduleAdd = ItemVacScheduleAddBinding.bind(vacScheduleAdd);

      id = R.id.vaccine_info_row;
      ComposeView vaccineInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (vaccineInfoRow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching getRoot.
      return new RenewFragmentVacScheduleChangeBinding((LinearLayout) rootView, date, editButton,
          binding_header, list, binding_separator, binding_toolbar, binding_vacScheduleAdd,
          vaccineInfoRow);
    }
    // getResourceName expands the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
