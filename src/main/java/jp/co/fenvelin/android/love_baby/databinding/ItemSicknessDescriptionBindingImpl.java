/*
 * Implements the sickness-description item binding with the same dirty-flag scheme as the vaccine
 * row. Its inputs are a click listener and a SicknessDescriptionsData value on bits 0x1 and 0x2,
 * with 0x4 for a full refresh. Three tagged views are mapped: the root FrameLayout is kept here,
 * and the other two go to the superclass constructor. On each pass the listener is set on
 * sicknessDescriptionsButton, and the data's button text is written to sicknessName.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSicknessDescriptionBindingImpl extends ItemSicknessDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view is found by tag: the root (layout/item_sickness_description_0) in slot 0,
        // the button (binding_1) in slot 1 and the name (binding_2) in slot 2.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSicknessDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, then the two views that the superclass receives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSicknessDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be a ConstraintLayout and slot 2 a TextView, or these casts throw a
        // ClassCastException before the superclass is built.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The mapping tags are cleared on all three views once they are captured.
        this.mboundView0.setTag(null);
        this.sicknessDescriptionsButton.setTag(null);
        this.sicknessName.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so one full refresh rebinds both the
                // listener and the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 8 is BR.onClickListener and 12 is BR.sicknessDescriptions.
        boolean variableSet = true;
        // Ids other than 8 and 12 return false without touching any state, and a value of the
        // wrong type fails its cast.
        if (8 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setSicknessDescriptions((jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x1 reaches only the listener branch, since 0x1 & 0x6 is zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSicknessDescriptions(@Nullable jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData SicknessDescriptions) {
        this.mSicknessDescriptions = SicknessDescriptions;
        synchronized(this) {
            // Bit 0x2 reaches only the text branch, since 0x2 & 0x5 is zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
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
        // Taking and zeroing the flags in one locked step keeps any bit set by a concurrent setter
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released. A setter that lands in between supplies
        // its new value now and also leaves its bit for another pass.
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData sicknessDescriptions = mSicknessDescriptions;
        java.lang.String sicknessDescriptionsButtonText = null;

        // Example: setSicknessDescriptions with a value whose button text is "A" sets 0x2. 0x2 &
        // 0x6 is nonzero, so "A" is written to sicknessName, and 0x2 & 0x5 is zero, so the
        // listener is kept.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null data object leaves the text null, and that null is written to
                // sicknessName.
                if (sicknessDescriptions != null) {
                    // read sicknessDescriptions.buttonText (the label, with its line break)
                    sicknessDescriptionsButtonText = sicknessDescriptions.getButtonText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.sicknessDescriptionsButton.setOnClickListener(onClickListener);
        }
        // The button text goes into sicknessName, while sicknessDescriptionsButton receives only
        // the listener.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sicknessName, sicknessDescriptionsButtonText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): sicknessDescriptions
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
