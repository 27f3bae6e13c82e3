/*
 * Binds the invited-screen layout. The constructor resolves the root, the settings button, the
 * included toolbar binding and two id-mapped views into a five-slot array, then marks everything
 * dirty. Setting the click listener raises a flag and schedules a rebind. executeBindings then
 * copies and clears the dirty bits under the lock, and sets the listener on the settings button
 * only when its bit or the full-invalidate bit is set. Toolbar changes, the lifecycle owner and
 * rebinds are passed on to the nested toolbar binding.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import jp.co.fenvelin.android.love_baby.R;

public class FragmentInvitedBindingImpl extends FragmentInvitedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0, the settings button at 1, the toolbar include at 2, and the
        // two id-mapped views at 3 and 4, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barcode_scanner, 3);
        sViewsWithIds.put(R.id.invited_info_text, 4);
    }
    @NonNull
    private final ConstraintLayout boundView0;

    public FragmentInvitedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentInvitedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the toolbar binding, which onFieldChange
        // routes to onChangeToolbar.
        super(bindingComponent, root, 1
            , (DecoratedBarcodeView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (IncludeToolbarBinding) bindings[2]
            );
        this.boundView0 = (ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        // The button has no entry in sViewsWithIds, so it is located through its binding tag,
        // which is cleared here once the view is captured.
        this.toSettingButton.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings applies the listener even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed in, because 0x4 stands for a full rebind
                // and the 0x6 mask in executeBindings already covers it.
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
        // Pending work in the nested toolbar also counts, since its bindings run from this
        // binding's executeBindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setOnClickSetting also passes to notifyPropertyChanged is accepted; any
        // other id returns false, telling the caller this layout has no such variable.
        if (9 == variableId) {
            setOnClickSetting((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickSetting(@Nullable View.OnClickListener OnClickSetting) {
        // The field is stored before the flag and the rebind request, so the rebind reads the new
        // listener.
        this.mOnClickSetting = OnClickSetting;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
                return onChangeToolbar((IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(IncludeToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Marks the toolbar bit; returning true tells the framework that the
                        // change needs a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a flag set by a setter after this point
        // survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClickSetting = mOnClickSetting;

        // Example: after construction the flags are 0x4, and 0x4 & 0x6 is nonzero, so the listener
        // is set. A toolbar-only change leaves 0x1, and 0x1 & 0x6 is 0, so the button is left
        // alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toSettingButton.setOnClickListener(onClickSetting);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): onClickSetting
        flag 2 (0x4L): null
    flag mapping end*/
}
