/*
 * Concrete binding for item_sickness. Each setter stores its value, sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings later takes and clears those bits, copies three strings from
 * the SicknessListModel into the text views and sets the click listener on the root. mDirtyFlags
 * is shared between the setters and executeBindings and is only touched inside synchronized(this).
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.love_baby.R;

public class ItemSicknessBindingImpl extends ItemSicknessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the separator is registered by id, at index 4 of the bindings array, because it has
        // no expression; the other views are located through layout tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSicknessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree into a five-slot array: 0 root, 1 title, 2 age, 3 datetime, 4
        // separator, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSicknessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were only needed to find these views during mapping.
        this.age.setTag(null);
        this.datetime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the field initialiser, so the initial all-ones flags are replaced by 0x4,
        // which still makes the first executeBindings run every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes both the 0x6 and the 0x5 tests, so
                // nothing is skipped.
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
        boolean variableSet = true;
        // These variable ids match the ones each setter passes to notifyPropertyChanged; any other
        // id returns false so the caller knows this layout lacks that variable.
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setSickness((jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel) variable);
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
            // Bit 0x1 marks the listener; it is set before requestRebind so the pending pass sees
            // it.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that the listener variable changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSickness(@Nullable jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel Sickness) {
        this.mSickness = Sickness;
        synchronized(this) {
            // Bit 0x2 marks the model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter called mid-pass marks
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel sickness = mSickness;
        java.lang.String sicknessHidukejikoku = null;
        java.lang.String sicknessSurei = null;
        java.lang.String sicknessTitle = null;

        // 0x6 is the model bit 0x2 or the full-refresh bit 0x4. After only setSickness, dirty is
        // 0x2: 0x2 & 0x6 is 2, so texts update, while 0x2 & 0x5 is 0, so the listener is left
        // alone.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model the three strings stay null and the text views are set to null
                // text.
                if (sickness != null) {
                    // read sickness.hidukejikoku()
                    sicknessHidukejikoku = sickness.hidukejikoku();
                    // read sickness.surei
                    sicknessSurei = sickness.getsurei();
                    // read sickness.title
                    sicknessTitle = sickness.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.age, sicknessSurei);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datetime, sicknessHidukejikoku);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, sicknessTitle);
        }
        // 0x5 is the listener bit 0x1 or the full-refresh bit 0x4, so the listener is reapplied
        // only when it changed or everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): sickness
        flag 2 (0x4L): null
    flag mapping end*/
}
