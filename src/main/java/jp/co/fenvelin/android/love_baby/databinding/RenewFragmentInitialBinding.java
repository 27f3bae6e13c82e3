/*
 * Holds typed references to the views of the renew_fragment_initial layout, so callers do not need
 * repeated findViewById calls. A caller either inflates the layout through an inflate overload or
 * passes an existing view tree to bind. Both routes end in bind, which resolves all ten required
 * child views by id and only then calls the private constructor. Every field is final and assigned
 * once, so a binding never changes after it is built. If any required view is absent, bind throws
 * rather than returning a partly filled binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;

public final class RenewFragmentInitialBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot. bind casts the supplied view to LinearLayout, so
   * the layout's root must be a LinearLayout, or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Compose host placed inside the view layout. Nothing in this class sets its content; that is
   * left to whoever holds the binding.
   */
  @NonNull
  public final ComposeView birthWeightLayout;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final FrameLayout birthdayLayout;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout nameLayout;

  @NonNull
  public final FrameLayout seibetsuLayout;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The constructor only stores them.
   */
  private RenewFragmentInitialBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView birthWeightLayout, @NonNull TextView birthday,
      @NonNull FrameLayout birthdayLayout, @NonNull TextView editButton, @NonNull TextView name,
      @NonNull FrameLayout nameLayout, @NonNull FrameLayout seibetsuLayout, @NonNull TextView sex,
      @NonNull TextView titleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.birthWeightLayout = birthWeightLayout;
    this.birthday = birthday;
    this.birthdayLayout = birthdayLayout;
    this.editButton = editButton;
    this.name = name;
    this.nameLayout = nameLayout;
    this.seibetsuLayout = seibetsuLayout;
    this.sex = sex;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentInitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent, so it is not
    // attached, and its layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent here still lets it build layout
    // params for the root; attaching, if asked, happens separately below.
    View root = inflater.inflate(R.layout.renew_fragment_initial, parent, false);
    // Passing true with a null parent reaches addView on null, so attachToParent true requires a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentInitialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, and break leaves the block at the first
    // miss. The id variable therefore names the missing view for the message below. With both name
    // and sex absent, only name is reported, because sex is never searched.
    missingId: {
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

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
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

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every @NonNull field receives a real view.
      return new RenewFragmentInitialBinding((LinearLayout) rootView, birthWeightLayout, birthday,
          birthdayLayout, editButton, name, nameLayout, seibetsuLayout, sex, titleView, toolbar);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the exception text
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
