/*
 * Binds the renew_fragment_vac layout: two TextView buttons, a list and a date TextView, all under
 * a LinearLayout root. inflate produces the tree, and bind checks the four children in order. bind
 * returns a binding only when all four are present and otherwise throws naming the first missing
 * id. Unlike the other bindings here, it has no included toolbar.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class RenewFragmentVacBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView ikkatsuButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView vacDate;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private RenewFragmentVacBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton,
      @NonNull TextView ikkatsuButton, @NonNull ListView list, @NonNull TextView vacDate) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.ikkatsuButton = ikkatsuButton;
    this.list = list;
    this.vacDate = vacDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentVacBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentVacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.renew_fragment_vac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentVacBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Break sends control past the return to the throw, with id naming the failed lookup.
    missingId: {
      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The field keeps the layout's id name ikkatsu_button as ikkatsuButton.
      id = R.id.ikkatsu_button;
      TextView ikkatsuButton = ViewBindings.findChildViewById(rootView, id);
      if (ikkatsuButton == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.vac_date;
      TextView vacDate = ViewBindings.findChildViewById(rootView, id);
      if (vacDate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new RenewFragmentVacBinding((LinearLayout) rootView, addButton, ikkatsuButton, list,
          vacDate);
    }
    // Example: with add_button present but ikkatsu_button missing, the message names
    // R.id.ikkatsu_button as a package:id/ikkatsu_button resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
