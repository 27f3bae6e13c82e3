/*
 * Hosts a bottom navigation bar whose selections replace the activity's fragmentRoot container
 * with Home, Plan, Graph, Record or Setting screens, using the activity's fragment manager. On
 * first creation it selects Home, then maps the activity intent's "screen" extra through
 * ScreenLinkType to open a sickness description screen. Badges on the plan and setting items come
 * from the "vaccine" shared preferences. Outside callers can remove a badge by menu position,
 * close the present list, or reveal a root that was created hidden through KEY_HIDE.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common

import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.deeplink.ScreenLinkType
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentMamaBinding
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.GraphFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness.SicknessListFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.home.HomeFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.plan.PlanFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingFragment
import jp.co.fenvelin.android.love_baby.ui.navigator.FragmentNavigator
import jp.co.fenvelin.android.love_baby.ui.view.ads.PresentButton
import kotlin.jvm.JvmStatic

@AndroidEntryPoint(GA4Fragment::class)
class MamaFragment : Hilt_MamaFragment(), BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The BOTTOM_NAVI values are menu positions passed to menu.getItem, not menu item ids;
     * setBadge uses PLAN (1) and SETTING (4), and removeBadge expects one of these positions.
     */
    companion object {
        /**
         * When this argument is true, onCreateView makes the root INVISIBLE, and it stays hidden
         * until show() is called.
         */
        const val KEY_HIDE = "hide"
        var BOTTOM_NAVI_HOME = 0
        var BOTTOM_NAVI_PLAN = 1
        var BOTTOM_NAVI_CALENDAR = 2
        var BOTTOM_NAVI_GRAPH = 3
        var BOTTOM_NAVI_SETTING = 4

        @JvmStatic
        fun newInstance(): MamaFragment {
            // An empty bundle is still attached so requireArguments() in onCreateView finds one;
            // KEY_HIDE is then read as its default, false.
            val args = Bundle()
            val fragment = MamaFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; removeBadge, closePresentList and show read it, so calling them
     * before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RenewFragmentMamaBinding

    override val screenName: String get() = ""
    override fun screenName(): String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RenewFragmentMamaBinding.inflate(layoutInflater)
        // The listener is registered before selectedItemId is assigned, so selecting Home below
        // reaches onNavigationItemSelected and commits HomeFragment.
        binding.bottomNavi.setOnNavigationItemSelectedListener(this)
        val screenName = requireActivity().intent.getStringExtra("screen")
        val type = ScreenLinkType.of(screenName)

        // Only a fresh creation selects Home and follows the deep link. After recreation neither
        // step runs, and the present button is shown again only if a fragment tagged "HOME" is
        // present.
        if (savedInstanceState == null) {
            binding.bottomNavi.selectedItemId = R.id.bottom_navi_home

            // This runs after the Home transaction has been committed, so the deep-link screen is
            // scheduled on top of Home.
            if (type != ScreenLinkType.NONE) moveToDestination(type)
        } else if (requireActivity().supportFragmentManager.findFragmentByTag("HOME") != null) {
            PresentButton.show(this, binding.root)
        }

        // バッジ設定
        setBadge()

        if (requireArguments().getBoolean(KEY_HIDE, false)) {
            binding.root.visibility = View.INVISIBLE
        }

        // The flag is written as true only when it is still false or missing; on later creations
        // the read returns true and the write is skipped.
        val wrapperShared = WrapperShared(activity)

        if (!wrapperShared.getBoolean(
                "KEY_IS_SHOWN_LOTA_REGULAR",
                false,
            )
        ) {
            wrapperShared.saveBoolean(
                "KEY_IS_SHOWN_LOTA_REGULAR",
                true,
            )
        }

        return binding.root
    }

    /**
     * NONE and SETTING_PAIRING do nothing. SICKNESS_ILLNESS_INJURY opens the sickness descriptions
     * list. Every other type goes through convertToSicknessDescriptionData.
     */
    private fun moveToDestination(screenLinkType: ScreenLinkType) {
        when (screenLinkType) {
            ScreenLinkType.NONE -> {
            }

            ScreenLinkType.SICKNESS_ILLNESS_INJURY -> {
                FragmentNavigator.moveToSicknessDescriptionsFragment(
                    requireActivity().supportFragmentManager,
                    requireContext(),
                )
            }

            ScreenLinkType.SETTING_PAIRING -> {
            }

            else -> {
                // For example, SICKNESS_INFLUENZA maps to INFLUENZA and opens that description. A
                // type with no mapping yields null, and the method returns without navigating.
                val data = convertToSicknessDescriptionData(screenLinkType) ?: return
                FragmentNavigator.moveToEachSicknessDescription(
                    requireActivity(),
                    data,
                )
            }
        }
    }

    private fun convertToSicknessDescriptionData(type: ScreenLinkType): SicknessDescriptionsData? {
        return when (type) {
            ScreenLinkType.SICKNESS_HFMD -> SicknessDescriptionsData.HFMD

            ScreenLinkType.SICKNESS_ADENOVIRUS -> SicknessDescriptionsData.ADENOVIRUS

            ScreenLinkType.SICKNESS_HERPANGINA -> SicknessDescriptionsData.HERPANGINA

            ScreenLinkType.SICKNESS_STREPTOCOCCUS -> SicknessDescriptionsData.STREPTOCOCCUS

            ScreenLinkType.SICKNESS_RSVIRUS -> SicknessDescriptionsData.RSVIRUS

            ScreenLinkType.SICKNESS_INFLUENZA -> SicknessDescriptionsData.INFLUENZA

            ScreenLinkType.SICKNESS_ROTAVIRUS -> SicknessDescriptionsData.ROTAVIRUS

            ScreenLinkType.SICKNESS_EXANTHEMA_SUBITUM -> SicknessDescriptionsData.EXANTHEMA_SUBITUM

            ScreenLinkType.SICKNESS_IMPETIGO -> SicknessDescriptionsData.IMPETIGO

            else -> null
        }
    }

    /**
     * Each tab replaces the fragmentRoot content with a new instance tagged by tab name. Returning
     * true lets the bar mark the item as selected, while an unknown id returns false and the
     * selection stays unchanged.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.bottom_navi_home -> {
                val fragment = HomeFragment.newInstance().apply {
                    // Home receives this fragment's own arguments bundle, including KEY_HIDE.
                    arguments = this@MamaFragment.arguments
                }
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentRoot, fragment, "HOME").commit()
                // The present button is shown only when the Home tab is selected.
                PresentButton.show(this, binding.root)
                return true
            }
            R.id.bottom_navi_plan -> {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentRoot, PlanFragment(), "PLAN").commit()
                return true
            }
            R.id.bottom_navi_graph -> {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentRoot, GraphFragment.newInstance(), "GRAPH")
                    .commit()
                return true
            }
            R.id.bottom_navi_record -> {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentRoot, SicknessListFragment(), "RECORD")
                    .commit()
                return true
            }
            R.id.bottom_navi_setting -> {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentRoot, SettingFragment.newInstance(), "SETTING")
                    .commit()
                return true
            }
            else -> false
        }
    }

    /**
     * Both preference keys default to true when missing, so both badges appear until those keys
     * are stored as false. Menu positions are turned into item ids before the badges are created.
     */
    private fun setBadge() {
        val sharedPreferences = requireActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("badge_contact", true)) {
            val id = binding.bottomNavi.menu.getItem(BOTTOM_NAVI_SETTING).itemId
            val badge = binding.bottomNavi.getOrCreateBadge(id)
            badge.backgroundColor = resources.getColor(R.color.list_header_regular)
        }

        if (sharedPreferences.getBoolean("badge_plan", true)) {
            val id = binding.bottomNavi.menu.getItem(BOTTOM_NAVI_PLAN).itemId
            val badge = binding.bottomNavi.getOrCreateBadge(id)
            badge.backgroundColor = resources.getColor(R.color.list_header_regular)
        }
    }

    /**
     * itemNumber is a menu position such as BOTTOM_NAVI_PLAN. Only the on-screen badge is removed;
     * the "vaccine" preference is left unchanged, so setBadge recreates the badge on the next
     * onCreateView unless that key has been set to false.
     */
    fun removeBadge(itemNumber: Int) {
        val id = binding.bottomNavi.menu.getItem(itemNumber).itemId
        binding.bottomNavi.removeBadge(id)
    }

    fun closePresentList() {
        PresentButton.closeList(binding.root)
    }

    /**
     * Reverses the INVISIBLE state applied in onCreateView when KEY_HIDE is true.
     */
    fun show() {
        binding.root.visibility = View.VISIBLE
    }
}
