/*
 * Wires a CalendarDetailFragment to its inflated layout. The constructor looks up the title
 * TextView, the ViewPager and the TabLayout by id and stores them in the fragment's fields. It
 * also attaches a debounced click listener to the back view that calls clickBack(). unbind() must
 * follow the constructor exactly once: it clears those fields and the listener, and a second call
 * throws IllegalStateException.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.co.fenvelin.android.love_baby.R;

public class CalendarDetailFragment_ViewBinding implements Unbinder {
  private CalendarDetailFragment target;

  private View view7f0a0058;

  public CalendarDetailFragment_ViewBinding(final CalendarDetailFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view7f0a0058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarDetailFragment target = this.target;
    // target doubles as the bound flag; it is nulled right after this check, so any repeated
    // unbind() finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.viewPager = null;
    target.tabLayout = null;

    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
  }
}
