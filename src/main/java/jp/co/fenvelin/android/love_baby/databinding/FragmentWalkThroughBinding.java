/*
 * Holds typed references to the views of the fragment_walk_through layout: a ViewPager, two
 * ConstraintLayouts named page and root, a bottomArea LinearLayout with a next TextView, and two
 * plain views, p1 and p2. Static inflate and bind entry points are keyed to that layout and return
 * this type. The class declares no bindable variables, so it stores nothing beyond these view
 * references.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import jp.co.fenvelin.android.love_baby.R;

/**
 * This class holds all {@link View}s which have IDs, as well as all Data Bindings.
 */
public abstract class FragmentWalkThroughBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final TextView next;

  @NonNull
  public final View p1;

  @NonNull
  public final View p2;

  @NonNull
  public final ConstraintLayout page;

  /**
   * This is a view field. Do not confuse it with the ViewGroup parameter named root in the inflate
   * methods, which is the parent container.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A ViewPager shows no pages until an adapter is set, and this binding does not set one.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Assigns each located view to its field. _root is the whole inflated tree, handed to the base
   * class.
   */
  @SuppressWarnings("unchecked")
  protected FragmentWalkThroughBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout bottomArea, @NonNull TextView next,
      @NonNull View p1, @NonNull View p2, @NonNull ConstraintLayout page,
      @NonNull ConstraintLayout root, @NonNull ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArea = bottomArea;
    this.next = next;
    this.p1 = p1;
    this.p2 = p2;
    this.page = page;
    this.root = root;
    this.viewPager = viewPager;
  }

  /**
   * Here root is the parent ViewGroup, not the root field. With attachToRoot false, it only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWalkThroughBinding>inflateInternal(inflater, R.layout.fragment_walk_through, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWalkThroughBinding>inflateInternal(inflater, R.layout.fragment_walk_through, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_walk_through, using the default component.
   */
  @NonNull
  public static FragmentWalkThroughBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalkThroughBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited bind with this layout id and casts the result to this type.
    return (FragmentWalkThroughBinding)bind(component, view, R.layout.fragment_walk_through);
  }
}
