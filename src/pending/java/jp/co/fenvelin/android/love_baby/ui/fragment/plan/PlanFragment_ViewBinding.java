/*
 * Binds a PlanFragment to its inflated layout. It fills the baby header fields, the present and
 * title images, the help icon and the recycler view. Five views get debounced click listeners that
 * call no-argument handlers on the fragment. unbind clears the fields and detaches those
 * listeners, and it works only once per binding.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.love_baby.R;

public final class PlanFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; later calls see null and throw instead of touching a released fragment.
   */
  private PlanFragment target;

  private View view7f09010d;

  private View view7f090082;

  private View view7f09023a;

  private View view7f0902bf;

  private View view7f0902b1;

  public PlanFragment_ViewBinding(final PlanFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, quoting the description string, when the id is
    // missing or the view cannot be cast to the field's type.
    view = Utils.findRequiredView(source, R.id.icon, "field 'babyIcon' and method 'onClickIcon'");
    target.babyIcon = Utils.castView(view, R.id.icon, "field 'babyIcon'", ImageView.class);
    view7f09010d = view;
    // The handlers here take no arguments, so the clicked view p0 is dropped instead of being
    // forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIcon();
      }
    });
    target.babyName = Utils.findRequiredViewAsType(source, R.id.name, "field 'babyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birth_month, "field 'babyBirthMonth' and method 'onClickBirthMonth'");
    target.babyBirthMonth = Utils.castView(view, R.id.birth_month, "field 'babyBirthMonth'", TextView.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_day, "field 'babyBirthDay' and method 'onClickBirthDay'");
    target.babyBirthDay = Utils.castView(view, R.id.birth_day, "field 'babyBirthDay'", TextView.class);
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthDay();
      }
    });
    // presentButton and titleImage are bound as fields only; no listener is attached, so unbind
    // just nulls them.
    target.presentButton = Utils.findRequiredViewAsType(source, R.id.present_button, "field 'presentButton'", ImageView.class);
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'titleImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.plan_help, "field 'planHelp' and method 'onClickHelp'");
    target.planHelp = Utils.castView(view, R.id.plan_help, "field 'planHelp'", ImageView.class);
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // name_layout is bound only for its click, so it has no fragment field and is not cast.
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'onClickName'");
    view7f0902b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
  }

  /**
   * All eight fragment fields are nulled, then the five click listeners are removed in the order
   * they were added.
   */
  @Override
  public void unbind() {
    PlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyIcon = null;
    target.babyName = null;
    target.babyBirthMonth = null;
    target.babyBirthDay = null;
    target.presentButton = null;
    target.titleImage = null;
    target.planHelp = null;
    target.recyclerView = null;

    view7f09010d.setOnClickListener(null);
    view7f09010d = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;
  }
}
