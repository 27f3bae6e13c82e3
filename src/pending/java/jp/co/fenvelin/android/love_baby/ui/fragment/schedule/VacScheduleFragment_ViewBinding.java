/*
 * Connects VacScheduleFragment to an inflated layout. The constructor finds six required views in
 * source and assigns them to target. It wires the back and interval_button views, which have no
 * fields, to clickBack and clickInterval through debounced listeners. unbind nulls those six
 * fields, clears both listeners and can run only once.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class VacScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a later unbind throw.
   */
  private VacScheduleFragment target;

  /**
   * The two clickable views are held only here, since target has no fields for them.
   */
  private View view7f0a0058;

  private View view7f0a00f8;

  public VacScheduleFragment_ViewBinding(final VacScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vacShurui = Utils.findRequiredViewAsType(source, R.id.vac_shurui, "field 'vacShurui'", TextView.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view7f0a0058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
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
    VacScheduleFragment target = this.target;
    // Without this check, a repeated unbind would call setOnClickListener on the already nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.header = null;
    target.name = null;
    target.vacShurui = null;
    target.guide = null;
    target.list = null;

    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
  }
}
