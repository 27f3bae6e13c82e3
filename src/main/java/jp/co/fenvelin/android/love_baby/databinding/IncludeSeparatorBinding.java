/*
 * With no child views to find, bind only wraps the given root, so any non-null view is accepted.
 * inflate inflates unattached and then adds the view to parent itself.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Binding of include_separator, a single divider view with no children.
 */
public final class IncludeSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the root itself; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSeparatorBinding bind(@NonNull View rootView) {
    // This is the only check bind can make, since no child lookup would fail on a wrong view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeSeparatorBinding(rootView);
  }
}
