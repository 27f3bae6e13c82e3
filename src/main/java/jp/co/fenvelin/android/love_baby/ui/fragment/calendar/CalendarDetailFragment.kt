/*
 * Shows the detail of one calendar date in a view pager, starting from a millisecond timestamp
 * passed in the fragment arguments. Create the fragment with newInstance: onCreateView reads that
 * timestamp, sets the toolbar title and hands the timestamp to the pager adapter. onViewCreated
 * then uses the same binding to wire the back button. refresh redraws the pages through the
 * adapter.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.RefreshFragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentCalendarDetailBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.CalendarDetailPagerAdapter
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.viewmodel.ScheduleListViewModel

class CalendarDetailFragment : GA4Fragment(), RefreshFragment {
    private val scheduleListViewModel: ScheduleListViewModel by viewModels()
    private lateinit var binding: RenewFragmentCalendarDetailBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back hides the keyboard first, then pops the activity's fragment back stack rather than
        // a child stack.
        binding.toolbar.back.setOnClickListener {
            CommonUtil.hideKeyboard(activity)
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Call this only after onCreateView, because reading the lateinit binding before it is
     * assigned throws.
     */
    override fun refresh() {
        (binding.viewPager.adapter as CalendarDetailPagerAdapter).notifyDataSetChanged()
    }

    companion object {
        const val TARGET_DATE: String = "targetDate"
        fun newInstance(timeInMillis: Long): CalendarDetailFragment {
            val bundle = Bundle().apply {
                putLong(TARGET_DATE, timeInMillis)
                // Both keys get the same timestamp, but this fragment itself reads only
                // TARGET_DATE.
                putLong("SHOW_DATE", timeInMillis)
            }

            return CalendarDetailFragment().also {
                it.arguments = bundle
            }
        }
    }

    override fun screenName(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Logs the screen each time the view is created, using screenName rather than the
        // empty screenName().
        PRAnalytics.getInstance().logScreen(screenName, context)
        binding = RenewFragmentCalendarDetailBinding.inflate(layoutInflater)

        binding.toolbar.title.setText(R.string.navi_title_calendar_detail)

        // requireArguments throws if the fragment was made without newInstance, since it then has
        // no arguments bundle.
        val adapter = CalendarDetailPagerAdapter(fragmentManager, requireArguments().getLong(TARGET_DATE))
        binding.viewPager.adapter = adapter
        return binding.root
    }

    override val screenName: String get() {
        return "カレンダー詳細"
    }
}
