/*
 * Binds the dialog_vac_same_time_choice layout, a LinearLayout root with two TextViews and a
 * ListView. inflate builds the tree unattached, optionally adds it to parent, and passes it to
 * bind. bind locates each child by id and throws if one is absent, so callers receive either a
 * fully populated binding or an exception.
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

public final class DialogVacSameTimeChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView date;

  @NonNull
  public final ListView list;

  private DialogVacSameTimeChoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView date, @NonNull ListView list) {
    this.rootView = rootView;
    this.close = close;
    this.date = date;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVacSameTimeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVacSameTimeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vac_same_time_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVacSameTimeChoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // close, date and list are searched below rootView in that order; the first that comes back
    // null stops the search with id pointing at it.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new DialogVacSameTimeChoiceBinding((LinearLayout) rootView, close, date, list);
    }
    // getResourceName turns the numeric id into its qualified package:type/entry name, so the
    // message identifies a layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
