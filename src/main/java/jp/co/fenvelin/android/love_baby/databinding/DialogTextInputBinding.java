/*
 * Wraps the views of the dialog_text_input layout, a LinearLayout root holding an ImageView, a
 * TextView, a nested LinearLayout and a TextInputEditText, each exposed as a final field. Both
 * inflate overloads build the view tree and then call bind. Callers can also pass an
 * already-inflated root straight to bind. bind looks up every child by id and only then creates
 * the instance through the private constructor.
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

import com.google.android.material.textfield.TextInputEditText;

import jp.co.fenvelin.android.love_baby.R;

public final class DialogTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout modelHeightContainer;

  @NonNull
  public final TextInputEditText text;

  private DialogTextInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull TextView label, @NonNull LinearLayout modelHeightContainer,
      @NonNull TextInputEditText text) {
    this.rootView = rootView;
    this.delete = delete;
    this.label = label;
    this.modelHeightContainer = modelHeightContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards still lets a non-null parent supply layout params
    // during inflation. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and the first null leaves the block, so the exception names only
    // the first absent view; with both label and text absent, the message cites label.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.modelHeightContainer;
      LinearLayout modelHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelHeightContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root itself is cast, so bind expects a LinearLayout root; any other root class throws
      // ClassCastException after all four children were found.
      return new DialogTextInputBinding((LinearLayout) rootView, delete, label,
          modelHeightContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
