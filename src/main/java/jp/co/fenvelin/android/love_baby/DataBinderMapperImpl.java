/*
 * Maps the app's layout resource ids, the tag strings on inflated root views, and binding-variable
 * ids to one another for the data binding library. A binding request passes layoutId through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 18. The switch in getDataBinder then picks
 * the matching BindingImpl class, which is built only when the root view's tag equals that
 * layout's expected string. getLayoutId runs the reverse way, from tag to resource id, through
 * InnerLayoutIdLookup, while convertBrIdToString reads InnerBrLookup and collectDependencies
 * returns two more mappers to be used alongside this one. All tables are static, filled once
 * during class initialization and only read afterward.
 */
package jp.co.fenvelin.android.love_baby;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.fenvelin.android.love_baby.databinding.DialogProgressBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentAdditionalVaccineDetailBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentAdditionalVaccineEditBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentAdditionalVaccineListBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentInviteBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentInvitedBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentSettingDisplayVaccinesBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessDescriptionsBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessDetailBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessEditBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessListBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.FragmentWalkThroughBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.IncludeToolbarBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.ItemAdditionalVaccineBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.ItemHideVaccineBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.ItemSicknessBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.ItemSicknessDescriptionBindingImpl;
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentSettingBindingImpl;

/**
 * Extends the library's DataBinderMapper, so every public method below is an override the library
 * calls. No method keeps per-instance state, so separate instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes run from 1 to 18 with no gaps or repeats. Zero is left unused because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of
     * these layouts". Adding a layout needs a new positive code here, a put in the static block
     * below, a switch case and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_DIALOGPROGRESS = 1;

    private static final int LAYOUT_FRAGMENTADDITIONALVACCINEDETAIL = 2;

    private static final int LAYOUT_FRAGMENTADDITIONALVACCINEEDIT = 3;

    private static final int LAYOUT_FRAGMENTADDITIONALVACCINELIST = 4;

    private static final int LAYOUT_FRAGMENTINVITE = 5;

    private static final int LAYOUT_FRAGMENTINVITED = 6;

    private static final int LAYOUT_FRAGMENTSETTINGDISPLAYVACCINES = 7;

    private static final int LAYOUT_FRAGMENTSICKNESSDESCRIPTIONS = 8;

    private static final int LAYOUT_FRAGMENTSICKNESSDETAIL = 9;

    private static final int LAYOUT_FRAGMENTSICKNESSEDIT = 10;

    private static final int LAYOUT_FRAGMENTSICKNESSLIST = 11;

    private static final int LAYOUT_FRAGMENTWALKTHROUGH = 12;

    private static final int LAYOUT_INCLUDETOOLBAR = 13;

    private static final int LAYOUT_ITEMADDITIONALVACCINE = 14;

    private static final int LAYOUT_ITEMHIDEVACCINE = 15;

    private static final int LAYOUT_ITEMSICKNESS = 16;

    private static final int LAYOUT_ITEMSICKNESSDESCRIPTION = 17;

    private static final int LAYOUT_RENEWFRAGMENTSETTING = 18;

    /**
     * Keyed by R.layout resource id and valued by the LAYOUT_* codes above; its initial capacity
     * of 18 matches the 18 puts in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

    static {
        // Each put pairs one distinct layout resource id with one code, so no put overwrites
        // another and the table ends with 18 entries.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_additional_vaccine_detail, LAYOUT_FRAGMENTADDITIONALVACCINEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_additional_vaccine_edit, LAYOUT_FRAGMENTADDITIONALVACCINEEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_additional_vaccine_list, LAYOUT_FRAGMENTADDITIONALVACCINELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_invite, LAYOUT_FRAGMENTINVITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_invited, LAYOUT_FRAGMENTINVITED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_setting_display_vaccines, LAYOUT_FRAGMENTSETTINGDISPLAYVACCINES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_descriptions, LAYOUT_FRAGMENTSICKNESSDESCRIPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_detail, LAYOUT_FRAGMENTSICKNESSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_edit, LAYOUT_FRAGMENTSICKNESSEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_list, LAYOUT_FRAGMENTSICKNESSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.fragment_walk_through, LAYOUT_FRAGMENTWALKTHROUGH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.item_additional_vaccine, LAYOUT_ITEMADDITIONALVACCINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.item_hide_vaccine, LAYOUT_ITEMHIDEVACCINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.item_sickness, LAYOUT_ITEMSICKNESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.item_sickness_description, LAYOUT_ITEMSICKNESSDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.fenvelin.android.love_baby.R.layout.renew_fragment_setting, LAYOUT_RENEWFRAGMENTSETTING);
    }

    /**
     * Builds the binding for a single root view. Example: R.layout.fragment_invite looks up to 5,
     * the switch takes the LAYOUT_FRAGMENTINVITE case, and only a tag equal to
     * "layout/fragment_invite_0" yields a new FragmentInviteBindingImpl. Any other tag throws
     * IllegalArgumentException naming the layout and the received tag, and a layoutId missing from
     * the table returns null without touching the view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId absent from the table comes back as 0 here rather than throwing, so the
        // positive test below sends it straight to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be one of the 18, so view must be
            // non-null only in that case. A null tag is rejected with a RuntimeException before
            // any case is tried.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The code is always between 1 and 18 here, and each value has its own case that
            // either returns or throws, so no case falls through and control never leaves the
            // switch normally.
            switch(localizedLayoutId) {
                case  LAYOUT_DIALOGPROGRESS: {
                    // equals is called on the literal rather than on tag, so any tag object,
                    // including one that is not a String, is compared without a cast and simply
                    // fails the match.
                    if("layout/dialog_progress_0".equals(tag)) {
                        return new DialogProgressBindingImpl(component, view);
                    }
                    // The message includes the expected layout name and the received tag's string
                    // form.
                    throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDITIONALVACCINEDETAIL: {
                    if("layout/fragment_additional_vaccine_detail_0".equals(tag)) {
                        return new FragmentAdditionalVaccineDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_additional_vaccine_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDITIONALVACCINEEDIT: {
                    if("layout/fragment_additional_vaccine_edit_0".equals(tag)) {
                        return new FragmentAdditionalVaccineEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_additional_vaccine_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDITIONALVACCINELIST: {
                    if("layout/fragment_additional_vaccine_list_0".equals(tag)) {
                        return new FragmentAdditionalVaccineListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_additional_vaccine_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINVITE: {
                    if("layout/fragment_invite_0".equals(tag)) {
                        return new FragmentInviteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_invite is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINVITED: {
                    if("layout/fragment_invited_0".equals(tag)) {
                        return new FragmentInvitedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_invited is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGDISPLAYVACCINES: {
                    if("layout/fragment_setting_display_vaccines_0".equals(tag)) {
                        return new FragmentSettingDisplayVaccinesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting_display_vaccines is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSICKNESSDESCRIPTIONS: {
                    if("layout/fragment_sickness_descriptions_0".equals(tag)) {
                        return new FragmentSicknessDescriptionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sickness_descriptions is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSICKNESSDETAIL: {
                    if("layout/fragment_sickness_detail_0".equals(tag)) {
                        return new FragmentSicknessDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sickness_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSICKNESSEDIT: {
                    if("layout/fragment_sickness_edit_0".equals(tag)) {
                        return new FragmentSicknessEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sickness_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSICKNESSLIST: {
                    if("layout/fragment_sickness_list_0".equals(tag)) {
                        return new FragmentSicknessListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sickness_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWALKTHROUGH: {
                    if("layout/fragment_walk_through_0".equals(tag)) {
                        return new FragmentWalkThroughBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_walk_through is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDETOOLBAR: {
                    if("layout/include_toolbar_0".equals(tag)) {
                        return new IncludeToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMADDITIONALVACCINE: {
                    if("layout/item_additional_vaccine_0".equals(tag)) {
                        return new ItemAdditionalVaccineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_additional_vaccine is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHIDEVACCINE: {
                    if("layout/item_hide_vaccine_0".equals(tag)) {
                        return new ItemHideVaccineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_hide_vaccine is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSICKNESS: {
                    if("layout/item_sickness_0".equals(tag)) {
                        return new ItemSicknessBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sickness is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSICKNESSDESCRIPTION: {
                    if("layout/item_sickness_description_0".equals(tag)) {
                        return new ItemSicknessDescriptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sickness_description is invalid. Received: " + tag);
                }
                case  LAYOUT_RENEWFRAGMENTSETTING: {
                    if("layout/renew_fragment_setting_0".equals(tag)) {
                        return new RenewFragmentSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for renew_fragment_setting is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above
        // returns or throws.
        return null;
    }

    /**
     * Variant for a layout with several root views. It returns null for a null or empty array, and
     * it throws RuntimeException when the layout is known and the first view has a null tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length tests must come before views[0] is read, or an empty array would
        // throw ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is inspected; the tags of any later views are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverses the tag check: it maps a root-view tag string to its R.layout id, or to 0 when the
     * tag is null or unknown. Example: "layout/item_sickness_0" gives R.layout.item_sickness,
     * while "layout/item_sickness_1" is not a key and gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get(null) would also give null and so 0, but returning early skips the lookup
        // and does not start the initialization of InnerLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer, so
        // the tag table is built only when a tag is first looked up.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only after the null test, so an unknown tag yields 0 instead of a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a numeric binding-variable id into its name from InnerBrLookup. Example: 11 gives
     * "sickness", while an id outside 0 to 16, such as 17 or -1, is not a key and gives null,
     * which is passed back unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list on each call holding two mappers: the baseAdapters mapper first and the
     * agree-dialog package's mapper second. The capacity of 2 matches those two adds.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.co.fenvelin.android.common.agreedialog.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class, so the id-to-name table is filled only when convertBrIdToString first touches
     * sKeys. Java initializes a nested class on first use of its static field.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 17 matches the 17 ids from 0 to 16 put below. Keys must stay unique,
         * because a second put for the same id replaces the first name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(17);

        static {
            // Id 0 maps to "_all", and ids 1 to 16 are listed in alphabetical order of their
            // names.
            sKeys.put(0, "_all");
            sKeys.put(1, "checkedChangedListener");
            sKeys.put(2, "clickListener");
            sKeys.put(3, "mAgreeDialog");
            sKeys.put(4, "onClickClear");
            sKeys.put(5, "onClickDelete");
            sKeys.put(6, "onClickEdit");
            sKeys.put(7, "onClickInvite");
            sKeys.put(8, "onClickListener");
            sKeys.put(9, "onClickSetting");
            sKeys.put(10, "onClickTimes");
            sKeys.put(11, "sickness");
            sKeys.put(12, "sicknessDescriptions");
            sKeys.put(13, "vaccine");
            sKeys.put(14, "vaccineInfo");
            sKeys.put(15, "vaccineMasterEntity");
            sKeys.put(16, "viewModel");
        }
    }

    /**
     * Holder for the tag-to-resource-id table, read only by getLayoutId. It covers the same 18
     * layouts as INTERNAL_LAYOUT_ID_LOOKUP, but is keyed by the tag strings that getDataBinder
     * compares against.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are strings, so a HashMap is used. Each key must match, character for character,
         * the literal tested in the corresponding switch case, or getLayoutId and getDataBinder
         * would disagree about that layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

        static {
            // Each key ends in "_0" exactly like the literals in getDataBinder, so a tag with any
            // other suffix finds no entry and maps to 0.
            sKeys.put("layout/dialog_progress_0", jp.co.fenvelin.android.love_baby.R.layout.dialog_progress);
            sKeys.put("layout/fragment_additional_vaccine_detail_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_additional_vaccine_detail);
            sKeys.put("layout/fragment_additional_vaccine_edit_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_additional_vaccine_edit);
            sKeys.put("layout/fragment_additional_vaccine_list_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_additional_vaccine_list);
            sKeys.put("layout/fragment_invite_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_invite);
            sKeys.put("layout/fragment_invited_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_invited);
            sKeys.put("layout/fragment_setting_display_vaccines_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_setting_display_vaccines);
            sKeys.put("layout/fragment_sickness_descriptions_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_descriptions);
            sKeys.put("layout/fragment_sickness_detail_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_detail);
            sKeys.put("layout/fragment_sickness_edit_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_edit);
            sKeys.put("layout/fragment_sickness_list_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_sickness_list);
            sKeys.put("layout/fragment_walk_through_0", jp.co.fenvelin.android.love_baby.R.layout.fragment_walk_through);
            sKeys.put("layout/include_toolbar_0", jp.co.fenvelin.android.love_baby.R.layout.include_toolbar);
            sKeys.put("layout/item_additional_vaccine_0", jp.co.fenvelin.android.love_baby.R.layout.item_additional_vaccine);
            sKeys.put("layout/item_hide_vaccine_0", jp.co.fenvelin.android.love_baby.R.layout.item_hide_vaccine);
            sKeys.put("layout/item_sickness_0", jp.co.fenvelin.android.love_baby.R.layout.item_sickness);
            sKeys.put("layout/item_sickness_description_0", jp.co.fenvelin.android.love_baby.R.layout.item_sickness_description);
            sKeys.put("layout/renew_fragment_setting_0", jp.co.fenvelin.android.love_baby.R.layout.renew_fragment_setting);
        }
    }
}
