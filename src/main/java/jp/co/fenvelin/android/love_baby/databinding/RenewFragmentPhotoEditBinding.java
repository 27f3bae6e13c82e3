/*
 * Binds the renew_fragment_photo_edit layout: a ConstraintLayout root with two Buttons and a
 * FrameLayout, all required. Both inflate overloads end in bind, which resolves the three children
 * by id. bind then either returns a binding holding them all or throws naming the first one it
 * could not find.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class RenewFragmentPhotoEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final FrameLayout photoArea;

  /**
   * Stores the three views that bind has already verified as non-null; no lookups happen here.
   */
  private RenewFragmentPhotoEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull Button ok, @NonNull FrameLayout photoArea) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.photoArea = photoArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that bind gets the layout root itself. addView below
    // attaches it when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.renew_fragment_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentPhotoEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is cancel, ok, photoArea. For example, if both ok and photoArea are
    // missing, the exception names ok, because the block is left before photoArea is searched.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.photoArea;
      FrameLayout photoArea = ViewBindings.findChildViewById(rootView, id);
      if (photoArea == null) {
        break missingId;
      }

      return new RenewFragmentPhotoEditBinding((ConstraintLayout) rootView, cancel, ok, photoArea);
    }
    // Converts the numeric id saved in id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
