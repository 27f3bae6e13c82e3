/*
 * Binds renew_fragment_graph: a LimitationView, a TabLayout, an included icon toolbar and a
 * ViewPager under a LinearLayout root. bind checks the four children in order and passes the
 * toolbar to IncludeToolbarIconBinding.bind. Binding this layout therefore also binds all seven
 * views of the toolbar layout. The first missing id, at either level, ends binding with a
 * NullPointerException.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.ui.view.LimitationView;

/**
 * Holds the views of renew_fragment_graph: the baby header, the chart tabs and pager, and the
 * limitation overlay drawn over the pager.
 */
public final class RenewFragmentGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LimitationView limitationView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The full binding of the included toolbar, through which its name, icon and other child views
   * are reached.
   */
  @NonNull
  public final IncludeToolbarIconBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private RenewFragmentGraphBinding(@NonNull LinearLayout rootView,
      @NonNull LimitationView limitationView, @NonNull TabLayout tabLayout,
      @NonNull IncludeToolbarIconBinding toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.limitationView = limitationView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches separately, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.renew_fragment_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentGraphBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups run limitation_view, tabLayout, toolbar, viewPager. A layout lacking tabLayout and
    // viewPager reports tabLayout.
    missingId: {
      id = R.id.limitation_view;
      LimitationView limitationView = ViewBindings.findChildViewById(rootView, id);
      if (limitationView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout and throws for the first missing child
      // inside it. That message names the inner id, such as birth_day, not toolbar.
      IncludeToolbarIconBinding binding_toolbar = IncludeToolbarIconBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new RenewFragmentGraphBinding((LinearLayout) rootView, limitationView, tabLayout,
          binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The numeric id becomes its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
