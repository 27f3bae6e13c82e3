/*
 * Connects CalendarFragment to its inflated layout. The constructor finds each required view by id
 * and casts it into the matching fragment field. For the prev, next, icon, birth month, birth day,
 * today and name_layout views it installs a debounced listener that passes the clicked view to the
 * fragment's handler. Each of those views is also kept in a field of this class so unbind() can
 * detach its listener later. unbind() nulls the fragment's ten view fields and all seven
 * listeners, and throws if called a second time.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; it is null after unbind(), which is how a repeated unbind() is detected.
   */
  private CalendarFragment target;

  private View view7f0a0157;

  private View view7f0a0134;

  private View view7f0a00e0;

  private View view7f0a0062;

  private View view7f0a0061;

  private View view7f0a01cb;

  private View view7f0a012f;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has another type, so every view bound here must exist in the layout.
    target.presentButton = Utils.findRequiredViewAsType(source, R.id.present_button, "field 'presentButton'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'clickPrev'");
    // One lookup serves both the field and the listener; castView checks the view against
    // ImageButton before the field is set.
    target.prev = Utils.castView(view, R.id.prev, "field 'prev'", ImageButton.class);
    view7f0a0157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrev(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clickNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageButton.class);
    view7f0a0134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'clickIcon'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
    view7f0a00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIcon(p0);
      }
    });
    target.baby_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'baby_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birth_month, "field 'baby_birth_month' and method 'clickBirthMonth'");
    target.baby_birth_month = Utils.castView(view, R.id.birth_month, "field 'baby_birth_month'", TextView.class);
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_day, "field 'baby_birth_day' and method 'clickBirthDay'");
    target.baby_birth_day = Utils.castView(view, R.id.birth_day, "field 'baby_birth_day'", TextView.class);
    view7f0a0061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'clickToday'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    view7f0a01cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToday(p0);
      }
    });
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    // name_layout has a click handler but no fragment field, so only the listener holder below
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'clickName'");
    view7f0a012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // target is nulled right after this check, so a second unbind() finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presentButton = null;
    target.date = null;
    target.prev = null;
    target.next = null;
    target.icon = null;
    target.baby_name = null;
    target.baby_birth_month = null;
    target.baby_birth_day = null;
    target.today = null;
    target.grid = null;

    // Listeners are detached from the held views because each anonymous listener captures the
    // fragment, which would otherwise stay reachable from the view tree.
    view7f0a0157.setOnClickListener(null);
    view7f0a0157 = null;
    view7f0a0134.setOnClickListener(null);
    view7f0a0134 = null;
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
    view7f0a0061.setOnClickListener(null);
    view7f0a0061 = null;
    view7f0a01cb.setOnClickListener(null);
    view7f0a01cb = null;
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
  }
}
