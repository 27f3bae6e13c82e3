/*
 * Lets the user move one vaccine schedule entry to a new day, and optionally the entries sharing
 * its day. It redraws from the shared VacScheduleViewModel through LiveData observers. The chosen
 * day is kept as epoch millis in the date view's tag, which the picker writes and the save path
 * reads. Saving checks that a date is set and that a received entry is not moved past today. It
 * then asks through VacUpdateMenuDialog whether to change all entries or just this one, or goes
 * straight to onOnlyThis. Both callbacks validate through VaccineViewModel, write the updates,
 * show a toast, may pop the back stack and signal the change.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacScheduleChangeBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.VacNameListAdapter
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.compose.view.VaccineInfoRow
import jp.co.fenvelin.android.love_baby.ui.dialog.VacIntervalDialog
import jp.co.fenvelin.android.love_baby.ui.dialog.VacUpdateMenuDialog
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.RecommendedVaccination
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VacScheduleViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class VacScheduleChangeFragment :
    GA4Fragment(), VacUpdateMenuDialog.Callback {
    private lateinit var binding: RenewFragmentVacScheduleChangeBinding
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val vaccineViewModel: VaccineViewModel by activityViewModels()
    /**
     * The owner is the fragment tagged "VacScheduleDetailFragment" in the parent manager when it
     * exists, so this screen reads and changes that screen's schedule state. Without it, this
     * fragment holds its own instance.
     */
    internal val vacScheduleViewModel: VacScheduleViewModel by viewModels(
        ownerProducer = {
            parentFragmentManager.findFragmentByTag("VacScheduleDetailFragment") ?: this
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PRAnalytics.getInstance().logScreen(screenName, context)
        // The binding is inflated with the fragment's own inflater and is not attached to the
        // container.
        this.binding = RenewFragmentVacScheduleChangeBinding.inflate(this.layoutInflater)
        vacScheduleViewModel.vaccine.observe(viewLifecycleOwner) { refresh() }
        vacScheduleViewModel.sameTimeSchedules.observe(viewLifecycleOwner) { refresh() }
        // A change in schedules only calls setSameTimeSchedules. The redraw comes from the vaccine
        // and sameTimeSchedules observers above.
        vacScheduleViewModel.schedules.observe(viewLifecycleOwner) { vacScheduleViewModel.setSameTimeSchedules() }
        binding.toolbar.title.setText(R.string.nav_title_change_date)
        binding.toolbar.back.setImageResource(R.drawable.close)
        // The Compose row observes the vaccine LiveData as state and recomposes on its own, apart
        // from refresh. A tap on its interval forwards to clickInterval.
        binding.vaccineInfoRow.setContent {
            VaccineTheme {
                VaccineInfoRow(
                    vacScheduleViewModel.vaccine.observeAsState(),
                    onClickInterval = { clickInterval() })
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.date.setOnClickListener { v ->
            val oldTime = v.tag as Long
            val cal = Calendar.getInstance()
            // A positive tag opens the picker on that day. Otherwise it opens on today at
            // midnight, so a tag of 0 shows today.
            if (0 < oldTime) {
                cal.timeInMillis = oldTime
            } else {
                cal[Calendar.HOUR_OF_DAY] = 0
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
            }
            DatePickerDialog(
                requireContext(),
                R.style.MyDatePickerDialogTheme,
                { _, year, month, dayOfMonth ->
                    cal[Calendar.YEAR] = year
                    cal[Calendar.MONTH] = month
                    cal[Calendar.DATE] = dayOfMonth
                    binding.date.text = DateUtil.SDFDATE.format(cal.getTime())
                    binding.date.tag = cal.getTimeInMillis()
                },
                cal[Calendar.YEAR],
                cal[Calendar.MONTH],
                cal[Calendar.DATE]
            )
                .show()
        }

        binding.editButton.setOnClickListener { v ->
            val newTime = binding.date.tag as Long
            // A tag of zero or less means no day is chosen, so the user is asked to pick one.
            if (newTime <= 0) {
                CommonUtil.showToast(
                    context,
                    getString(R.string.label_date) + "を選択してください。"
                )
                return@setOnClickListener
            }
            // The first schedule must exist here, because the !! throws otherwise.
            val s = vacScheduleViewModel.getFirstSchedule()!!
            // A received schedule may not move past today. Today's midnight is compared with the
            // picked day's midnight, so any day after today is rejected.
            if (s.status == 1) {
                val today = Calendar.getInstance()
                today[Calendar.HOUR_OF_DAY] = 0
                today[Calendar.MINUTE] = 0
                today[Calendar.SECOND] = 0
                today[Calendar.MILLISECOND] = 0
                val todayTime = today.getTimeInMillis()
                today.setTimeInMillis(newTime)
                today[Calendar.HOUR_OF_DAY] = 0
                today[Calendar.MINUTE] = 0
                today[Calendar.SECOND] = 0
                today[Calendar.MILLISECOND] = 0
                val newTimeTime = today.getTimeInMillis()
                // Example: if today is 10 Mar, a pick of 10 Mar at 15:00 becomes 10 Mar at
                // midnight, which is equal and allowed, while 11 Mar is rejected.
                if (todayTime < newTimeTime) {
                    CommonUtil.showToast(context, getString(R.string.vaccinated_error))
                    return@setOnClickListener
                }
            }
            // A non-empty list of same-day entries lets the user choose between all or only this
            // one. A null or empty list saves only this entry.
            val list = vacScheduleViewModel.sameTimeSchedules.value
            if (!list.isNullOrEmpty()) {
                showVacUpdateMenuDialog(list)
            } else {
                this.onOnlyThis()
            }
        }

        // Closing pops one entry without saving anything.
        binding.toolbar.back.setOnClickListener {
            CommonUtil.hideKeyboard(activity)
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Runs on both observers. The header is left as it is while the vaccine is null.
     */
    fun refresh() {
        val vc = vacScheduleViewModel.vaccine.value
        if (vc != null) {
            if (vc.isRegular()) {
                binding.header.root.setText(R.string.vac_regular)
                binding.header.root.setBackgroundResource(R.color.list_header_regular)
            } else {
                binding.header.root.setText(R.string.vac_any)
                binding.header.root.setBackgroundResource(R.color.list_header_any)
            }
        }

        val s = vacScheduleViewModel.getFirstSchedule()
        if (s != null) {
            binding.vacScheduleAdd.text.text = getString(R.string.counts, s.cnt)
            // The undecided icon is the default. A received entry (status 1) shows its date, and a
            // planned one (will 0) shows its schedule. Any other entry keeps cal at now, so the
            // field and tag show the current moment.
            binding.vacScheduleAdd.image.setImageResource(R.drawable.undecided)
            val cal = Calendar.getInstance()
            if (s.status == 1) {
                binding.vacScheduleAdd.image.setImageResource(R.drawable.received)
                cal.setTimeInMillis(s.date)
            } else if (s.will == 0) {
                binding.vacScheduleAdd.image.setImageResource(R.drawable.plans)
                cal.setTimeInMillis(s.schedule)
            }
            back@ run {
                val date = DateUtil.SDFDATE.format(cal.getTime())
                binding.date.text = date
                binding.date.tag = cal.getTimeInMillis()
            }

            // 接種推奨期間を表示
            val baby = homeViewModel.currentBaby.value
            // Without a current baby, -1 is passed as the birthday. The indicator is hidden first
            // and shown only for a non-empty period text.
            val birthday = baby?.birthday ?: -1L
            binding.vacScheduleAdd.indicate.root.visibility = View.GONE
            val periodText =
                RecommendedVaccination.getPeriodString(birthday, s.cnt, s.type)
            if (!periodText.isNullOrEmpty()) {
                binding.vacScheduleAdd.indicate.indicateText.text = periodText
                binding.vacScheduleAdd.indicate.root.visibility = View.VISIBLE
            }
        }

        // 別のワクチンリストを表示
        binding.separator.root.visibility = View.VISIBLE
        val list = vacScheduleViewModel.sameTimeSchedules.value
        if (list != null) {
            if (list.isEmpty()) {
                binding.separator.root.visibility = View.INVISIBLE
            }
            val adapter = VacNameListAdapter(context, list)
            binding.list.setAdapter(adapter)
        }
    }

    /**
     * The whole back stack is popped only when the IS_CLOSE_AFTER_SAVE argument is true. Otherwise
     * only the keyboard is hidden and this screen stays open.
     */
    private fun popBackStackInclusive() {
        CommonUtil.hideKeyboard(activity)
        val args = requireArguments()
        if (args.getBoolean(IS_CLOSE_AFTER_SAVE, false)) {
            requireActivity().supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    private fun showVacUpdateMenuDialog(sameTimeSchedules: List<VacChoiceListItem>) {
        val dialog = VacUpdateMenuDialog()
        // The dialog reports the choice back through onAltogether or onOnlyThis, because this
        // fragment is set as its callback.
        dialog.setUpdateType(VacUpdateMenuDialog.UPDATE_TYPE_CHANGE_DATE)
        dialog.setVacList(sameTimeSchedules)
        dialog.setCallback(this)
        dialog.show(childFragmentManager, DLG_VAC_UPDATE_MENU)
    }

    /**
     * The same-day list was non-empty when the dialog opened, so it is read with !!. Validation
     * sees the whole list before anything is written.
     */
    override fun onAltogether() {
        val newTime = binding.date.tag as Long
        val sameTimeSchedules = vacScheduleViewModel.sameTimeSchedules.value!!
        val s = vacScheduleViewModel.getFirstSchedule()!!
        val validateMsg =
            vaccineViewModel.validateSaveDate(
                s,
                sameTimeSchedules,
                homeViewModel.currentBaby.value!!.birthday,
                newTime
            )
        if (validateMsg != null) {
            CommonUtil.showToast(context, validateMsg)
            return
        }
        // The first entry is written, and the calendar icon time is saved, before the same-day
        // entries.
        this.upDateOnlyThis()
        // 一括変更の場合は全てを同じ日付に設定
        for (item in sameTimeSchedules) {
            val date: Long
            // Only received items also get their vaccination date moved. The others get -1.
            if (item.status == 1) {
                date = newTime
            } else {
                date = -1L
            }
            vaccineViewModel.update(item._id, null, newTime, date, item.name)
        }
        CommonUtil.showToast(context, "更新しました")
        this.popBackStackInclusive()
        // The change signal goes out after any back stack pop.
        vaccineViewModel.onChangedAllSchedule()
    }

    /**
     * Called directly or from the dialog. It validates with a null list, so only the first entry
     * is checked and written.
     */
    override fun onOnlyThis() {
        val s = vacScheduleViewModel.getFirstSchedule()!!
        val validateMsg =
            vaccineViewModel.validateSaveDate(
                s, null,
                homeViewModel.currentBaby.value!!.birthday,
                binding.date.tag as Long
            )
        if (validateMsg != null) {
            CommonUtil.showToast(context, validateMsg)
            return
        }
        this.upDateOnlyThis()
        CommonUtil.showToast(context, "更新しました")
        this.popBackStackInclusive()
        vaccineViewModel.onChangedAllSchedule()
    }

    private fun upDateOnlyThis() {
        // この予防接種のみ変更
        val newTime = binding.date.tag as Long
        val s = vacScheduleViewModel.getFirstSchedule()!!
        // 接種済みの場合のみ接種日を設定
        val date: Long
        // Example: a received entry moved to day X gets schedule X and date X, while a planned one
        // gets schedule X and date -1.
        if (s.status == 1) {
            date = newTime
        } else {
            date = -1L
        }
        vaccineViewModel.update(s._id, null, newTime, date, s.name)
        // The new time is also stored under "animation_calendar_icon" in WrapperShared.
        WrapperShared(context).saveLong("animation_calendar_icon", newTime)
    }

    /**
     * Opens the interval dialog for the first schedule's type and count. This is reached from the
     * Compose row's interval tap.
     */
    fun clickInterval() {
        val s = vacScheduleViewModel.getFirstSchedule()!!
        val dialog = VacIntervalDialog()
        dialog.setVacType(s.type)
        dialog.setVacCnt(s.cnt)
        dialog.show(childFragmentManager, "vac_interval_dialog")
    }

    /**
     * The title string is what onCreateView passes to logScreen. The function below returns a
     * fixed label instead.
     */
    override val screenName: String get() = getString(R.string.nav_title_change_date)
    override fun screenName(): String = "スケジュール編集"

    companion object {
        private const val IS_CLOSE_AFTER_SAVE = "isCloseAfterSave"

        /**
         * The type and count are put in the arguments only when given. The close flag is always
         * stored and read by popBackStackInclusive.
         */
        fun newInstance(
            isCloseAfterSave: Boolean,
            vaccineType: Int? = null,
            cnt: Int? = null
        ): VacScheduleChangeFragment {
            val args = Bundle()
            args.putBoolean(IS_CLOSE_AFTER_SAVE, isCloseAfterSave)
            if (vaccineType != null) {
                args.putInt("SHOW_VACCINE_TYPE", vaccineType)
            }
            if (cnt != null) {
                args.putInt("SHOW_VACCINE_CNT", cnt)
            }
            val fragment = VacScheduleChangeFragment()
            fragment.setArguments(args)
            return fragment
        }

        private const val DLG_VAC_UPDATE_MENU = "vac_update_menu_dialog"
    }
}
