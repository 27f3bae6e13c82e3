/*
 * Binds a VacListFragment's list field to the ListView in source, and clears it again on unbind.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class VacListFragment_ViewBinding implements Unbinder {
  private VacListFragment target;

  public VacListFragment_ViewBinding(VacListFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when source has no list view of ListView type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    VacListFragment target = this.target;
    // A repeated unbind throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
