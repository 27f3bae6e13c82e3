/*
 * Concrete binding for the invite layout. It maps the view tree into eight slots, attaches the
 * invite click listener to the button, and passes lifecycle, invalidation and binding passes down
 * to the included toolbar. setOnClickInvite and invalidateAll set bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears the bits under the lock and sets the listener only
 * when its bit or the full-refresh bit is on.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.fenvelin.android.love_baby.R;

public class FragmentInviteBindingImpl extends FragmentInviteBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots: 0 the root, 1 the invite button with its listener expression, 2 the toolbar
    // include, and 3 to 7 the id-only views mapped below.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {2},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.invite_info_top_text, 3);
    sViewsWithIds.put(R.id.qr_wrapper, 4);
    sViewsWithIds.put(R.id.qr_text, 5);
    sViewsWithIds.put(R.id.qr_image, 6);
    sViewsWithIds.put(R.id.invite_image, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // variables
  private long mDirtyFlags = -1L;

  public FragmentInviteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentInviteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the single observed field, the toolbar, which onFieldChange handles as local field
    // 0.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (ConstraintLayout) bindings[4]
        , (jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) bindings[2]
        );
    this.inviteButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Sets every bit, so the first pass applies the listener even if it was never set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 toolbar changed, 0x2 onClickInvite, 0x4 full refresh.
        mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, which tells the caller the variable is not used here.
    if (7 == variableId) {
      setOnClickInvite((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setOnClickInvite(@Nullable android.view.View.OnClickListener OnClickInvite) {
    this.mOnClickInvite = OnClickInvite;
    synchronized(this) {
      // Set under the lock executeBindings uses to read and clear the flags, so a call made during
      // a pass is picked up by the next one.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
    // Only change id 0 sets the toolbar bit and reports true.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener onClickInvite = mOnClickInvite;

    // Example: after only setOnClickInvite, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the
    // button gets the listener. A toolbar-only change gives 0x1, which fails the test and leaves
    // the button alone.
    if ((dirtyFlags & 0x6L) != 0) {
      this.inviteButton.setOnClickListener(onClickInvite);
    }
    // The toolbar's pending bindings run in the same pass.
    executeBindingsOn(toolbar);
  }
}
