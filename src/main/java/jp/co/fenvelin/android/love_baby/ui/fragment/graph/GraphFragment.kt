/*
 * Shows the baby growth graphs as weight and height tabs in a ViewPager under the shared child
 * header, and covers them with a limitation view when campaign state requires it. onCreateView
 * inflates the lateinit binding, builds the header and pager, and must run before anything else
 * touches binding. onViewCreated wires the header taps and the limitation view's two callbacks,
 * then starts collecting two view-model flows. Each non-null emission from either flow re-runs
 * checkIfShouldLimitGraph, which decides visibility from the view model rather than from the
 * emitted value.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph

import jp.co.fenvelin.android.love_baby.ui.fragment.common.HeaderChildIconFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.RefreshFragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.ADEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentGraphBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.GraphPagerAdapter
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.InviteFragment
import jp.co.fenvelin.android.love_baby.ui.view.LimitationView
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.CampaignStateHolderViewModel
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_GraphFragment as a subclass of the class named here, so this fragment
 * inherits HeaderChildIconFragment's header helpers through it.
 */
@AndroidEntryPoint(HeaderChildIconFragment::class)
class GraphFragment : Hilt_GraphFragment(), RefreshFragment {

    companion object {
        /**
         * The attached Bundle is empty, so arguments is non-null but carries no keys.
         */
        fun newInstance(): GraphFragment {
            val frag: GraphFragment = GraphFragment()
            val args: Bundle = Bundle()
            frag.arguments = args
            return frag
        }

        const val TARGET_MODE = "targetMode"
        const val MODE_BABY_HEIGHT = 1
        const val MODE_BABY_WEIGHT = 2
    }

    private lateinit var binding: RenewFragmentGraphBinding
    private val campaignStateHolderViewModel: CampaignStateHolderViewModel by activityViewModels()
    /**
     * Order matters: position 0 is weight and 1 is height, the same mapping screenName() uses.
     */
    private val tabs: Array<String> = arrayOf("体重", "身長")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Logs the screenName property, the bottom-tab label, not the per-page name from
        // screenName().
        PRAnalytics.getInstance().logScreen(screenName, context)
        // Any use of binding before this assignment throws, because the field is lateinit.
        binding = RenewFragmentGraphBinding.inflate(layoutInflater)

        // ヘッダ生成
        setHeaderView(
            binding.toolbar.name,
            binding.toolbar.birthMonth,
            binding.toolbar.birthDay,
            binding.toolbar.icon
        )
        // プレゼント非表示
        binding.toolbar.presentButton.visibility = View.INVISIBLE

        // ViewPager設定
        val adapter = GraphPagerAdapter(
            fragmentManager,
            tabs
        )
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Every page change sends a GA4 screen view and redraws the adapter's pages.
            override fun onPageSelected(position: Int) {
                GoogleAnalytics4.getInstance().screenView(this@GraphFragment)
                refresh()
            }
        })

        // Runs after the adapter is set, so the tabs are built from that adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        refresh()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because the header icon is passed to selectIcon as an ImageView.
        binding.toolbar.icon.setOnClickListener { v -> selectIcon(v as ImageView, screenName) }
        binding.toolbar.nameLayout.setOnClickListener { showBabyInfoDialog() }
        binding.toolbar.birthMonth.setOnClickListener { showBabyInfoDialog() }
        binding.toolbar.birthDay.setOnClickListener { showBabyInfoDialog() }

        // The first callback receives the landing-page URL; the second takes no arguments and
        // opens family sharing.
        binding.limitationView.prepare(
            binding.viewPager,
            requireContext(),
            LimitationView.LimitationType.Graph,
            ::gotoLimitationLP,
            ::gotoShareWithFamily,
        )
        collectStateFlow()
    }

    private fun collectStateFlow() {
        lifecycleScope.launch {
            // Collectors are cancelled when the fragment drops below STARTED and relaunched when
            // it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends while the flow is active, so each flow gets its own child
                // coroutine; collecting them in sequence would leave the second waiting on the
                // first.
                launch {
                    campaignStateHolderViewModel.appliedCampaignState.collect {
                        it?.let {
                            checkIfShouldLimitGraph()
                        }
                    }
                }
                launch {
                    campaignStateHolderViewModel.familyShareState.collect {
                        it?.let {
                            checkIfShouldLimitGraph()
                        }
                    }
                }
            }
        }
    }

    /**
     * Assumes onCreateView has already installed a GraphPagerAdapter; otherwise the cast or
     * binding access throws.
     */
    override fun refresh() {
        (binding.viewPager.adapter as GraphPagerAdapter).notifyDataSetChanged()
    }

    override val screenName: String get() {
        return getString(R.string.home_bottom_tab_graph)
    }

    /**
     * Gives the name of the page now shown: 0 is the weight graph, 1 is the height graph, and any
     * other index gives an empty string.
     */
    override fun screenName(): String {
        return when (binding.viewPager.currentItem) {
            0 -> "体重グラフ"
            1 -> "身長グラフ"
            else -> ""
        }
    }

    private fun checkIfShouldLimitGraph() {
        val shouldLimitGraph = campaignStateHolderViewModel.shouldLimitGraph()
        if (shouldLimitGraph) {
            binding.limitationView.visibility = View.VISIBLE
            // The log is sent every time either flow emits while the limit applies, not only when
            // the view first becomes visible.
            ADEvent.LIMITATION_VIEW.sendLog("グラフ")
        } else {
            binding.limitationView.visibility = View.GONE
        }
    }

    /**
     * The web page is added over android.R.id.content on the back stack, so Back returns to the
     * graphs.
     */
    private fun gotoLimitationLP(urlLimitationLP: String) {
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, WebFragment.newInstance("", urlLimitationLP))
            .addToBackStack(null)
            .commit()

        ADEvent.LIMITATION_TAP.sendLog("グラフ")
    }

    /**
     * Opens the invite screen the same way, on top of android.R.id.content with a back-stack
     * entry, then logs the tap.
     */
    private fun gotoShareWithFamily() {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, InviteFragment())
            .addToBackStack(null)
            .commit()

        TapEvent.TO_SHARE_WITH_FAMILY.sendLog("グラフ")
    }
}
