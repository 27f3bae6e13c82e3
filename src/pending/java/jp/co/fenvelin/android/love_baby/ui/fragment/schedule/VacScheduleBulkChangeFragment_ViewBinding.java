/*
 * Binds a VacScheduleBulkChangeFragment to its inflated layout. The constructor stores the toolbar
 * title, back button, message and date in fragment fields. It attaches debounced click listeners
 * to back, date and change_button, which call clickBack, clickDate and clickChange. unbind nulls
 * the four fields, detaches the three listeners and throws if it runs a second time.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class VacScheduleBulkChangeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks this binding as released.
   */
  private VacScheduleBulkChangeFragment target;

  /**
   * These three fields hold the views that carry click listeners; unbind uses them to remove those
   * listeners.
   */
  private View view7f090020;

  private View view7f09018f;

  private View view7f090027;

  public VacScheduleBulkChangeFragment_ViewBinding(final VacScheduleBulkChangeFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    // Looked up once and cast to ImageButton, so the field and the click target are the same view;
    // a missing or mistyped view throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f090020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickBack takes no argument, so the clicked view p0 is not passed on.
        target.clickBack();
      }
    });
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'clickDate'");
    target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", TextView.class);
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate(p0);
      }
    });
    // change_button has no fragment field; only its click is bound, and clickChange receives the
    // tapped view.
    view = Utils.findRequiredView(source, R.id.change_button, "method 'clickChange'");
    view7f090027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChange(p0);
      }
    });
  }

  /**
   * Nulls the fragment fields first, then detaches the back, date and change listeners in the
   * order they were attached.
   */
  @Override
  public void unbind() {
    VacScheduleBulkChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.back = null;
    target.mMessage = null;
    target.mDate = null;

    view7f090020.setOnClickListener(null);
    view7f090020 = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f090027.setOnClickListener(null);
    view7f090027 = null;
  }
}
