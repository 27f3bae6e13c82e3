/*
 * Gives typed handles to the item_plan_frame layout: four plain View line segments, three
 * ImageViews and a Guideline. A frame can be inflated on its own, or an already inflated frame can
 * be bound in place, which is how ItemPlanBinding wraps each frame nested in item_plan. bind
 * checks all eight ids in a fixed order and throws on the first missing one, so a returned binding
 * never holds a null view.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class ItemPlanFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so just the View API is available on the line segments without a cast.
   */
  @NonNull
  public final View dashLineHalfYellow;

  @NonNull
  public final View linkLineAll;

  @NonNull
  public final View linkLineEnd;

  @NonNull
  public final View linkLineStart;

  @NonNull
  public final ImageView number;

  @NonNull
  public final ImageView states;

  @NonNull
  public final ImageView times;

  /**
   * A ConstraintLayout helper rather than a drawn view; it is kept so code can read or move the
   * position other children are constrained to.
   */
  @NonNull
  public final Guideline verticalCenterGuideline;

  private ItemPlanFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dashLineHalfYellow, @NonNull View linkLineAll, @NonNull View linkLineEnd,
      @NonNull View linkLineStart, @NonNull ImageView number, @NonNull ImageView states,
      @NonNull ImageView times, @NonNull Guideline verticalCenterGuideline) {
    this.rootView = rootView;
    this.dashLineHalfYellow = dashLineHalfYellow;
    this.linkLineAll = linkLineAll;
    this.linkLineEnd = linkLineEnd;
    this.linkLineStart = linkLineStart;
    this.number = number;
    this.states = states;
    this.times = times;
    this.verticalCenterGuideline = verticalCenterGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added manually; attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_plan_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanFrameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // When several views are absent, the error names whichever comes first in this lookup order.
    missingId: {
      id = R.id.dash_line_half_yellow;
      View dashLineHalfYellow = ViewBindings.findChildViewById(rootView, id);
      if (dashLineHalfYellow == null) {
        break missingId;
      }

      id = R.id.link_line_all;
      View linkLineAll = ViewBindings.findChildViewById(rootView, id);
      if (linkLineAll == null) {
        break missingId;
      }

      id = R.id.link_line_end;
      View linkLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (linkLineEnd == null) {
        break missingId;
      }

      id = R.id.link_line_start;
      View linkLineStart = ViewBindings.findChildViewById(rootView, id);
      if (linkLineStart == null) {
        break missingId;
      }

      id = R.id.number;
      // findChildViewById is generic, so the assignment casts the found view; a view with this id
      // but of a different class would throw ClassCastException rather than break out.
      ImageView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.states;
      ImageView states = ViewBindings.findChildViewById(rootView, id);
      if (states == null) {
        break missingId;
      }

      id = R.id.times;
      ImageView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.vertical_center_guideline;
      // A Guideline counts as a child view, so a layout without it fails here like any other
      // missing view.
      Guideline verticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterGuideline == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed.
      return new ItemPlanFrameBinding((ConstraintLayout) rootView, dashLineHalfYellow, linkLineAll,
          linkLineEnd, linkLineStart, number, states, times, verticalCenterGuideline);
    }
    // The message carries the resource name of the first missing id, taken from the last value
    // assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
