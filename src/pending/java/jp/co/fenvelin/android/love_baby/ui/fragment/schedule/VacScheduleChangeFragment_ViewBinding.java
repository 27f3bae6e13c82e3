/*
 * Connects VacScheduleChangeFragment to an inflated layout. The constructor finds each required
 * view in source, stores it in a field of target and wires four views to the fragment's click
 * handlers. unbind then nulls every view field, removes those four listeners through the
 * view-holding fields and clears target, so it may run only once after construction.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class VacScheduleChangeFragment_ViewBinding implements Unbinder {
  private VacScheduleChangeFragment target;

  /**
   * These four fields hold the back, date, edit_button and interval_button views, in that order,
   * so unbind can clear their listeners even for a view that has no field in target.
   */
  private View view7f0a0058;

  private View view7f0a00a2;

  private View view7f0a00bd;

  private View view7f0a00f8;

  public VacScheduleChangeFragment_ViewBinding(final VacScheduleChangeFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    // The view is looked up once as a plain View and then cast, so the same instance becomes both
    // target.back and the view that gets the listener; the description string only feeds the
    // exception raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f0a0058 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap runs clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mVacShurui = Utils.findRequiredViewAsType(source, R.id.vac_shurui, "field 'mVacShurui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'clickDate'");
    target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", TextView.class);
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDate receives the tapped view, whereas clickBack and clickInterval take no
        // arguments.
        target.clickDate(p0);
      }
    });
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.sepa = Utils.findRequiredView(source, R.id.separator, "field 'sepa'");
    target.indicateLayout = Utils.findRequiredViewAsType(source, R.id.indicate, "field 'indicateLayout'", LinearLayout.class);
    target.indicateText = Utils.findRequiredViewAsType(source, R.id.indicate_text, "field 'indicateText'", TextView.class);
    // edit_button has no matching field in the fragment, so view7f0a00bd is the only reference
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.edit_button, "method 'clickEdit'");
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interval_button, "method 'clickInterval'");
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInterval();
      }
    });
  }

  @Override
  public void unbind() {
    VacScheduleChangeFragment target = this.target;
    // A second unbind reaches this with target already null and fails instead of dereferencing the
    // view fields the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.back = null;
    target.header = null;
    target.mName = null;
    target.mVacShurui = null;
    target.mDate = null;
    target.mText = null;
    target.mImage = null;
    target.list = null;
    target.sepa = null;
    target.indicateLayout = null;
    target.indicateText = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // fragment reachable.
    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
  }
}
