/*
 * Maps the inflated edit layout into numbered slots, attaches the two click listeners to their
 * views, and passes lifecycle and binding work down to the included toolbar binding. Setters and
 * invalidateAll record bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and sets only the listeners whose bits call for it. The toolbar
 * is registered as a contained binding, and its own bindings run at the end of each pass.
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

public class FragmentAdditionalVaccineEditBindingImpl extends FragmentAdditionalVaccineEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Thirteen slots: 0 is the root, 1 and 2 hold the two views with listener expressions, 3 the
    // include, and 4 to 12 the id-only views mapped below; the include is declared under slot 0
    // and lands in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {3},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.separator_1, 4);
    sViewsWithIds.put(R.id.vaccine_name_wrapper, 5);
    sViewsWithIds.put(R.id.label_vaccine_name, 6);
    sViewsWithIds.put(R.id.vaccine_name, 7);
    sViewsWithIds.put(R.id.separator_2, 8);
    sViewsWithIds.put(R.id.label_max_times, 9);
    sViewsWithIds.put(R.id.max_times, 10);
    sViewsWithIds.put(R.id.times_arrow, 11);
    sViewsWithIds.put(R.id.separator_3, 12);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // variables
  private long mDirtyFlags = -1L;

  public FragmentAdditionalVaccineEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentAdditionalVaccineEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the single observed field, the toolbar, which onFieldChange knows as local field 0;
    // each cast must match the slot numbers above.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[2]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[12]
        , (android.widget.ImageView) bindings[11]
        , (jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) bindings[3]
        , (android.widget.EditText) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        );
    // Tags on the views that carry expressions are needed only to find them while mapping, so they
    // are cleared afterwards.
    this.maxTimesWrapper.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    this.vaccineNameEditClear.setTag(null);
    setRootTag(root);
    // Sets every bit so the first pass attaches both listeners, even if neither setter is ever
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit map: 0x1 toolbar changed, 0x2 onClickTimes, 0x4 onClickClear, 0x8 full refresh; 0x8
        // falls inside both masks in executeBindings, so a full refresh re-applies both listeners.
        mDirtyFlags = 0x8L;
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
    // Unknown ids fall through and return false, so a caller can tell the variable is not used by
    // this layout.
    if (10 == variableId) {
      setOnClickTimes((android.view.View.OnClickListener) variable);
    }
    else if (4 == variableId) {
      setOnClickClear((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setOnClickTimes(@Nullable android.view.View.OnClickListener OnClickTimes) {
    this.mOnClickTimes = OnClickTimes;
    // The flag is set under the same lock executeBindings uses to read and clear it, so a change
    // made during a pass is kept for the next one.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setOnClickClear(@Nullable android.view.View.OnClickListener OnClickClear) {
    this.mOnClickClear = OnClickClear;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included toolbar observes the same lifecycle as this binding.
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
    // Only change id 0 marks the toolbar bit and reports true; any other id is ignored.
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
    android.view.View.OnClickListener onClickTimes = mOnClickTimes;
    android.view.View.OnClickListener onClickClear = mOnClickClear;

    // Example: after only setOnClickTimes, dirtyFlags is 0x2, and 0x2 & 0xa is nonzero, so the
    // wrapper gets the listener. 0x2 & 0xc is zero, so the clear icon keeps its old one. After
    // construction the 0x8 bit passes both tests.
    if ((dirtyFlags & 0xaL) != 0) {
      this.maxTimesWrapper.setOnClickListener(onClickTimes);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.vaccineNameEditClear.setOnClickListener(onClickClear);
    }
    // The toolbar's pending bindings run in the same pass, after this binding's own listeners.
    executeBindingsOn(toolbar);
  }
}
