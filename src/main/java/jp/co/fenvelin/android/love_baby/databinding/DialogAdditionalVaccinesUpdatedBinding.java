/*
 * Binds the dialog_additional_vaccines_updated layout, a ConstraintLayout holding a close TextView
 * and a ShapeableImageView. inflate builds the view tree and hands it to bind. bind looks up both
 * children by id and fails with the missing view's resource name if either is absent.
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

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.fenvelin.android.love_baby.R;

public final class DialogAdditionalVaccinesUpdatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ShapeableImageView dialogImage;

  private DialogAdditionalVaccinesUpdatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull ShapeableImageView dialogImage) {
    this.rootView = rootView;
    this.close = close;
    this.dialogImage = dialogImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdditionalVaccinesUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdditionalVaccinesUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_additional_vaccines_updated, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdditionalVaccinesUpdatedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // close is checked before dialog_image, so if both are missing the error names close. The
    // method returns from inside the block only when both are found.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ShapeableImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      return new DialogAdditionalVaccinesUpdatedBinding((ConstraintLayout) rootView, close,
          dialogImage);
    }
    // Turns the id into its resource name for the message, for example a name ending in "id/close"
    // when the close view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
