/*
 * Gives typed access to the renew_fragment_setting_baby layout, whose children include a
 * ComposeView and an included toolbar. Both inflate overloads go through bind. bind looks up nine
 * children in order and returns a binding only when all are present. Otherwise it throws with the
 * name of the first id it could not find, so a binding in hand never holds a null field.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class RenewFragmentSettingBabyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  /**
   * Typed as ComposeView, so callers can set Compose content on it directly. The lookup in bind
   * fails if the view with this id has another type.
   */
  @NonNull
  public final ComposeView birthWeightLayout;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final FrameLayout birthdayLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout nameLayout;

  @NonNull
  public final FrameLayout seibetsuLayout;

  @NonNull
  public final TextView sex;

  /**
   * Binding of the included toolbar layout, built from the view found under R.id.toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Only bind calls this constructor, after every argument has passed its null check.
   */
  private RenewFragmentSettingBabyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addButton, @NonNull ComposeView birthWeightLayout,
      @NonNull TextView birthday, @NonNull FrameLayout birthdayLayout, @NonNull TextView name,
      @NonNull FrameLayout nameLayout, @NonNull FrameLayout seibetsuLayout, @NonNull TextView sex,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.birthWeightLayout = birthWeightLayout;
    this.birthday = birthday;
    this.birthdayLayout = birthdayLayout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.seibetsuLayout = seibetsuLayout;
    this.sex = sex;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentSettingBabyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentSettingBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Attaching happens separately below,
    // which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.renew_fragment_setting_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentSettingBabyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported when several children are missing. Only the
    // first failing one reaches the message.
    missingId: {
      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.birth_weight_layout;
      ComposeView birthWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthWeightLayout == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthday_layout;
      FrameLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      FrameLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // The odd name stands as the layout's id seibetsu_layout. A FrameLayout must carry it.
      id = R.id.seibetsu_layout;
      FrameLayout seibetsuLayout = ViewBindings.findChildViewById(rootView, id);
      if (seibetsuLayout == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to be non-null.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // Casts the root to LinearLayout. A layout with a different root type throws
      // ClassCastException here.
      return new RenewFragmentSettingBabyBinding((LinearLayout) rootView, addButton,
          birthWeightLayout, birthday, birthdayLayout, name, nameLayout, seibetsuLayout, sex,
          binding_toolbar);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name, so
    // the message reads, for example, "Missing required view with ID: …:id/sex".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
