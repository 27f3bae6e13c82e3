/*
 * This is view binding without data binding. inflate builds the layout and hands its root to bind,
 * which looks up indicate_text. If the view is missing, bind throws a NullPointerException naming
 * the missing id instead of returning a half-filled binding.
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

/**
 * Holds the views of include_indicate, the recommended-period label shown under a dose.
 */
public final class IncludeIndicateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indicateText;

  private IncludeIndicateBinding(@NonNull LinearLayout rootView, @NonNull TextView indicateText) {
    this.rootView = rootView;
    this.indicateText = indicateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeIndicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeIndicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root rather than parent; parent still
    // supplies layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_indicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeIndicateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and reaches the error path.
    missingId: {
      id = R.id.indicate_text;
      TextView indicateText = ViewBindings.findChildViewById(rootView, id);
      if (indicateText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the root type of include_indicate, or the cast throws.
      return new IncludeIndicateBinding((LinearLayout) rootView, indicateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
