/*
 * Binds item_vac_schedule_add, a row made of an image, a nested indicate layout and a text view.
 * inflate builds the tree and passes it to bind. bind looks up the three children in order and
 * wraps the nested one in its own IncludeIndicateBinding before the row binding is built. The
 * first child not found stops binding with a NullPointerException naming its id.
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
 * Holds the views of item_vac_schedule_add, the dose row on the add and change screens.
 */
public final class ItemVacScheduleAddBinding implements ViewBinding {
  /**
   * The row's root, which bind casts to LinearLayout after all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * The included indicate layout, held as its own binding rather than as a plain view.
   */
  @NonNull
  public final IncludeIndicateBinding indicate;

  @NonNull
  public final TextView text;

  private ItemVacScheduleAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull IncludeIndicateBinding indicate, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.indicate = indicate;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVacScheduleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVacScheduleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is a separate addView, so bind
    // receives the row's root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vac_schedule_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVacScheduleAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups run image, then indicate, then text. If both indicate and text are missing, indicate
    // is the one reported.
    missingId: {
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
      // The included layout is bound right after its lookup, so this runs before text is checked.
      IncludeIndicateBinding binding_indicate = IncludeIndicateBinding.bind(indicate);

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemVacScheduleAddBinding((LinearLayout) rootView, image, binding_indicate, text);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
