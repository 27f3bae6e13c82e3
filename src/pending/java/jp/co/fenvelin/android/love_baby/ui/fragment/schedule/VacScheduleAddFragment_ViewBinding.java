/*
 * Binds a VacScheduleAddFragment to its inflated layout. The constructor stores the toolbar, the
 * form texts, the image, the vaccinated switch and the indicator views in fragment fields. It
 * wires five debounced click listeners and one checked-change listener back to the fragment. Every
 * view that gets a listener is also held in a private field so unbind can detach it. unbind may
 * run only once.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class VacScheduleAddFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind clears it and then throws on any later call.
   */
  private VacScheduleAddFragment target;

  /**
   * Each of these six fields holds a view with a listener attached. view7f09018e is the switch and
   * carries a checked-change listener, not a click listener.
   */
  private View view7f090020;

  private View view7f09018f;

  private View view7f09018e;

  private View view7f090015;

  private View view7f090016;

  private View view7f090028;

  public VacScheduleAddFragment_ViewBinding(final VacScheduleAddFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    // The back view is both a fragment field, cast to ImageButton, and a click target whose
    // handler takes no argument.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f090020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mVacShurui = Utils.findRequiredViewAsType(source, R.id.vac_shurui, "field 'mVacShurui'", TextView.class);
    // clickDate receives the tapped date view as p0.
    view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'clickDate'");
    target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", TextView.class);
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate(p0);
      }
    });
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    // The vaccinated view is cast to SwitchCompat for the field, and it must be a CompoundButton
    // for the listener cast two lines below.
    view = Utils.findRequiredView(source, R.id.vaccinated, "field 'mVaccinated' and method 'clicVaccinated'");
    target.mVaccinated = Utils.castView(view, R.id.vaccinated, "field 'mVaccinated'", SwitchCompat.class);
    view7f09018e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.clicVaccinated();
      }
    });
    // mAnother, indicateLayout and indicateText are field-only bindings with no listeners.
    target.mAnother = Utils.findRequiredViewAsType(source, R.id.another, "field 'mAnother'", TextView.class);
    target.indicateLayout = Utils.findRequiredViewAsType(source, R.id.indicate, "field 'indicateLayout'", LinearLayout.class);
    target.indicateText = Utils.findRequiredViewAsType(source, R.id.indicate_text, "field 'indicateText'", TextView.class);
    // another_layout, edit_button and interval_button below have no fragment fields; they are
    // bound only for their clicks and are not cast.
    view = Utils.findRequiredView(source, R.id.another_layout, "method 'clickAnother'");
    view7f090015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAnother(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_button, "method 'clickEdit'");
    view7f090016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interval_button, "method 'clickInterval'");
    view7f090028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInterval();
      }
    });
  }

  /**
   * All twelve fragment fields are nulled before the listeners are removed, and a second call
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    VacScheduleAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.back = null;
    target.header = null;
    target.mName = null;
    target.mVacShurui = null;
    target.mDate = null;
    target.mText = null;
    target.mImage = null;
    target.mVaccinated = null;
    target.mAnother = null;
    target.indicateLayout = null;
    target.indicateText = null;

    view7f090020.setOnClickListener(null);
    view7f090020 = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    ((CompoundButton) view7f09018e).setOnCheckedChangeListener(null);
    view7f09018e = null;
    view7f090015.setOnClickListener(null);
    view7f090015 = null;
    view7f090016.setOnClickListener(null);
    view7f090016 = null;
    view7f090028.setOnClickListener(null);
    view7f090028 = null;
  }
}
