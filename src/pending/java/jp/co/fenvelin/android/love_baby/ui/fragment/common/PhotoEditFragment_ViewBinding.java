/*
 * Wires a photo edit fragment to its layout. The constructor stores the photo area container on
 * the fragment and routes taps on the cancel and ok views to its clickCancel and clickOk. unbind
 * must follow the constructor exactly once; it nulls the field and detaches both listeners.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class PhotoEditFragment_ViewBinding implements Unbinder {
  private PhotoEditFragment target;

  /**
   * Kept only so unbind can reach these views and remove their listeners.
   */
  private View cancelClick;
  private View okClick;

  public PhotoEditFragment_ViewBinding(final PhotoEditFragment target, View source) {
    this.target = target;

    target.photoArea = Utils.findRequiredViewAsType(source, R.id.photoArea, "field 'photoArea'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'clickOk'");
    okClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoArea = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    okClick.setOnClickListener(null);
    okClick = null;
  }
}
