/*
 * Implements the vaccine-detail binding by recording which inputs changed in a bit mask and
 * pushing only those into the views. Each setter stores its value, sets one dirty bit, announces
 * the property and asks for a rebind. executeBindings later takes and clears the mask under the
 * lock and applies only the view updates whose masks intersect it. The included toolbar binding is
 * handled alongside this one: it is invalidated, checked for pending work, given the lifecycle
 * owner and executed here, and its changes come back through onFieldChange.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.love_baby.R;

public class FragmentAdditionalVaccineDetailBindingImpl extends FragmentAdditionalVaccineDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root, which includes include_toolbar at index 5; the 16 slots match the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {5},
            new int[] {jp.co.fenvelin.android.love_baby.R.layout.include_toolbar});
        // Views that have ids but no bound values take indices 6 to 15; indices 1 to 4 are the
        // views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.separator_1, 6);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.vaccine_name_wrapper, 7);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.label_vaccine_name, 8);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.vaccine_name_arrow_dummy, 9);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.separator_2, 10);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.max_times_wrapper, 11);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.label_max_times, 12);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.times_arrow, 13);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.separator_3, 14);
        sViewsWithIds.put(jp.co.fenvelin.android.love_baby.R.id.vertical_guideline, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAdditionalVaccineDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an Object[16] keyed by these indices,
        // which the private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentAdditionalVaccineDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local-field count, so only the toolbar, as field 0, is observed. Array
        // indices map to parameters by position; for example, bindings[1] becomes vaccineName and
        // bindings[5] becomes the toolbar binding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            );
        this.deleteButton.setTag(null);
        this.editButton.setTag(null);
        this.maxTimes.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the toolbar binding route its rebind requests through this binding.
        setContainedBinding(this.toolbar);
        this.vaccineName.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first executeBindings sees complete views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones mask with bit 4
                // alone. Since 0x18, 0x14 and 0x12 all contain 0x10, every view update runs on the
                // next pass.
                mDirtyFlags = 0x10L;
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
        // Ids 6, 5 and 15 are the property ids each setter passes to notifyPropertyChanged. An
        // unknown id changes nothing and returns false, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        // onClickEdit
        if (6 == variableId) {
            setOnClickEdit((android.view.View.OnClickListener) variable);
        }
        // onClickDelete
        else if (5 == variableId) {
            setOnClickDelete((android.view.View.OnClickListener) variable);
        }
        // vaccineMasterEntity
        else if (15 == variableId) {
            setVaccineMasterEntity((jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickEdit(@Nullable android.view.View.OnClickListener OnClickEdit) {
        this.mOnClickEdit = OnClickEdit;
        synchronized(this) {
            // Bit 1 feeds only the 0x12 mask, so setting the edit listener alone reattaches
            // editButton's listener without recomputing either text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setOnClickDelete(@Nullable android.view.View.OnClickListener OnClickDelete) {
        this.mOnClickDelete = OnClickDelete;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setVaccineMasterEntity(@Nullable jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity VaccineMasterEntity) {
        this.mVaccineMasterEntity = VaccineMasterEntity;
        synchronized(this) {
            // Bit 3 lies in the 0x18 mask, so a new entity recomputes both the name and the
            // formatted times text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, the only observed field given the count of 1 passed to the
        // superclass; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // 0 means all properties changed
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
            // Copying and clearing under the lock means a setter called during this pass marks its
            // bit for a later pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxVaccineMasterEntityMaxTimesAndroidStringTimes = null;
        android.view.View.OnClickListener onClickEdit = mOnClickEdit;
        android.view.View.OnClickListener onClickDelete = mOnClickDelete;
        jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity vaccineMasterEntity = mVaccineMasterEntity;
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxVaccineMasterEntityVaccineName = null;

        if ((dirtyFlags & 0x18L) != 0) {
                int vaccineMasterEntityMaxTimes = 0;

                // A null entity leaves the name null and the count 0, so maxTimes shows the times
                // string formatted with 0.
                if (vaccineMasterEntity != null) {
                    // read vaccineMasterEntity.vaccineName
                    androidXDatabindingViewDataBindingSafeUnboxVaccineMasterEntityVaccineName = vaccineMasterEntity.getVaccineName();
                    // read vaccineMasterEntity.maxTimes
                    vaccineMasterEntityMaxTimes = vaccineMasterEntity.getMaxTimes();
                }


                // read @string/times
                androidXDatabindingViewDataBindingSafeUnboxVaccineMasterEntityMaxTimesAndroidStringTimes = maxTimes.getResources().getString(R.string.times, vaccineMasterEntityMaxTimes);
        }
        // After setOnClickDelete alone the mask is 0x4: 0x4 & 0x14 is nonzero while 0x4 & 0x12 and
        // 0x4 & 0x18 are zero, so only deleteButton is updated.
        if ((dirtyFlags & 0x14L) != 0) {
            this.deleteButton.setOnClickListener(onClickDelete);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.editButton.setOnClickListener(onClickEdit);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxTimes, androidXDatabindingViewDataBindingSafeUnboxVaccineMasterEntityMaxTimesAndroidStringTimes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vaccineName, androidXDatabindingViewDataBindingSafeUnboxVaccineMasterEntityVaccineName);
        }
        // The toolbar's pending bindings run in the same pass, whichever bits were set here.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): onClickEdit
        flag 2 (0x4L): onClickDelete
        flag 3 (0x8L): vaccineMasterEntity
        flag 4 (0x10L): null
    flag mapping end*/
}
