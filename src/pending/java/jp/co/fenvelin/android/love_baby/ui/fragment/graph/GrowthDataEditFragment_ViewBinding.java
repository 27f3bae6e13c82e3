/*
 * Connects GrowthDataEditFragment's views and click handlers to its inflated layout, and undoes
 * that on unbind. The constructor looks up each required id and stores the typed view in the
 * fragment's fields. It routes clicks on back, date, value and edit_button to clickBack,
 * clickDate, clickValue and clickEdit. The views that carry listeners are also kept in the
 * view7f0a fields so unbind can detach them.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public class GrowthDataEditFragment_ViewBinding implements Unbinder {
  private GrowthDataEditFragment target;

  private View view7f0a0058;

  private View view7f0a00a2;

  private View view7f0a01f2;

  private View view7f0a00bd;

  /**
   * Each lookup throws, with the quoted field or method text in the message, when the id is
   * missing or has the wrong type. DebouncingOnClickListener drops further clicks until the
   * current one has been handled, so a quick double tap runs a handler once.
   */
  public GrowthDataEditFragment_ViewBinding(final GrowthDataEditFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'clickBack'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageButton.class);
    view7f0a0058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'clickDate'");
    target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", TextView.class);
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because clickDate reads the date tag from it.
        target.clickDate(p0);
      }
    });
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'mSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.value, "field 'mValue' and method 'clickValue'");
    target.mValue = Utils.castView(view, R.id.value, "field 'mValue'", TextView.class);
    view7f0a01f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickValue(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_button, "method 'clickEdit'");
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit(p0);
      }
    });
  }

  /**
   * May be called only once, since a second call throws. It nulls the fragment's fields and
   * removes the click listeners, so the views no longer reference the fragment.
   */
  @Override
  public void unbind() {
    GrowthDataEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMessage = null;
    target.mDate = null;
    target.mSubTitle = null;
    target.mValue = null;

    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
    view7f0a01f2.setOnClickListener(null);
    view7f0a01f2 = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
  }
}
