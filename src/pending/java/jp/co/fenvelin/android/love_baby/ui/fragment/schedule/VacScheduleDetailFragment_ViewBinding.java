/*
 * Connects VacScheduleDetailFragment to an inflated layout. The constructor finds each required
 * view in source, fills thirteen fields of target and attaches debounced click listeners to the
 * edit, undo, back and date_change views. The four clicked views are also remembered in their own
 * fields, so that unbind, after nulling the target fields, can detach the listeners; unbind throws
 * if it is called a second time.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class VacScheduleDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; that null is how a repeated unbind is detected.
   */
  private VacScheduleDetailFragment target;

  private View view7f0a00bc;

  private View view7f0a01e7;

  private View view7f0a0058;

  private View view7f0a00a3;

  public VacScheduleDetailFragment_ViewBinding(final VacScheduleDetailFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    // The edit view is bound to toolbarEdit, but its click runs clickDelete; the single lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.edit, "field 'toolbarEdit' and method 'clickDelete'");
    target.toolbarEdit = Utils.castView(view, R.id.edit, "field 'toolbarEdit'", TextView.class);
    view7f0a00bc = view;
    // Debounced, so rapid repeated taps do not start clickDelete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vacShurui = Utils.findRequiredViewAsType(source, R.id.vac_shurui, "field 'vacShurui'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // sepa is found without a type argument, so any View class is accepted for the separator.
    target.sepa = Utils.findRequiredView(source, R.id.separator, "field 'sepa'");
    view = Utils.findRequiredView(source, R.id.undo, "field 'undo' and method 'clickUndo'");
    target.undo = Utils.castView(view, R.id.undo, "field 'undo'", TextView.class);
    view7f0a01e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUndo();
      }
    });
    target.indicateLayout = Utils.findRequiredViewAsType(source, R.id.indicate, "field 'indicateLayout'", LinearLayout.class);
    target.itemVacScheduleRoot = Utils.findRequiredViewAsType(source, R.id.item_vac_schedule_root, "field 'itemVacScheduleRoot'", LinearLayout.class);
    // back and date_change have no fields in the fragment, so view7f0a0058 and view7f0a00a3 are
    // the only references unbind can use to clear their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view7f0a0058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_change, "method 'clickDateChange'");
    view7f0a00a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDateChange();
      }
    });
  }

  @Override
  public void unbind() {
    VacScheduleDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarEdit = null;
    target.header = null;
    target.name = null;
    target.vacShurui = null;
    target.text = null;
    target.image = null;
    target.date = null;
    target.list = null;
    target.sepa = null;
    target.undo = null;
    target.indicateLayout = null;
    target.itemVacScheduleRoot = null;

    // The listeners capture target, so removing them drops the views' references to the fragment.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a01e7.setOnClickListener(null);
    view7f0a01e7 = null;
    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
  }
}
