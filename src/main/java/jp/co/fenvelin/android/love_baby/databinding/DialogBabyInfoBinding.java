/*
 * Binds the dialog_baby_info layout: a LinearLayout root holding a ComposeView, two ListViews and
 * an included separator. bind checks the four children in order and wraps the separator view in
 * its own IncludeSeparatorBinding. This binding therefore exposes that nested binding rather than
 * the raw view.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class DialogBabyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView infoLayout;

  @NonNull
  public final ListView list;

  @NonNull
  public final ListView list3;

  @NonNull
  public final IncludeSeparatorBinding sepa;

  private DialogBabyInfoBinding(@NonNull LinearLayout rootView, @NonNull ComposeView infoLayout,
      @NonNull ListView list, @NonNull ListView list3, @NonNull IncludeSeparatorBinding sepa) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.list = list;
    this.list3 = list3;
    this.sepa = sepa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_baby_info, parent, false);
    if (attachToParent) {
      // Adds the view itself only after inflating, and requires a non-null parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBabyInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in the order info_layout, list, list_3, sepa, so when several are missing the
    // error names the earliest of them.
    missingId: {
      id = R.id.info_layout;
      ComposeView infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_3;
      ListView list3 = ViewBindings.findChildViewById(rootView, id);
      if (list3 == null) {
        break missingId;
      }

      id = R.id.sepa;
      View sepa = ViewBindings.findChildViewById(rootView, id);
      if (sepa == null) {
        break missingId;
      }
      // IncludeSeparatorBinding.bind applies its own checks to the included view, so a fault
      // inside the separator surfaces from that call rather than from the error below.
      IncludeSeparatorBinding binding_sepa = IncludeSeparatorBinding.bind(sepa);

      // The root is cast to LinearLayout, so a different root type throws ClassCastException.
      return new DialogBabyInfoBinding((LinearLayout) rootView, infoLayout, list, list3,
          binding_sepa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
