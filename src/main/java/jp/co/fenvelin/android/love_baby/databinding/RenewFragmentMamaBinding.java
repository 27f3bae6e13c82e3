/*
 * Binds the renew_fragment_mama layout, whose ConstraintLayout root holds four required children:
 * two FrameLayouts, a BottomNavigationView and a ListView. The inflate overloads build the tree
 * and pass it to bind. bind finds each child by id, stops at the first one absent, and otherwise
 * wraps all four in an immutable binding.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.fenvelin.android.love_baby.R;

public final class RenewFragmentMamaBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot needs no cast by callers. bind performs that cast once
   * and fails if the layout root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout balloonBack;

  @NonNull
  public final BottomNavigationView bottomNavi;

  @NonNull
  public final FrameLayout fragmentRoot;

  @NonNull
  public final ListView presentList;

  /**
   * Called only from bind after every lookup has succeeded; it stores the views as given.
   */
  private RenewFragmentMamaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout balloonBack, @NonNull BottomNavigationView bottomNavi,
      @NonNull FrameLayout fragmentRoot, @NonNull ListView presentList) {
    this.rootView = rootView;
    this.balloonBack = balloonBack;
    this.bottomNavi = bottomNavi;
    this.fragmentRoot = fragmentRoot;
    this.presentList = presentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFragmentMamaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFragmentMamaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked. That way bind always
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.renew_fragment_mama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFragmentMamaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order balloon_back, bottom_navi, fragmentRoot, present_list. The
    // exception names the first of these that is missing; later ones are not checked.
    missingId: {
      id = R.id.balloon_back;
      FrameLayout balloonBack = ViewBindings.findChildViewById(rootView, id);
      if (balloonBack == null) {
        break missingId;
      }

      id = R.id.bottom_navi;
      BottomNavigationView bottomNavi = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavi == null) {
        break missingId;
      }

      id = R.id.fragmentRoot;
      FrameLayout fragmentRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoot == null) {
        break missingId;
      }

      id = R.id.present_list;
      ListView presentList = ViewBindings.findChildViewById(rootView, id);
      if (presentList == null) {
        break missingId;
      }

      return new RenewFragmentMamaBinding((ConstraintLayout) rootView, balloonBack, bottomNavi,
          fragmentRoot, presentList);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
