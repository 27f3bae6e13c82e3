/*
 * Binds a web screen fragment's title, progress bar, web view and message views to its fields, and
 * forwards taps on the back view to clickBack. The constructor must run on the inflated layout
 * before the fragment uses these fields, and unbind reverses both steps once.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.lib.PRWebView;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  private View backClick;

  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progressDialog = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'progressDialog'", ProgressBar.class);
    // findRequiredViewAsType fails if the view with this id is missing or is not a PRWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", PRWebView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through to clickBack as its argument.
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.progressDialog = null;
    target.webView = null;
    target.message = null;

    backClick.setOnClickListener(null);
    backClick = null;
  }
}
