/*
 * Concrete binding for the sickness detail screen. It sorts the inflated views into an 18-slot
 * array, links the included toolbar binding, and copies fields of the view model's SicknessEntity
 * LiveData into four text views. Changes arrive through setViewModel, through onFieldChange when
 * the LiveData or the toolbar reports one, or through invalidateAll; each sets bits in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits, re-reads the view
 * model only when bits 1 to 3 are set, and always forwards to the toolbar. Every access to
 * mDirtyFlags in these methods sits inside synchronized(this).
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

public class FragmentSicknessDetailBindingImpl extends FragmentSicknessDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The array has 18 slots. Index 0 is the root ConstraintLayout, 1 to 4 are the bound text
    // views, 5 is the included toolbar, and 6 to 17 are the views listed below by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // The root, slot 0, includes include_toolbar, and that binding goes into slot 5.
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {5},
        new int[] {R.layout.include_toolbar});
    // Views that have ids but carry no bound values are looked up by id and stored at the paired
    // slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.separator_1, 6);
    sViewsWithIds.put(R.id.form_date, 7);
    sViewsWithIds.put(R.id.separator_2, 8);
    sViewsWithIds.put(R.id.form_time, 9);
    sViewsWithIds.put(R.id.separator_3, 10);
    sViewsWithIds.put(R.id.form_title, 11);
    sViewsWithIds.put(R.id.separator_4, 12);
    sViewsWithIds.put(R.id.separator_5, 13);
    sViewsWithIds.put(R.id.separator_6, 14);
    sViewsWithIds.put(R.id.vertical_guideline, 15);
    sViewsWithIds.put(R.id.delete_button, 16);
    sViewsWithIds.put(R.id.edit_button, 17);
  }
  /**
   * Root view of the layout, kept so its tag can be reset in the constructor.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentSicknessDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root once and fills the array, which the private constructor then
    // reads by fixed index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private FragmentSicknessDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 reserves local field 0 for the toolbar binding and local field 1 for the view model's
    // LiveData, matching the cases in onFieldChange. Each slot is cast to the matching base-class
    // parameter type, so the indices here must agree with sIncludes and sViewsWithIds.
    super(bindingComponent, root, 2
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[17]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[11]
      , (android.widget.TextView) bindings[4]
      , (android.view.View) bindings[6]
      , (android.view.View) bindings[8]
      , (android.view.View) bindings[10]
      , (android.view.View) bindings[12]
      , (android.view.View) bindings[13]
      , (android.view.View) bindings[14]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) bindings[5]
      , (androidx.constraintlayout.widget.Guideline) bindings[15]
      );
    // Clears the tags that mapBindings relied on to locate these bound views.
    this.date.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.memo.setTag(null);
    this.time.setTag(null);
    this.title.setTag(null);
    // Links the toolbar binding to this one as its container.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Sets the flags for a full refresh, so the first executeBindings fills the text views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is flag 3. It falls inside the 0xe mask in executeBindings, so a full refresh
        // re-reads the view model.
        mDirtyFlags = 0x8L;
    }
    // Also resets the toolbar, so both bindings refresh on the next pass.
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
    // A pending toolbar change also counts, so the answer covers the whole screen.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 16 is the variable id for the view model here, the same id later passed to
    // notifyPropertyChanged. Any other id is reported as not set.
    if (16 == variableId) {
      setViewModel((jp.co.fenvelin.android.love_baby.viewmodel.SicknessDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable jp.co.fenvelin.android.love_baby.viewmodel.SicknessDetailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 2 records that the model itself changed, which makes executeBindings re-read
      // sicknessTblData and update its registration.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included toolbar binding uses the same lifecycle owner.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) object, fieldId);
      case 1 :
        return onChangeViewModelSicknessTblData((androidx.lifecycle.LiveData<jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding ToolbarBinding, int fieldId) {
    // Only field id 0 sets bit 0. Any other id leaves the flags untouched and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSicknessTblData(androidx.lifecycle.LiveData<jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity> ViewModelSicknessTblData, int fieldId) {
    // Flag 1 records that the observed LiveData reported a change.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock. A change flagged while bindings run then sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelSicknessTblDataHiduke = null;
    androidx.lifecycle.LiveData<jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity> viewModelSicknessTblData = null;
    java.lang.String viewModelSicknessTblDataMemo = null;
    jp.co.fenvelin.android.love_baby.viewmodel.SicknessDetailViewModel viewModel = mViewModel;
    java.lang.String viewModelSicknessTblDataTitle = null;
    jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity viewModelSicknessTblDataGetValue = null;
    java.lang.String viewModelSicknessTblDataJikoku = null;

    // 0xe combines flags 1, 2 and 3. A toolbar-only change gives 0x1 & 0xe = 0 and skips the
    // model. After setViewModel, 0x4 & 0xe = 4, so the model is re-read.
    if ((dirtyFlags & 0xeL) != 0) {



      if (viewModel != null) {
        // read viewModel.sicknessTblData
        viewModelSicknessTblData = viewModel.getSicknessTblData();
      }
      // This runs even when the LiveData is null, which drops any earlier registration at local
      // field 1. Otherwise its updates reach onChangeViewModelSicknessTblData.
      updateLiveDataRegistration(1, viewModelSicknessTblData);


      if (viewModelSicknessTblData != null) {
        // read viewModel.sicknessTblData.getValue()
        viewModelSicknessTblDataGetValue = viewModelSicknessTblData.getValue();
      }


      // If there is no view model, no LiveData or no current value, all four strings stay null and
      // the text views get null text.
      if (viewModelSicknessTblDataGetValue != null) {
        // read viewModel.sicknessTblData.getValue().memo
        viewModelSicknessTblDataMemo = viewModelSicknessTblDataGetValue.getMemo();
        // read viewModel.sicknessTblData.getValue().title
        viewModelSicknessTblDataTitle = viewModelSicknessTblDataGetValue.getTitle();
        // read viewModel.sicknessTblData.getValue().hiduke()
        viewModelSicknessTblDataHiduke = viewModelSicknessTblDataGetValue.hiduke();
        // read viewModel.sicknessTblData.getValue().jikoku()
        viewModelSicknessTblDataJikoku = viewModelSicknessTblDataGetValue.jikoku();
      }
    }
    // Uses the same mask as above, so the views are written only when the strings were just
    // computed.
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelSicknessTblDataHiduke);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memo, viewModelSicknessTblDataMemo);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelSicknessTblDataJikoku);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelSicknessTblDataTitle);
    }
    // Runs whatever the flags are; the toolbar binding checks its own pending work.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): viewModel.sicknessTblData
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
