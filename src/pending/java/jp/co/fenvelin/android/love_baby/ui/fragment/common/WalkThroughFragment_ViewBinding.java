/*
 * Looks up a walkthrough fragment's pager, its next, close and annotation text views, and three
 * plain views p1 to p3, storing each on the fragment; unbind nulls all seven. No click listeners
 * are set here, so unbind has nothing to detach.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class WalkThroughFragment_ViewBinding implements Unbinder {
  private WalkThroughFragment target;

  public WalkThroughFragment_ViewBinding(WalkThroughFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
    target.annotation = Utils.findRequiredViewAsType(source, R.id.annotation, "field 'annotation'", TextView.class);
    // These are found without a type cast, so any View subclass satisfies them.
    target.p1 = Utils.findRequiredView(source, R.id.p1, "field 'p1'");
    target.p2 = Utils.findRequiredView(source, R.id.p2, "field 'p2'");
    target.p3 = Utils.findRequiredView(source, R.id.p3, "field 'p3'");
  }

  @Override
  public void unbind() {
    WalkThroughFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.next = null;
    target.close = null;
    target.annotation = null;
    target.p1 = null;
    target.p2 = null;
    target.p3 = null;
  }
}
