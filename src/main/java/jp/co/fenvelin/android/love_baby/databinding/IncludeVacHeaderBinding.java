/*
 * Binds include_vac_header, whose root is the only view, so there is no child lookup. inflate
 * creates the tree and bind wraps the root.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Binding of include_vac_header, a single TextView naming the vaccine as regular or optional.
 */
public final class IncludeVacHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private IncludeVacHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVacHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVacHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind gets the layout's root rather than the
    // parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_vac_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVacHeaderBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming it. The cast below then requires a TextView
    // root and throws ClassCastException otherwise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeVacHeaderBinding((TextView) rootView);
  }
}
