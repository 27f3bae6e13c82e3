/*
 * Binds item_vac_schedule, a dose row holding a date, an image, a nested indicate layout and a
 * text. bind finds the four children in order and wraps the indicate view in
 * IncludeIndicateBinding. It exposes the root twice, through getRoot and as itemVacScheduleRoot.
 * Any missing child ends binding with a NullPointerException that names it.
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

/**
 * Holds the views of item_vac_schedule, one dose row. The root itself carries the id
 * item_vac_schedule_root.
 */
public final class ItemVacScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  /**
   * The included indicate layout, held as its own binding.
   */
  @NonNull
  public final IncludeIndicateBinding indicate;

  /**
   * Same object as rootView; it is exposed both as this field and through getRoot.
   */
  @NonNull
  public final LinearLayout itemVacScheduleRoot;

  @NonNull
  public final TextView text;

  private ItemVacScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull ImageView image, @NonNull IncludeIndicateBinding indicate,
      @NonNull LinearLayout itemVacScheduleRoot, @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.image = image;
    this.indicate = indicate;
    this.itemVacScheduleRoot = itemVacScheduleRoot;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVacScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVacScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind receives the row's root and not the parent; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vac_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVacScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups run date, image, indicate, text. A row missing only text passes the first three and
    // reports text.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicate;
      View indicate = ViewBindings.findChildViewById(rootView, id);
      if (indicate == null) {
        break missingId;
      }
      // The indicate view is bound right after it is found, before text is checked.
      IncludeIndicateBinding binding_indicate = IncludeIndicateBinding.bind(indicate);

      // Taken from the root itself instead of searched for, so it can never be the missing view,
      // and id is not updated for it.
      LinearLayout itemVacScheduleRoot = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemVacScheduleBinding((LinearLayout) rootView, date, image, binding_indicate,
          itemVacScheduleRoot, text);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
