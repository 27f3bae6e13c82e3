/*
 * Gives typed access to the item_baby_list layout: its LinearLayout top view, two TextViews
 * (detail, text) and an ImageView (icon), each found by ID. inflate creates the view tree and
 * hands it to bind. bind looks up each child in a fixed order and builds the holder only when all
 * three are present, otherwise it throws naming the first one missing.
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

public final class ItemBabyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView text;

  private ItemBabyListBinding(@NonNull LinearLayout rootView, @NonNull TextView detail,
      @NonNull ImageView icon, @NonNull LinearLayout root, @NonNull TextView text) {
    this.rootView = rootView;
    this.detail = detail;
    this.icon = icon;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params without adding the view yet.
    // The addView call below does the attaching, so a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.item_baby_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so a break leaves id naming the first absent view.
    // For example, with detail found but icon absent, id is R.id.icon and the exception message
    // names that resource.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root needs no lookup because it is the passed view itself. The cast runs before the
      // text lookup, so a non-LinearLayout root throws ClassCastException even when text is also
      // absent.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemBabyListBinding((LinearLayout) rootView, detail, icon, root, text);
    }
    // Reached only through a break, turning the stored numeric ID into its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
