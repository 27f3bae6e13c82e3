/*
 * Gives typed access to an inflated renew_fragment_growth_data_list layout: its list, caption text
 * and toolbar binding. Inflation goes through bind, which finds datalist, subTitle and toolbar in
 * that order and wraps the toolbar in IncludeToolbarBinding. It then either builds the binding or
 * throws, naming the first missing id.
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

/**
 * Holds the views of renew_fragment_growth_data_list: the toolbar, a caption and the data list.
 */
public final class RenewFragmentGrowthDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView datalist;

  @NonNull
  public final TextView subTitle;

  /**
   * Nested binding of the included toolbar, created only once datalist and subTitle have both been
   * found.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  private RenewFragmentGrowthDataListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView datalist, @NonNull TextView subTitle,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.datalist = datalist;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentGrowthDataListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and leaves it detached; the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentGrowthDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renew_fragment_growth_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentGrowthDataListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // If several views are absent, the error names only the first in this order: datalist, then
      // subTitle, then toolbar.
      id = R.id.datalist;
      ListView datalist = ViewBindings.findChildViewById(rootView, id);
      if (datalist == null) {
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
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // Reached only when every lookup succeeded; rootView is cast to LinearLayout here, which
      // throws ClassCastException for any other root type.
      return new RenewFragmentGrowthDataListBinding((LinearLayout) rootView, datalist, subTitle,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
