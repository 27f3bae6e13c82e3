/*
 * Binds the dialog_vac_menu layout, whose ConstraintLayout root contains three TextViews, a nested
 * ConstraintLayout header and three plain Views used as indicator and separators. The one-argument
 * inflate passes a null parent and no attachment to the three-argument form, which inflates the
 * layout and then calls bind. bind fetches all seven children by id and constructs the instance
 * only after each lookup succeeds, so every public field is non-null.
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

import jp.co.fenvelin.android.love_baby.R;

public final class DialogVacMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmed;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Typed as a plain View, so no widget-specific API is available on it; the same holds for
   * separator1 and separator2.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView vaccinated;

  private DialogVacMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirmed,
      @NonNull ConstraintLayout header, @NonNull View indicator, @NonNull TextView name,
      @NonNull View separator1, @NonNull View separator2, @NonNull TextView vaccinated) {
    this.rootView = rootView;
    this.confirmed = confirmed;
    this.header = header;
    this.indicator = indicator;
    this.name = name;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.vaccinated = vaccinated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVacMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVacMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done unattached so that bind always receives the layout's own root; with
    // attachToRoot true, LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.dialog_vac_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVacMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Seven lookups run in a fixed order, and each failure jumps past the return to the throw
    // below with id still holding the failed lookup. For example, a layout lacking separator_2
    // yields an exception naming separator_2 even if vaccinated is also absent.
    missingId: {
      id = R.id.confirmed;
      TextView confirmed = ViewBindings.findChildViewById(rootView, id);
      if (confirmed == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.separator_1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.vaccinated;
      TextView vaccinated = ViewBindings.findChildViewById(rootView, id);
      if (vaccinated == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout to match getRoot's return type; a root of another
      // class causes ClassCastException.
      return new DialogVacMenuBinding((ConstraintLayout) rootView, confirmed, header, indicator,
          name, separator1, separator2, vaccinated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
