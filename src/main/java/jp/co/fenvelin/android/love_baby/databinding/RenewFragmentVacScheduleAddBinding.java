/*
 * Wraps an inflated renew_fragment_vac_schedule_add layout and exposes ten children as typed
 * fields. These are plain views, three ComposeView hosts, and three nested bindings for the
 * included header, toolbar and item layouts. The inflate overloads create the root and pass it to
 * bind, which resolves the ids in a fixed order and wraps each include in its own binding class
 * right after finding it. It throws a NullPointerException naming the first id it cannot find, and
 * the constructor only stores the results.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_vac_schedule_add. The date view's tag holds the chosen date
 * in milliseconds.
 */
public final class RenewFragmentVacScheduleAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView another;

  /**
   * The view under another_layout must be a LinearLayout; the generic lookup result is cast on
   * assignment, so another type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout anotherLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView editButton;

  /**
   * Nested binding of the included vaccine header, built by IncludeVacHeaderBinding.bind from the
   * view with id header.
   */
  @NonNull
  public final IncludeVacHeaderBinding header;

  @NonNull
  public final ComposeView sameTimeList;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Nested binding over the view with id vac_schedule_add, made by ItemVacScheduleAddBinding.bind;
   * that item's own child views are reached through this field.
   */
  @NonNull
  public final ItemVacScheduleAddBinding vacScheduleAdd;

  /**
   * ComposeView host; bind only locates it, as with sameTimeList and vaccineInfoRow, and sets no
   * content.
   */
  @NonNull
  public final ComposeView vaccinated;

  @NonNull
  public final ComposeView vaccineInfoRow;

  private RenewFragmentVacScheduleAddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView another, @NonNull LinearLayout anotherLayout, @NonNull TextView date,
      @NonNull TextView editButton, @NonNull IncludeVacHeaderBinding header,
      @NonNull ComposeView sameTimeList, @NonNull IncludeToolbarBinding toolbar,
      @NonNull ItemVacScheduleAddBinding vacScheduleAdd, @NonNull ComposeView vaccinated,
      @NonNull ComposeView vaccineInfoRow) {
    this.rootView = rootView;
    this.another = another;
    this.anotherLayout = anotherLayout;
    this.date = date;
    this.editButton = editButton;
    this.header = header;
    this.sameTimeList = sameTimeList;
    this.toolbar = toolbar;
    this.vacScheduleAdd = vacScheduleAdd;
    this.vaccinated = vaccinated;
    this.vaccineInfoRow = vaccineInfoRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentVacScheduleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentVacScheduleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs. When attachToParent
    // is true the root is added to parent below, so parent must not be null.
    View root = inflater.inflate(R.layout.renew_fragment_vac_schedule_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentVacScheduleAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // The first lookup to return null decides the error: with both another and vaccinated
      // absent, the message names another.
      id = R.id.another;
      TextView another = ViewBindings.findChildViewById(rootView, id);
      if (another == null) {
        break missingId;
      }

      id = R.id.another_layout;
      LinearLayout anotherLayout = ViewBindings.findChildViewById(rootView, id);
      if (anotherLayout == null) {
        break missingId;
      }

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
      // The include is wrapped only after its view is confirmed non-null, so the nested bind never
      // receives null.
      IncludeVacHeaderBinding binding_header = IncludeVacHeaderBinding.bind(header);

      id = R.id.same_time_list;
      ComposeView sameTimeList = ViewBindings.findChildViewById(rootView, id);
      if (sameTimeList == null) {
        break missingId;
      }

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

      id = R.id.vaccinated;
      ComposeView vaccinated = ViewBindings.findChildViewById(rootView, id);
      if (vaccinated == null) {
        break missingId;
      }

      id = R.id.vaccine_info_row;
      ComposeView vaccineInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (vaccineInfoRow == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast to LinearLayout assumes the layout root has that type.
      return new RenewFragmentVacScheduleAddBinding((LinearLayout) rootView, another, anotherLayout,
          date, editButton, binding_header, sameTimeList, binding_toolbar, binding_vacScheduleAdd,
          vaccinated, vaccineInfoRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
