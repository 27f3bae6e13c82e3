/*
 * Binds the renew_fragment_setting_baby_list layout: a list, a page body, a subtitle, a
 * LimitationTranslucentView and an included toolbar. inflate creates the view tree and hands it to
 * bind. bind resolves each child by id in a fixed order and builds the binding only if all five
 * are found. Otherwise it throws naming the first missing id.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.ui.view.LimitationTranslucentView;

public final class RenewFragmentSettingBabyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LimitationTranslucentView from this app's ui.view package. The lookup fails unless the view
   * with this id is of that type.
   */
  @NonNull
  public final LimitationTranslucentView limitationView;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout pageBody;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Reachable only through bind, so every field has been checked non-null.
   */
  private RenewFragmentSettingBabyListBinding(@NonNull LinearLayout rootView,
      @NonNull LimitationTranslucentView limitationView, @NonNull ListView list,
      @NonNull LinearLayout pageBody, @NonNull TextView subTitle,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.limitationView = limitationView;
    this.list = list;
    this.pageBody = pageBody;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentSettingBabyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentSettingBabyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows the parent for layout params. addView
    // below attaches when requested, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.renew_fragment_setting_baby_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentSettingBabyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each break exits this block with id set to the lookup that returned null. Falling out of the
    // block is therefore always the error case.
    missingId: {
      id = R.id.limitation_view;
      LimitationTranslucentView limitationView = ViewBindings.findChildViewById(rootView, id);
      if (limitationView == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pageBody;
      LinearLayout pageBody = ViewBindings.findChildViewById(rootView, id);
      if (pageBody == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is wrapped in its own binding before construction.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // Requires the inflated root to be a LinearLayout.
      return new RenewFragmentSettingBabyListBinding((LinearLayout) rootView, limitationView, list,
          pageBody, subTitle, binding_toolbar);
    }
    // Example: if list is missing, id is R.id.list and the exception text ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
