/*
 * Binds an inflated renew_fragment_home layout, whose root is a FrameLayout, and exposes the
 * header binding, tooltip text, ComposeView and ViewPager found in it. The inflate overloads
 * produce the root and call bind. bind resolves header first and wraps it in
 * IncludeToolbarIconBinding, then looks up the remaining three ids. Any absent id ends in a
 * NullPointerException naming it.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import jp.co.fenvelin.android.love_baby.R;

/**
 * Holds the views of renew_fragment_home: the baby header, the schedule card (Compose), the
 * home pager and the tooltip shown over them.
 */
public final class RenewFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding of the included header layout, made with IncludeToolbarIconBinding rather than
   * the IncludeToolbarBinding the other screens here use.
   */
  @NonNull
  public final IncludeToolbarIconBinding header;

  @NonNull
  public final TextView toolTip;

  /**
   * Host for Compose content inside this view layout; bind only finds it and sets no content on
   * it.
   */
  @NonNull
  public final ComposeView topSchedule;

  @NonNull
  public final ViewPager viewPager;

  private RenewFragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeToolbarIconBinding header, @NonNull TextView toolTip,
      @NonNull ComposeView topSchedule, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.toolTip = toolTip;
    this.topSchedule = topSchedule;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it. Attaching happens only through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.renew_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludeToolbarIconBinding binding_header = IncludeToolbarIconBinding.bind(header);

      id = R.id.tool_tip;
      TextView toolTip = ViewBindings.findChildViewById(rootView, id);
      if (toolTip == null) {
        break missingId;
      }

      id = R.id.top_schedule;
      ComposeView topSchedule = ViewBindings.findChildViewById(rootView, id);
      if (topSchedule == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout, matching getRoot's return type.
      return new RenewFragmentHomeBinding((FrameLayout) rootView, binding_header, toolTip,
          topSchedule, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
