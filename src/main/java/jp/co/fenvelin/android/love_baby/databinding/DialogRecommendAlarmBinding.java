/*
 * Binds the dialog_recommend_alarm layout, a LinearLayout holding close and open TextViews and an
 * ImageView. inflate builds the view tree and passes it to bind. bind finds close, imageView and
 * open in that order, and either wraps them with the root or throws naming the first id not found.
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

public final class DialogRecommendAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView open;

  private DialogRecommendAlarmBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull ImageView imageView, @NonNull TextView open) {
    this.rootView = rootView;
    this.close = close;
    this.imageView = imageView;
    this.open = open;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the view is added below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_recommend_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendAlarmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // If close is present but imageView is not, the break leaves id at R.id.imageView and open is
    // never looked up.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new DialogRecommendAlarmBinding((LinearLayout) rootView, close, imageView, open);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
