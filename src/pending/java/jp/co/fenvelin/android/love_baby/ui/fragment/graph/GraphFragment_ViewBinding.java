/*
 * Binds a graph fragment's header and pager views and its tap handlers. The constructor stores
 * seven views on the fragment. It also attaches debounced listeners to the icon, birth month,
 * birth day and name layout views, each forwarding the tapped view to a matching click method.
 * unbind nulls the fields and detaches the four listeners, and the two calls must run in that
 * order, once each.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.co.fenvelin.android.love_baby.R;

public class GraphFragment_ViewBinding implements Unbinder {
  private GraphFragment target;

  /**
   * Views that hold listeners are kept separately because name_layout has no fragment field, yet
   * its listener still has to be removed in unbind.
   */
  private View iconClick;
  private View baby_birth_monthClick;
  private View baby_birth_dayClick;
  private View nameLayoutClick;

  public GraphFragment_ViewBinding(final GraphFragment target, View source) {
    this.target = target;

    target.presentButton = Utils.findRequiredViewAsType(source, R.id.present_button, "field 'presentButton'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view;
    // A single lookup serves both the field and the click handler: castView checks the same view's
    // type, and the untyped reference gets the listener.
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'clickIcon'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
    iconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIcon(p0);
      }
    });
    // The name text is only bound as a field; its taps go to the separate name_layout view below.
    target.baby_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'baby_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birth_month, "field 'baby_birth_month' and method 'clickBirthMonth'");
    target.baby_birth_month = Utils.castView(view, R.id.birth_month, "field 'baby_birth_month'", TextView.class);
    baby_birth_monthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_day, "field 'baby_birth_day' and method 'clickBirthDay'");
    target.baby_birth_day = Utils.castView(view, R.id.birth_day, "field 'baby_birth_day'", TextView.class);
    baby_birth_dayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'clickName'");
    nameLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GraphFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw at the check above.
    this.target = null;

    target.presentButton = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.icon = null;
    target.baby_name = null;
    target.baby_birth_month = null;
    target.baby_birth_day = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // the fragment.
    iconClick.setOnClickListener(null);
    iconClick = null;
    baby_birth_monthClick.setOnClickListener(null);
    baby_birth_monthClick = null;
    baby_birth_dayClick.setOnClickListener(null);
    baby_birth_dayClick = null;
    nameLayoutClick.setOnClickListener(null);
    nameLayoutClick = null;
  }
}
