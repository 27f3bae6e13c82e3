/*
 * Binds a VacFragment to its inflated layout: a date text, a list, and the ikkatsu button, all
 * stored in fragment fields. The ikkatsu and add views get debounced click listeners that pass the
 * clicked view to clickIkkatsu and clickAdd. unbind nulls the fields and removes both listeners,
 * and throws if the bindings are already cleared.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class VacFragment_ViewBinding implements Unbinder {
  private VacFragment target;

  /**
   * Holds the ikkatsu view so unbind can detach its listener; view7f090041 below does the same for
   * the add view.
   */
  private View view7f090029;

  private View view7f090041;

  public VacFragment_ViewBinding(final VacFragment target, View source) {
    this.target = target;

    View view;
    target.mDate = Utils.findRequiredViewAsType(source, R.id.vac_date, "field 'mDate'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // The ikkatsu view is looked up once and cast, so the stored TextView field and the click
    // target are the same instance.
    view = Utils.findRequiredView(source, R.id.ikkatsu_button, "field 'ikkatsu' and method 'clickIkkatsu'");
    target.ikkatsu = Utils.castView(view, R.id.ikkatsu_button, "field 'ikkatsu'", TextView.class);
    view7f090029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIkkatsu(p0);
      }
    });
    // add_button has no fragment field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.add_button, "method 'clickAdd'");
    view7f090041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because the first call sets target to null.
   */
  @Override
  public void unbind() {
    VacFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.list = null;
    target.ikkatsu = null;

    view7f090029.setOnClickListener(null);
    view7f090029 = null;
    view7f090041.setOnClickListener(null);
    view7f090041 = null;
  }
}
