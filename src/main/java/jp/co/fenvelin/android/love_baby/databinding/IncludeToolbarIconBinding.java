/*
 * Wraps one inflated include_toolbar_icon tree and exposes its seven child views as final fields.
 * Callers either inflate the layout or hand an existing root to bind, and both paths end in bind.
 * bind finds every child by id and only then calls the private constructor. A missing child stops
 * binding with a NullPointerException, so a built instance never holds a null view.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of include_toolbar_icon, the header with the current baby's icon, name and age.
 */
public final class IncludeToolbarIconBinding implements ViewBinding {
  /**
   * The root that bind was given, cast to LinearLayout; a root of another type fails that cast
   * with a ClassCastException once all lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthDay;

  @NonNull
  public final TextView birthMonth;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ImageView planHelp;

  @NonNull
  public final ImageView presentButton;

  private IncludeToolbarIconBinding(@NonNull LinearLayout rootView, @NonNull TextView birthDay,
      @NonNull TextView birthMonth, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull LinearLayout nameLayout, @NonNull ImageView planHelp,
      @NonNull ImageView presentButton) {
    this.rootView = rootView;
    this.birthDay = birthDay;
    this.birthMonth = birthMonth;
    this.icon = icon;
    this.name = name;
    this.nameLayout = nameLayout;
    this.planHelp = planHelp;
    this.presentButton = presentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. Attaching is a separate addView, so bind always receives the layout's own root
    // and not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_toolbar_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups run from birth_day to present_button, and the first null leaves the block with id
    // still set. For example, a layout lacking only plan_help passes the first five checks and
    // reports plan_help.
    missingId: {
      id = R.id.birth_day;
      TextView birthDay = ViewBindings.findChildViewById(rootView, id);
      if (birthDay == null) {
        break missingId;
      }

      id = R.id.birth_month;
      TextView birthMonth = ViewBindings.findChildViewById(rootView, id);
      if (birthMonth == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.plan_help;
      ImageView planHelp = ViewBindings.findChildViewById(rootView, id);
      if (planHelp == null) {
        break missingId;
      }

      id = R.id.present_button;
      ImageView presentButton = ViewBindings.findChildViewById(rootView, id);
      if (presentButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new IncludeToolbarIconBinding((LinearLayout) rootView, birthDay, birthMonth, icon,
          name, nameLayout, planHelp, presentButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
