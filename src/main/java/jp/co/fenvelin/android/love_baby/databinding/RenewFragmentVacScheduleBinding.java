/*
 * Gives typed access to an inflated renew_fragment_vac_schedule layout: a RecyclerView, an
 * ImageView, a ComposeView and nested bindings for the included header and toolbar. The inflate
 * overloads build the root and hand it to bind. bind resolves header, image_description, list,
 * toolbar and vaccine_info_row in that order, wrapping the two includes as it goes, and throws on
 * the first absent id. Fields are final and set once by the private constructor.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_vac_schedule: the toolbar, the regular/optional header, the
 * vaccine row (Compose), the dose list and the description image.
 */
public final class RenewFragmentVacScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeVacHeaderBinding header;

  @NonNull
  public final ImageView imageDescription;

  /**
   * The view under id list must be a RecyclerView; the lookup result is cast on assignment, so
   * another widget type there throws ClassCastException.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final ComposeView vaccineInfoRow;

  private RenewFragmentVacScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeVacHeaderBinding header, @NonNull ImageView imageDescription,
      @NonNull RecyclerView list, @NonNull IncludeToolbarBinding toolbar,
      @NonNull ComposeView vaccineInfoRow) {
    this.rootView = rootView;
    this.header = header;
    this.imageDescription = imageDescription;
    this.list = list;
    this.toolbar = toolbar;
    this.vaccineInfoRow = vaccineInfoRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentVacScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller attaches getRoot()
    // when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentVacScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call so the returned view is the layout root. addView below
    // does the optional attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.renew_fragment_vac_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentVacScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built right after the header view is found; a missing image_description later still aborts
      // bind, discarding this nested binding.
      IncludeVacHeaderBinding binding_header = IncludeVacHeaderBinding.bind(header);

      id = R.id.image_description;
      ImageView imageDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageDescription == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.vaccine_info_row;
      ComposeView vaccineInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (vaccineInfoRow == null) {
        break missingId;
      }

      return new RenewFragmentVacScheduleBinding((LinearLayout) rootView, binding_header,
          imageDescription, list, binding_toolbar, vaccineInfoRow);
    }
    // The label block is left only through break, so id holds the failing lookup, e.g. R.id.list
    // when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
