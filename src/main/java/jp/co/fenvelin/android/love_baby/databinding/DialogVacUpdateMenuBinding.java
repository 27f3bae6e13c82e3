/*
 * Binds the dialog_vac_update_menu layout, a LinearLayout root containing three TextViews, a plain
 * View and a ListView. Both inflate overloads funnel into bind, which resolves the five children
 * by id in a fixed order before the private constructor stores them. The root is kept private and
 * is exposed only through getRoot.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class DialogVacUpdateMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altogether;

  @NonNull
  public final View indicator;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView onlyThis;

  private DialogVacUpdateMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView altogether,
      @NonNull View indicator, @NonNull ListView list, @NonNull TextView message,
      @NonNull TextView onlyThis) {
    this.rootView = rootView;
    this.altogether = altogether;
    this.indicator = indicator;
    this.list = list;
    this.message = message;
    this.onlyThis = onlyThis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVacUpdateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVacUpdateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, so attachment is decided here
    // rather than by the inflater; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vac_update_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVacUpdateMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookup order is altogether, indicator, list, message, only_this, and on the first miss
    // control leaves the block with id still set. If only only_this is absent, the first four
    // lookups succeed and the message names only_this.
    missingId: {
      id = R.id.altogether;
      TextView altogether = ViewBindings.findChildViewById(rootView, id);
      if (altogether == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.only_this;
      TextView onlyThis = ViewBindings.findChildViewById(rootView, id);
      if (onlyThis == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast requires the inflated root
      // to be a LinearLayout.
      return new DialogVacUpdateMenuBinding((LinearLayout) rootView, altogether, indicator, list,
          message, onlyThis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
