/*
 * Binds a fragment's bottom navigation view: the constructor looks it up by id in the given root
 * view and stores it on the fragment, and unbind later nulls that field so the view can be
 * released.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.fenvelin.android.love_baby.R;

public class MamaFragment_ViewBinding implements Unbinder {
  private MamaFragment target;

  public MamaFragment_ViewBinding(MamaFragment target, View source) {
    this.target = target;

    target.bottomNavi = Utils.findRequiredViewAsType(source, R.id.bottom_navi, "field 'bottomNavi'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MamaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavi = null;
  }
}
