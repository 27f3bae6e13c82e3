/*
 * Concrete binding for the sickness edit screen. It sorts the inflated views into a 16-slot array,
 * links the included toolbar binding, and binds no values of its own. mDirtyFlags tracks only a
 * toolbar change (bit 0) and a full invalidation (bit 1). executeBindings clears those bits under
 * the lock and forwards to the toolbar, whose own flags decide what is redrawn. hasPendingBindings
 * combines this object's flags with the toolbar's.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

public class FragmentSicknessEditBindingImpl extends FragmentSicknessEditBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 16 slots: index 0 is the root ConstraintLayout, 1 is the included toolbar, and 2 to 15 are
    // the views listed by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // The root, slot 0, includes include_toolbar, and that binding goes into slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {1},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.separator_1, 2);
    sViewsWithIds.put(R.id.form_date, 3);
    sViewsWithIds.put(R.id.date, 4);
    sViewsWithIds.put(R.id.separator_2, 5);
    sViewsWithIds.put(R.id.form_time, 6);
    sViewsWithIds.put(R.id.time, 7);
    sViewsWithIds.put(R.id.separator_3, 8);
    sViewsWithIds.put(R.id.form_title, 9);
    sViewsWithIds.put(R.id.title, 10);
    sViewsWithIds.put(R.id.title_count, 11);
    sViewsWithIds.put(R.id.separator_4, 12);
    sViewsWithIds.put(R.id.memo, 13);
    sViewsWithIds.put(R.id.separator_5, 14);
    sViewsWithIds.put(R.id.memo_count, 15);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSicknessEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills the array once; the private constructor then reads it by fixed index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentSicknessEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves local field 0 for the toolbar binding, the only case in onFieldChange. The
    // slot indices must agree with sIncludes and sViewsWithIds, or views land in the wrong fields
    // or fail their casts.
    super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[4]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.EditText) bindings[13]
      , (android.widget.TextView) bindings[15]
      , (android.view.View) bindings[2]
      , (android.view.View) bindings[5]
      , (android.view.View) bindings[8]
      , (android.view.View) bindings[12]
      , (android.view.View) bindings[14]
      , (android.widget.TextView) bindings[7]
      , (android.widget.EditText) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) bindings[1]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Only the root's tag is reset here, since the other views were located by id.
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 marks a full invalidation. It keeps hasPendingBindings true until executeBindings
        // clears it.
        mDirtyFlags = 0x2L;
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
    // A pending toolbar change also counts as pending here.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the toolbar binding shares this binding's lifecycle owner.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding ToolbarBinding, int fieldId) {
    // Only field id 0 sets bit 0. Other ids return false and leave the flags unchanged.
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
    synchronized(this) {
      // The flags are cleared without being read, because no view here depends on them. The
      // toolbar applies its own changes on the next line.
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
}
