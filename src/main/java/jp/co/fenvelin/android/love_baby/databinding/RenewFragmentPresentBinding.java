/*
 * Binds the renew_fragment_present layout, a LinearLayout whose only required child is a
 * PRWebView. The inflate overloads build the tree and pass it to bind, which finds that one view
 * and either wraps it with the root or throws.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.lib.PRWebView;

public final class RenewFragmentPresentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PRWebView webView;

  /**
   * Only bind calls this, after confirming webView was found.
   */
  private RenewFragmentPresentBinding(@NonNull LinearLayout rootView, @NonNull PRWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attaching with true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.renew_fragment_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentPresentBinding bind(@NonNull View rootView) {
    // With a single required view there is no chain of lookups to leave, so the check and the
    // throw sit together instead of in a labeled block.
    int id = R.id.webView;
    PRWebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayout; another root type throws
    // ClassCastException here.
    return new RenewFragmentPresentBinding((LinearLayout) rootView, webView);
  }
}
