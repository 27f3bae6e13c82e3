/*
 * Provides typed access to the item_growth_data layout: an arrow ImageView and date and value
 * TextViews under a ConstraintLayout top view. inflate creates the view tree and hands the top
 * view to bind. bind resolves each child by ID in turn and returns a holder only if all are
 * present. If a child is absent, bind throws with that child's resource name.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class ItemGrowthDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView value;

  private ItemGrowthDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView date, @NonNull ConstraintLayout root, @NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.date = date;
    this.root = root;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout params only. Adding to the parent is left to the
    // check below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_growth_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go arrow, date, value, with id updated before each one. A break therefore leaves id
    // on the first child not found; for example, a missing date gives R.id.date.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The root is cast before value is looked up. A top view that is not a ConstraintLayout
      // therefore throws ClassCastException here, even if value would also be missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemGrowthDataBinding((ConstraintLayout) rootView, arrow, date, root, value);
    }
    // Reached only by a break. The numeric ID is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
