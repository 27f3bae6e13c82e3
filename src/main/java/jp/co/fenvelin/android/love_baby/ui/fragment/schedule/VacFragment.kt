/*
 * Shows the vaccinations for one calendar date. The date comes from the fragment arguments and is
 * shown as a label whose tag holds the millis. A VacListAdapter is refilled whenever the shared
 * schedule list view model publishes vaccine-and-schedule data. The schedule view model is scoped
 * to the fragment tagged CALENDAR_DETAIL when it exists, so both screens share one list. The add
 * and bulk-change buttons open fragments over the activity content, passing the date read back
 * from the label's tag.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.VacListAdapter
import jp.co.fenvelin.android.love_baby.ui.dialog.VacMenuDialog
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.ScheduleListViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class VacFragment : GA4Fragment(), VacMenuDialog.Callback {

    /**
     * Stays 0 when there are no arguments or no targetDate, and in that case the date label and
     * its tag are never set.
     */
    private var timeInMillis: Long = 0
    private lateinit var binding: RenewFragmentVacBinding

    private val vaccineViewModel: VaccineViewModel by activityViewModels()

    // 予防接種一覧が存在する予定詳細で使っているscheduleListViewModelと共有する
    private val scheduleListViewModel: ScheduleListViewModel by viewModels(
        ownerProducer = { requireActivity().supportFragmentManager.findFragmentByTag("CALENDAR_DETAIL") ?: this },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The observer is registered before binding is assigned, but LiveData only delivers once
        // the view lifecycle is started, after onCreateView has returned.
        scheduleListViewModel.vaccineAndSchedules.observe(viewLifecycleOwner) {
            refresh()
        }
        PRAnalytics.getInstance().logScreen(screenName, context)

        binding = RenewFragmentVacBinding.inflate(layoutInflater)

        if (arguments != null) {
            timeInMillis = requireArguments().getLong("targetDate", 0L)
        }

        if (timeInMillis != 0L) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeInMillis
            binding.vacDate.text = DateUtil.SDFDATE.format(calendar.time)
            binding.vacDate.tag = timeInMillis
        }

        // The adapter starts empty; refresh supplies its rows.
        val adapter = VacListAdapter(this, context, 2, timeInMillis)
        binding.list.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addButton.setOnClickListener {
            // The Long cast needs a non-zero date to have been passed in, because the tag is only
            // set in that case.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, VacListFragment.newInstance(3, binding.vacDate.tag as Long, true))
                .addToBackStack(null)
                .commit()
        }
        binding.ikkatsuButton.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, VacScheduleBulkChangeFragment.newInstance(binding.vacDate.tag as Long, true))
                .addToBackStack(null)
                .commit()
        }
    }

    fun refresh() {
        Logger.d("### $this refresh")

        // Rebuilds the adapter contents from scratch on each call rather than merging.
        val adapter = (binding.list.adapter as VacListAdapter)
        adapter.clear()
        for (vaccineAndSchedule in scheduleListViewModel.getShowList(true)) {
            adapter.add(vaccineAndSchedule.vaccine, vaccineAndSchedule.schedules)
        }
        adapter.setVaccinationEventList(vaccineViewModel.vaccinationEventList)
        // Called only after the adapter has been given the event list read on the line above.
        vaccineViewModel.clearVaccinationEvent()
        adapter.notifyDataSetChanged()

        // Bulk change is only possible while the schedule model reports at least one schedule.
        binding.ikkatsuButton.isEnabled = scheduleListViewModel.hasSchedule()
    }

    override fun onVaccinated() {
        TapEvent.TO_VACCINATED.sendLog("カレンダー詳細")
    }

    /**
     * This property value is the name logged through PRAnalytics in onCreateView.
     */
    override val screenName: String get() {
        return "カレンダー_予防接種"
    }

    override fun screenName(): String {
        return "カレンダー詳細"
    }

    companion object {
        /**
         * 表示する日付を指定してインスタンスを生成する
         *
         * @param timeInMillis 現在指定している日付.
         */
        @JvmStatic
        fun newInstance(timeInMillis: Long, isCloseAfterSave: Boolean): VacFragment {
            val fragment = VacFragment()
            val bundle = Bundle()
            // The key must match the one read in onCreateView; passing 0 leaves the date label
            // unset.
            bundle.putLong("targetDate", timeInMillis)
            bundle.putBoolean("isCloseAfterSave", isCloseAfterSave)
            fragment.arguments = bundle
            return fragment
        }
    }
}
