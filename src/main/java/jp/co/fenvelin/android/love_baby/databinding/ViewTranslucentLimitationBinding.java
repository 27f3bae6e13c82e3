/*
 * Binds the view_translucent_limitation layout: a FrameLayout root, a ConstraintLayout dialog,
 * close and mail-magazine text buttons, a title, a description and a note frame. inflate builds
 * the tree and calls bind, which resolves six children by id in a fixed order. bind stops at the
 * first absent child and throws with its resource name. The root is stored twice, as rootView and
 * as viewTranslucentLimitation, so both fields point to the same FrameLayout.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class ViewTranslucentLimitationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonRegisterMailMagazine;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout noteLayout;

  @NonNull
  public final TextView title;

  /**
   * Same object as rootView; it is set from the cast root rather than found by id.
   */
  @NonNull
  public final FrameLayout viewTranslucentLimitation;

  @NonNull
  public final ConstraintLayout viewTranslucentLimitationDialog;

  private ViewTranslucentLimitationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonClose, @NonNull TextView buttonRegisterMailMagazine,
      @NonNull TextView description, @NonNull FrameLayout noteLayout, @NonNull TextView title,
      @NonNull FrameLayout viewTranslucentLimitation,
      @NonNull ConstraintLayout viewTranslucentLimitationDialog) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRegisterMailMagazine = buttonRegisterMailMagazine;
    this.description = description;
    this.noteLayout = noteLayout;
    this.title = title;
    this.viewTranslucentLimitation = viewTranslucentLimitation;
    this.viewTranslucentLimitationDialog = viewTranslucentLimitationDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTranslucentLimitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTranslucentLimitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true with a null parent,
    // addView below throws.
    View root = inflater.inflate(R.layout.view_translucent_limitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTranslucentLimitationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these checks decides which id the exception names when several views are
      // absent; button_close is checked first.
      id = R.id.button_close;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_register_mail_magazine;
      TextView buttonRegisterMailMagazine = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterMailMagazine == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.note_layout;
      FrameLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast runs only after the first five lookups succeed. A non-FrameLayout root that also
      // lacks one of those views therefore reports the missing view rather than a
      // ClassCastException. id still holds title's id here but is reassigned before the next
      // possible break.
      FrameLayout viewTranslucentLimitation = (FrameLayout) rootView;

      id = R.id.view_translucent_limitation_dialog;
      // Checked last, so if only the dialog is absent, the message names
      // view_translucent_limitation_dialog.
      ConstraintLayout viewTranslucentLimitationDialog = ViewBindings.findChildViewById(rootView, id);
      if (viewTranslucentLimitationDialog == null) {
        break missingId;
      }

      return new ViewTranslucentLimitationBinding((FrameLayout) rootView, buttonClose,
          buttonRegisterMailMagazine, description, noteLayout, title, viewTranslucentLimitation,
          viewTranslucentLimitationDialog);
    }
    // id holds whichever lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
