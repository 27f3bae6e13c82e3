/*
 * Binds the item_growth_data_delete layout: arrow and icon ImageViews plus date and value
 * TextViews, all under a ConstraintLayout top view. This is the same set of views as the growth
 * data item, plus icon. inflate creates the views and passes the top view to bind. bind finds the
 * four children by ID in a fixed order and creates the holder only when every one is found.
 * Otherwise it throws naming the first one missing.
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

public final class ItemGrowthDataDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView value;

  private ItemGrowthDataDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView date, @NonNull ImageView icon,
      @NonNull ConstraintLayout root, @NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.date = date;
    this.icon = icon;
    this.root = root;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthDataDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthDataDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params at this point. The view is added afterwards if
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_growth_data_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthDataDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Search order is arrow, date, icon, value. Since id is written before each search, a break
    // keeps the ID that failed; for instance, with arrow and date present but icon absent, the
    // message names R.id.icon.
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Cast before the value lookup. A top view of another type throws ClassCastException at this
      // line, ahead of any missing-value error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemGrowthDataDeleteBinding((ConstraintLayout) rootView, arrow, date, icon, root,
          value);
    }
    // Only reachable by a break. The message carries the resource name of the absent child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
