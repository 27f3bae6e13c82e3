/*
 * Holds typed references into the item_calendar layout: a day TextView, two ImageViews and an
 * inner LinearLayout named imageLayout, all under a LinearLayout top view. inflate builds the
 * views and passes the top view to bind. bind searches for the four children in order and
 * constructs the holder only after every search succeeds. A missing child ends the search and
 * raises an exception naming it.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class ItemCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * Found by ID under the top view. It is a different view from root, which is the top view
   * itself.
   */
  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout root;

  private ItemCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView day,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull LinearLayout imageLayout,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.day = day;
    this.image1 = image1;
    this.image2 = image2;
    this.imageLayout = imageLayout;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that only layout params come from the parent. When attachToParent is
    // true, the next step adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run day, image1, image2, imageLayout. Because id is set before each search,
    // leaving the block early keeps the failing ID. For example, if the two images exist but
    // imageLayout does not, id holds R.id.imageLayout.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a top view of the wrong type
      // surfaces as ClassCastException rather than as a missing-ID error.
      LinearLayout root = (LinearLayout) rootView;

      return new ItemCalendarBinding((LinearLayout) rootView, day, image1, image2, imageLayout,
          root);
    }
    // Only a break reaches this point. The resource name of the stored ID makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
