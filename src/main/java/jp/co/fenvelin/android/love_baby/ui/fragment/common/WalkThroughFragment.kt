/*
 * Shows a two-page walkthrough in a ViewPager, with two indicator dots and one button whose label
 * and action depend on the current page. onCreateView inflates the binding, fills the indicator
 * array, attaches the adapter and a page listener, then calls setPage(0). Every page change goes
 * through setPage, which logs a screen view, repaints the dots and rewires the button.
 * screenName() uses lastShowPage so that each page name is returned only the first time that page
 * is reached going forward. On every pause, the activity-scoped HomeViewModel is told the
 * walkthrough closed.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.InitEvent
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.FragmentWalkThroughBinding
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel

class WalkThroughFragment :
    GA4Fragment(){

    lateinit var binding : FragmentWalkThroughBinding
    /**
     * Indexed by page position, so its size must match the adapter's count of 2.
     */
    private lateinit var indicators : Array<View>
    val homeViewModel : HomeViewModel by activityViewModels()
    /**
     * Starts at -1 so that the first call with position 0 passes the check below.
     */
    private var lastShowPage = -1

    override fun screenName(): String {
        val position = binding.viewPager.currentItem
        // Example: the first view of page 0 sets this to 0 and returns the page name; returning
        // from page 1 to page 0 finds 1 >= 0 and returns an empty string.
        if(lastShowPage >= position)
        {
            return ""
        }
        lastShowPage = position
        return when(position){
            0 -> {
                "ウォークスルー_スケジュール"
            }
            1 -> {
                "ウォークスルー_プラン"
            }
            else -> {
                ""
            }
        }
    }

    companion object {

        fun newInstance(): WalkThroughFragment {
            val args = Bundle()
            val fragment = WalkThroughFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // This reads the constant screenName property, not screenName(), so it runs safely before
        // binding is assigned.
        PRAnalytics.getInstance().logScreen(
            screenName,
            context
        )

        // インフレート
        binding = FragmentWalkThroughBinding.inflate(inflater,container,false)
        // Array order is the page order that setPage compares against.
        indicators = arrayOf(binding.p1, binding.p2)

        // ViewPager の設定
        binding.viewPager.adapter = WalkThroughViewPager()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                setPage(position)
            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        InitEvent.TUTORIAL_BEGIN.sendLog(null)
        // The initial page does not fire onPageSelected, so the button and dots for page 0 are set
        // up by hand.
        setPage(0)

        return binding.root
    }

    private inner class WalkThroughViewPager : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int):Any {
            // Inflated without a parent; it is attached to the container further down.
            val view = layoutInflater.inflate(R.layout.view_walk_through_page, null)

            // 画像をセット
            val img = view.findViewById<ImageView>(R.id.image)
            img.setBackgroundColor(Color.parseColor("#C5E8ED"))
            // Only positions 0 and 1 are valid, matching getCount; any other position throws.
            when (position) {
                0 -> {

                    img.setImageResource(R.drawable.walkthrough_001)
                }
                1 -> {
                    img.setImageResource(R.drawable.walkthrough_002)
                }
                else -> throw RuntimeException()
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any) {
            // Removes the same view that instantiateItem returned as the page key.
            container.removeView(viewObject as View)
        }

        override fun getCount(): Int {
            return 2
        }

        override fun isViewFromObject(view: View, viewObject: Any): Boolean {
            // The page key is the view itself, so identity comparison is enough.
            return view === viewObject
        }
    }

    private fun setPage(pos: Int) {
        // Runs on every page selection, including returns to an earlier page.
        Logger.d("onPageSelected:$pos")
        // 画面のログ
        GoogleAnalytics4.getInstance().screenView(this)
        // インジケータの更新
        for (i in indicators.indices) {
            // Only the dot at the current position gets the "on" shape.
            if (i == pos)
                indicators[i].setBackgroundResource(R.drawable.shape_pager_on)
            else
                indicators[i].setBackgroundResource(R.drawable.shape_pager)
        }

        //ボタンセット
        when (pos) {
            0 -> {
                binding.next.setText(R.string.next)
                // setOnClickListener replaces the previous listener, so each page has exactly one
                // button action.
                binding.next.setOnClickListener {
                    binding.viewPager.setCurrentItem(1,true)
                    PRAnalytics.getInstance().log("initial_flow", "walkthrough1_close", "", binding.next.context)
                }
            }
            1 -> {

                binding.next.setText(R.string.start)
                binding.next.setOnClickListener {
                    // Leaves the walkthrough by popping the back stack.
                    this.requireActivity().supportFragmentManager.popBackStack()
                    PRAnalytics.getInstance().log("initial_flow", "walkthrough2_close", "", binding.next.context)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Runs on every pause, not only when the start button pops the fragment.
        homeViewModel.onWalkThroughClosed()

    }

    /**
     * Fixed name used for the PRAnalytics screen log in onCreateView.
     */
    override val screenName: String get() {
        // 画面名
        return "ウォークスルー"
    }





}
