/*
 * Binds the item_plan_title layout, whose root ConstraintLayout is exposed twice: as the private
 * root returned by getRoot and as the public titleBack field. bind looks up only two children, a
 * mark image and a name text view, and throws on the first one missing.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class ItemPlanTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the root itself rather than found by id.
   */
  @NonNull
  public final ConstraintLayout titleBack;

  @NonNull
  public final ImageView vaccineMark;

  @NonNull
  public final AppCompatTextView vaccineName;

  private ItemPlanTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleBack, @NonNull ImageView vaccineMark,
      @NonNull AppCompatTextView vaccineName) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.vaccineMark = vaccineMark;
    this.vaccineName = vaccineName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand; attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_plan_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // No lookup is done for titleBack, so it can never be reported missing; a root that is not a
      // ConstraintLayout throws ClassCastException here before any child is checked.
      ConstraintLayout titleBack = (ConstraintLayout) rootView;

      id = R.id.vaccine_mark;
      ImageView vaccineMark = ViewBindings.findChildViewById(rootView, id);
      if (vaccineMark == null) {
        break missingId;
      }

      id = R.id.vaccine_name;
      // Must be an AppCompatTextView in the layout; a plain TextView with this id would fail the
      // cast.
      AppCompatTextView vaccineName = ViewBindings.findChildViewById(rootView, id);
      if (vaccineName == null) {
        break missingId;
      }

      return new ItemPlanTitleBinding((ConstraintLayout) rootView, titleBack, vaccineMark,
          vaccineName);
    }
    // Only vaccine_mark or vaccine_name can reach here, since titleBack is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
