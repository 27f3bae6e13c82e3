/*
 * Implements the two-variable item_additional_vaccine binding with a dirty-flag bitmask. Each
 * setter stores its value, sets its own bit under the object lock, notifies observers and requests
 * a rebind. executeBindings later takes and clears the bits in one locked step and updates only
 * the views whose inputs changed. invalidateAll sets a third bit that covers every input, and the
 * constructor calls it so the first pass fills both views.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemAdditionalVaccineBindingImpl extends ItemAdditionalVaccineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both views are found by tag: the root (layout/item_additional_vaccine_0) in slot 0 and
        // the name text (binding_1) in slot 1.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemAdditionalVaccineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills a two-slot array from the views' binding tags. The
        // two null arguments mean there are no included layouts and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAdditionalVaccineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used for mapping are cleared once the views have been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x4 alone selects both update branches because
                // it lies in both masks, 0x5 and 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over counts as pending, including one a setter set after the last pass
            // took the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 2 is BR.clickListener and 13 is BR.vaccine.
        boolean variableSet = true;
        // An unknown id returns false and changes nothing. A value of the wrong type fails the
        // cast with a ClassCastException.
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setVaccine((jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 reaches only the listener branch: 0x1 & 0x5 is nonzero, but 0x1 & 0x6 is
            // zero, so the text is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setVaccine(@Nullable jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity Vaccine) {
        this.mVaccine = Vaccine;
        synchronized(this) {
            // Bit 0x2 reaches only the text branch, since 0x2 & 0x5 is zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass keeps its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity vaccine = mVaccine;
        java.lang.String vaccineVaccineName = null;

        // Example: after setVaccine alone the flags are 0x2. 0x2 & 0x6 is nonzero, so the name is
        // read and written, while 0x2 & 0x5 is zero, so the listener is not reassigned.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null vaccine leaves vaccineVaccineName null, and that null is what setText
                // receives.
                if (vaccine != null) {
                    // read vaccine.vaccineName
                    vaccineVaccineName = vaccine.getVaccineName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vaccineVaccineName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): vaccine
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
