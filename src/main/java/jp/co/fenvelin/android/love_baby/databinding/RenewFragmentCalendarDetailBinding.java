/*
 * Binds renew_fragment_calendar_detail, a LinearLayout holding an included toolbar and a
 * ViewPager. bind looks up the toolbar first, wraps it in IncludeToolbarBinding, then finds the
 * pager. The instance exists only if both are present; otherwise a NullPointerException names the
 * missing id.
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

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_calendar_detail: the toolbar and the day pager.
 */
public final class RenewFragmentCalendarDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included toolbar, held as its own binding and not as a plain view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private RenewFragmentCalendarDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentCalendarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentCalendarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is a separate addView, so bind gets
    // the layout's root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.renew_fragment_calendar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentCalendarDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the pager lookup, so this runs even when viewPager turns out
      // to be missing.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new RenewFragmentCalendarDetailBinding((LinearLayout) rootView, binding_toolbar,
          viewPager);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
