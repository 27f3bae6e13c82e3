/*
 * Binds the dialog_message_and_info layout, a ConstraintLayout with two TextViews, info and
 * message. inflate builds the tree and hands it to bind, which looks up info and then message and
 * throws naming the first one missing.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class DialogMessageAndInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView message;

  private DialogMessageAndInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.info = info;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageAndInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageAndInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message_and_info, parent, false);
    // A true attachToParent with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageAndInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // info is checked before message, so when both are missing the error names info.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new DialogMessageAndInfoBinding((ConstraintLayout) rootView, info, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException with the resource name appended, for example a name
    // ending in "id/message".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
