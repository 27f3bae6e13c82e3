/*
 * Implements the item_hide_vaccine binding by tracking which inputs changed in a bit mask and
 * applying only those changes to the views. Each setter stores its value, sets its bit, notifies
 * observers and asks for a rebind. executeBindings later takes and clears the mask under a lock,
 * then writes the views the set bits cover. The vaccine model drives the switch's checked state
 * and the name text, and the listener is attached to the switch. Construction marks everything
 * dirty, so the first pass writes all views.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel;

public class ItemHideVaccineBindingImpl extends ItemHideVaccineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The separator has no binding expression, but it still needs a slot in the bindings
        // array. This entry puts it at index 3 by its ID.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemHideVaccineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views from the tree into an array. The indices are used below: 0
        // is the top view, 1 vacName, 2 hiddenSwitch, 3 separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHideVaccineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[1]
            );
        // Clearing the tags on bound views drops the markers that were used to locate them. The
        // root gets its own tag on the following line.
        this.hiddenSwitch.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vacName.setTag(null);
        setRootTag(root);
        // Flags every binding dirty so the first execution fills in the switch, text and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-inputs bit. Both masks checked in executeBindings include it, so
                // this single bit forces every view update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some input changed since the last execution and the views are
            // stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the two IDs this layout declares. A mismatched object type throws
     * ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14: vaccineInfo, 1: checkedChangedListener
        if (14 == variableId) {
            setVaccineInfo((SettingDisplayVaccinesModel) variable);
        }
        else if (1 == variableId) {
            setCheckedChangedListener((CompoundButton.OnCheckedChangeListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVaccineInfo(@Nullable SettingDisplayVaccinesModel VaccineInfo) {
        this.mVaccineInfo = VaccineInfo;
        synchronized(this) {
            // Sets the vaccineInfo bit. Only the switch state and the name text are rewritten; the
            // listener stays as it is.
            mDirtyFlags |= 0x1L;
        }
        // Notifying with the variable's ID lets property observers react before the views are
        // rebound.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setCheckedChangedListener(@Nullable CompoundButton.OnCheckedChangeListener CheckedChangedListener) {
        this.mCheckedChangedListener = CheckedChangedListener;
        synchronized(this) {
            // Sets the listener bit, which selects only the setListeners step in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running concurrently sets its bit
            // in the fresh mask. That change is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingDisplayVaccinesModel vaccineInfo = mVaccineInfo;
        CompoundButton.OnCheckedChangeListener checkedChangedListener = mCheckedChangedListener;
        boolean vaccineInfoIsHidden = false;
        String vaccineInfoVaccineName = null;
        boolean vaccineInfoIsHiddenFalse = false;

        // 0x5 covers the vaccineInfo bit and the all-inputs bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model, isHidden stays false and the name stays null. The switch then
                // shows checked and the text is cleared.
                if (vaccineInfo != null) {
                    // read vaccineInfo.isHidden
                    vaccineInfoIsHidden = vaccineInfo.isHidden();
                    // read vaccineInfo.vaccineName
                    vaccineInfoVaccineName = vaccineInfo.getVaccineName();
                }


                // read !vaccineInfo.isHidden
                vaccineInfoIsHiddenFalse = !vaccineInfoIsHidden;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.hiddenSwitch, vaccineInfoIsHiddenFalse);
            TextViewBindingAdapter.setText(this.vacName, vaccineInfoVaccineName);
        }
        // 0x6 covers the listener bit and the all-inputs bit. For example, after only
        // setVaccineInfo the mask is 0x1, so this block is skipped and the listener is left
        // unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

            // The null second argument means no attribute-change listener is attached alongside
            // the checked-change listener.
            CompoundButtonBindingAdapter.setListeners(this.hiddenSwitch, checkedChangedListener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vaccineInfo
        flag 1 (0x2L): checkedChangedListener
        flag 2 (0x4L): null
    flag mapping end*/
}
