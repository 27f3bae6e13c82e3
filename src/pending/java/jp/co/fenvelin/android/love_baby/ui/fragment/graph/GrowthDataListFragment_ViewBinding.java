/*
 * Binds a GrowthDataListFragment to its inflated layout. The constructor finds the list, the edit
 * button and the two title texts in source and stores them in the fragment's fields. It then
 * attaches debounced click listeners that call the fragment's clickEdit and clickBack. unbind
 * undoes both steps and may run only once per binding.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class GrowthDataListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here later means the bindings were
   * already released.
   */
  private GrowthDataListFragment target;

  private View view7f090081;

  private View view7f09020c;

  public GrowthDataListFragment_ViewBinding(final GrowthDataListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException, with the quoted description in its
    // message, when the id is missing from source or the view has the wrong type, so a layout
    // lacking any of these views fails at bind time rather than later.
    target.datalist = Utils.findRequiredViewAsType(source, R.id.datalist, "field 'datalist'", ListView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'editButton' and method 'clickEdit'");
    target.editButton = Utils.castView(view, R.id.edit, "field 'editButton'", TextView.class);
    // The edit view is both a field and a click target, so it is kept here to let unbind remove
    // its listener.
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'mSubTitle'", TextView.class);
    // The back view has no field on the fragment; only its click is bound, which is why it is
    // looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view7f09020c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    GrowthDataListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datalist = null;
    target.editButton = null;
    target.mTitle = null;
    target.mSubTitle = null;

    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f09020c.setOnClickListener(null);
    view7f09020c = null;
  }
}
