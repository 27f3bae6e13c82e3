/*
 * Binds a HomeFragment to its inflated layout: pager, tabs, baby icon, name and birth texts, and
 * the top schedule block. Five views get debounced click listeners that forward to the fragment's
 * click handlers, and each of those five views is also held in a private field. unbind nulls every
 * fragment field it set, then detaches and drops those five listeners. A second unbind call
 * throws.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.co.fenvelin.android.love_baby.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it once and then clears it, so the
   * fragment is no longer reachable through this binding.
   */
  private HomeFragment target;

  /**
   * Each of these five fields holds a view that has a click listener attached, so unbind can
   * remove exactly those listeners later.
   */
  private View view7f09010d;

  private View view7f090082;

  private View view7f09023a;

  private View view7f090241;

  private View view7f0902b1;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The icon is fetched once as a plain View and then cast, so the same instance is both stored
    // as the fragment's ImageView field and used as the click target.
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'clickIcon'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
    view7f09010d = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one burst of taps reaches
    // clickIcon once; the tapped view is passed through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIcon(p0);
      }
    });
    target.baby_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'baby_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birth_month, "field 'baby_birth_month' and method 'clickBirthMonth'");
    target.baby_birth_month = Utils.castView(view, R.id.birth_month, "field 'baby_birth_month'", TextView.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_day, "field 'baby_birth_day' and method 'clickBirthDay'");
    target.baby_birth_day = Utils.castView(view, R.id.birth_day, "field 'baby_birth_day'", TextView.class);
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthDay(p0);
      }
    });
    // topSchedule is stored as a plain View with no cast, because the fragment needs it only as a
    // container and click target, whatever widget type the layout uses.
    view = Utils.findRequiredView(source, R.id.top_schedule, "field 'topSchedule' and method 'clickTopSchedule'");
    target.topSchedule = view;
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopSchedule(p0);
      }
    });
    // These schedule texts are display-only: they are bound to fields but get no listeners, so
    // unbind only nulls them.
    target.topScheduleDate = Utils.findRequiredViewAsType(source, R.id.top_schedule_date, "field 'topScheduleDate'", TextView.class);
    target.topScheduleTypes = Utils.findRequiredViewAsType(source, R.id.top_schedule_types, "field 'topScheduleTypes'", TextView.class);
    target.topScheduleTypesEven = Utils.findRequiredViewAsType(source, R.id.top_schedule_types_even, "field 'topScheduleTypesEven'", TextView.class);
    target.topScheduleTypesOdd = Utils.findRequiredViewAsType(source, R.id.top_schedule_types_odd, "field 'topScheduleTypesOdd'", TextView.class);
    target.topScheduleAlert = Utils.findRequiredViewAsType(source, R.id.top_schedule_alert, "field 'topScheduleAlert'", TextView.class);
    // name_layout has no matching field; it is bound only for its click, so it is not cast and is
    // reachable only through view7f0902b1.
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'clickName'");
    view7f0902b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException when called twice. Fields are nulled first, then each stored
   * view's listener is set to null, so the views no longer hold a reference back to the fragment.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.icon = null;
    target.baby_name = null;
    target.baby_birth_month = null;
    target.baby_birth_day = null;
    target.topSchedule = null;
    target.topScheduleDate = null;
    target.topScheduleTypes = null;
    target.topScheduleTypesEven = null;
    target.topScheduleTypesOdd = null;
    target.topScheduleAlert = null;

    view7f09010d.setOnClickListener(null);
    view7f09010d = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;

  }
}
