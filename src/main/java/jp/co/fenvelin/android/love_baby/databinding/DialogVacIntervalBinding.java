/*
 * Holds the views of the dialog_vac_interval layout, a LinearLayout root with three TextViews
 * exposed as final fields. Both inflate overloads build the view tree and delegate to bind. bind
 * resolves each TextView by id before the private constructor runs, so an instance exists only
 * when all three were found.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class DialogVacIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView anotherText;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView intervalText;

  private DialogVacIntervalBinding(@NonNull LinearLayout rootView, @NonNull TextView anotherText,
      @NonNull TextView close, @NonNull TextView intervalText) {
    this.rootView = rootView;
    this.anotherText = anotherText;
    this.close = close;
    this.intervalText = intervalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVacIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVacIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still used for layout params even though attachment is deferred; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_vac_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVacIntervalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // another_text, close and interval_text are checked in that order, and id keeps the last one
    // tried. The error message therefore names the first view that findChildViewById could not
    // locate under rootView.
    missingId: {
      id = R.id.another_text;
      TextView anotherText = ViewBindings.findChildViewById(rootView, id);
      if (anotherText == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.interval_text;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      return new DialogVacIntervalBinding((LinearLayout) rootView, anotherText, close,
          intervalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
