/*
 * Binds the view_limitation layout, whose root is a BlurView, with a title, a description, a note
 * frame and two text buttons. The inflate overloads create the tree and hand it to bind. bind
 * checks each child by id in order and throws on the first one absent, naming that id. The root
 * doubles as the blurView field, so getRoot() and blurView return the same object.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurView;

import jp.co.fenvelin.android.love_baby.R;

public final class ViewLimitationBinding implements ViewBinding {
  @NonNull
  private final BlurView rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final TextView buttonRegisterMailMagazine;

  @NonNull
  public final TextView buttonShareWithFamily;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout noteLayout;

  @NonNull
  public final TextView title;

  private ViewLimitationBinding(@NonNull BlurView rootView, @NonNull BlurView blurView,
      @NonNull TextView buttonRegisterMailMagazine, @NonNull TextView buttonShareWithFamily,
      @NonNull TextView description, @NonNull FrameLayout noteLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonRegisterMailMagazine = buttonRegisterMailMagazine;
    this.buttonShareWithFamily = buttonShareWithFamily;
    this.description = description;
    this.noteLayout = noteLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public BlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to generate layout params from for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_limitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLimitationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a BlurView throws
      // ClassCastException instead of the missing-view exception. blurView is not found by id and
      // can never trigger the break.
      BlurView blurView = (BlurView) rootView;

      // Lookups follow a fixed order, so when several views are absent only the first one checked
      // is named, starting with button_register_mail_magazine.
      id = R.id.button_register_mail_magazine;
      TextView buttonRegisterMailMagazine = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterMailMagazine == null) {
        break missingId;
      }

      id = R.id.button_share_with_family;
      TextView buttonShareWithFamily = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareWithFamily == null) {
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

      return new ViewLimitationBinding((BlurView) rootView, blurView, buttonRegisterMailMagazine,
          buttonShareWithFamily, description, noteLayout, title);
    }
    // Reached only through a break. id then holds the failing lookup's id, which getResourceName
    // turns into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
