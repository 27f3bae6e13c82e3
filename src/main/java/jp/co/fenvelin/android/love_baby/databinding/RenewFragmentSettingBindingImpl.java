/*
 * Concrete binding for renew_fragment_setting: it maps the inflated tree into a 32-slot array and
 * assigns each slot to a field. Views with ids reach their slots through sViewsWithIds. The
 * remaining slots 0 to 11 come from mapBindings without an id entry, and those views have their
 * tags cleared afterwards. The layout has no variables or observed fields. A rebind therefore only
 * clears mDirtyFlags and writes nothing to the views. invalidateAll, hasPendingBindings and
 * executeBindings all read or write mDirtyFlags under the instance lock.
 */
package jp.co.fenvelin.android.love_baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.love_baby.R;

public class RenewFragmentSettingBindingImpl extends RenewFragmentSettingBinding  {

    /**
     * Set to null in the static block, so mapBindings receives no included-layout table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. For example, R.id.toolbar maps to 13, so
     * bindings[13] becomes the toolbar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 31 are keyed by id here. Slots 0 to 11 have no entry and are placed by
        // mapBindings through other means.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.debug_separator_1, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.childList, 14);
        sViewsWithIds.put(R.id.alert, 15);
        sViewsWithIds.put(R.id.separator_1, 16);
        sViewsWithIds.put(R.id.additional_vaccines, 17);
        sViewsWithIds.put(R.id.separator_2, 18);
        sViewsWithIds.put(R.id.hide_vaccines, 19);
        sViewsWithIds.put(R.id.separator_3, 20);
        sViewsWithIds.put(R.id.family, 21);
        sViewsWithIds.put(R.id.push, 22);
        sViewsWithIds.put(R.id.data, 23);
        sViewsWithIds.put(R.id.faq, 24);
        sViewsWithIds.put(R.id.contact, 25);
        sViewsWithIds.put(R.id.arrow, 26);
        sViewsWithIds.put(R.id.badge_contact, 27);
        sViewsWithIds.put(R.id.eula, 28);
        sViewsWithIds.put(R.id.privacy, 29);
        sViewsWithIds.put(R.id.app_version, 30);
        sViewsWithIds.put(R.id.device_info, 31);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout section1Layout;
    /**
     * Nullable because each separator binding is created only if its slot was filled.
     */
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section1Separator1;
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section1Separator2;
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section1Separator3;
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section1Separator4;
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section1Separator5;
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section1Separator6;
    @NonNull
    private final android.widget.LinearLayout section2Layout;
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section2Separator1;
    @Nullable
    private final jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding section2Separator2;

    public RenewFragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the slot count: the highest index used is 31 (device_info), plus one. A smaller
        // count would leave no room for the higher slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private RenewFragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor. For example, bindings[17] is
        // additional_vaccines and bindings[15] is alert, so swapping slots would hand a field the
        // wrong view. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , bindings[12] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[12]) : null
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            );
        // The superclass has already stored this view from slot 3. Its tag is cleared after it has
        // been placed in the bindings array. rootLayout, section1Layout and section2Layout below
        // are handled the same way.
        this.debugMenu.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.section1Layout = (android.widget.LinearLayout) bindings[1];
        this.section1Layout.setTag(null);
        // Slots 4, 5 and 8 to 11 hold the section 1 separators. Each is wrapped only if present,
        // giving null for an empty slot.
        this.section1Separator1 = bindings[4] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[4]) : null;
        this.section1Separator2 = bindings[5] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[5]) : null;
        this.section1Separator3 = bindings[8] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[8]) : null;
        this.section1Separator4 = bindings[9] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[9]) : null;
        this.section1Separator5 = bindings[10] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[10]) : null;
        this.section1Separator6 = bindings[11] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[11]) : null;
        this.section2Layout = (android.widget.LinearLayout) bindings[2];
        this.section2Layout.setTag(null);
        // Slots 6 and 7 hold the two section 2 separators, mapped the same way.
        this.section2Separator1 = bindings[6] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[6]) : null;
        this.section2Separator2 = bindings[7] != null ? jp.co.fenvelin.android.love_baby.databinding.IncludeSeparatorBinding.bind((View) bindings[7]) : null;
        // Marks the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit used. Any non-zero value makes hasPendingBindings
                // report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId, stores nothing, and always returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered (local field count 0), so no
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire rebind. No values are written to views.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows this to 0x1 before any
     * rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
