/*
 * Binds the dialog_growth_input layout, a FrameLayout with three NumberPickers and a unit
 * TextView, and exposes each as a final field. inflate creates the view tree and passes it to
 * bind. bind finds the four children by id and builds the binding only if all of them exist;
 * otherwise it throws with the name of the first missing id.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class DialogGrowthInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three pickers are held in id order, numberPicker1 to numberPicker3; the binding sets no
   * values or ranges on them.
   */
  @NonNull
  public final NumberPicker numberPicker1;

  @NonNull
  public final NumberPicker numberPicker2;

  @NonNull
  public final NumberPicker numberPicker3;

  @NonNull
  public final TextView unit;

  private DialogGrowthInputBinding(@NonNull FrameLayout rootView,
      @NonNull NumberPicker numberPicker1, @NonNull NumberPicker numberPicker2,
      @NonNull NumberPicker numberPicker3, @NonNull TextView unit) {
    this.rootView = rootView;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.numberPicker3 = numberPicker3;
    this.unit = unit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrowthInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrowthInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the view can be added to parent only when requested,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_growth_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrowthInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // If numberPicker2 is missing, id holds R.id.numberPicker2 at the break and the message names
    // it; numberPicker3 and unit are then never looked up.
    missingId: {
      id = R.id.numberPicker1;
      NumberPicker numberPicker1 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker1 == null) {
        break missingId;
      }

      id = R.id.numberPicker2;
      NumberPicker numberPicker2 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker2 == null) {
        break missingId;
      }

      id = R.id.numberPicker3;
      NumberPicker numberPicker3 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker3 == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Every child is non-null at this point, matching the @NonNull fields.
      return new DialogGrowthInputBinding((FrameLayout) rootView, numberPicker1, numberPicker2,
          numberPicker3, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
