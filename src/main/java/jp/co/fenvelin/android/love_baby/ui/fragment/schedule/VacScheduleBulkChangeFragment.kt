/*
 * Lets the user move all saved vaccine schedules shown for one calendar day to a new date in a
 * single step. When it is created, the fragment reads the starting date from its arguments. It
 * then collects the schedules to move from the shown list, using the calendar detail screen's
 * ViewModel when that fragment is found. The date field's tag holds the chosen time in
 * milliseconds, and the change button reads it back. The button refuses the change if the date is
 * unchanged, in the future for a vaccinated schedule, or fails validation. Otherwise it updates
 * every collected schedule, saves the date to preferences and asks the vaccine ViewModel to reload
 * all schedules.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.time.LocalDate
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacScheduleBulkChangeBinding
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.ScheduleListViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class VacScheduleBulkChangeFragment : GA4Fragment() {
    private lateinit var binding: RenewFragmentVacScheduleBulkChangeBinding
    private val vaccineViewModel: VaccineViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    // カレンダー詳細画面があればそのViewModelを共有する
    private val scheduleListViewModel: ScheduleListViewModel by viewModels(
        ownerProducer = {
            requireActivity().supportFragmentManager
                .findFragmentByTag("CALENDAR_DETAIL") ?: this
        }
    )
    /**
     * Starting day in milliseconds, or 0 when no date was passed. The change button compares the
     * tag against it, so saving is refused until a different day is picked.
     */
    private var target_date: Long = 0
    /**
     * Filled in onCreateView, so the click handlers set in onViewCreated can only read it after
     * that.
     */
    private lateinit var vacList: List<ScheduleModel>

    companion object {
        // The keys "targetDate" and "isCloseAfterSave" must match the ones read in onCreateView
        // and popBackStackInclusive.
        fun newInstance(timeInMillis: Long, isCloseAfterSave: Boolean): VacScheduleBulkChangeFragment {
            val arg = Bundle()
            arg.putLong("targetDate", timeInMillis)
            arg.putBoolean("isCloseAfterSave", isCloseAfterSave)
            val fragment = VacScheduleBulkChangeFragment()
            fragment.arguments = arg
            return fragment
        }
    }
    override val screenName: String get() = getString(R.string.nav_title_bulk_change_date)

    override fun screenName(): String {
        return "カレンダー日付一括変更"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The analytics screen name comes from the string-resource property, not from the fixed
        // label returned by screenName().
        PRAnalytics.getInstance().logScreen(screenName, context)
        binding = RenewFragmentVacScheduleBulkChangeBinding.inflate(layoutInflater)
        binding.toolbar.title.setText(R.string.nav_title_bulk_change_date)
        binding.toolbar.back.setImageResource(R.drawable.close)

        target_date = requireArguments().getLong("targetDate", 0L)
        // With no date given, the field gets no text and no tag, so later tag reads fall back to
        // 0L.
        if (target_date != 0L) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = target_date
            binding.date.setText(DateUtil.SDFDATE.format(calendar.time))
            binding.date.setTag(target_date)

            binding.message.setText(
                DateUtil.SDFDATE.format(calendar.time) + getString(R.string.message_schedule_bulk_change_date)
            )
        }
        val models = mutableListOf<ScheduleModel>()
        // Entries with a negative vaccineType are skipped, as are schedules with an empty _id,
        // because the update is keyed on _id.
        scheduleListViewModel.getShowList().forEach { vaccine ->
            if (vaccine.vaccine.vaccineType >= 0) {
                vaccine.schedules.filter { schedule -> schedule._id.isNotEmpty() }
                    .forEach { schedule ->
                        models.add(schedule)
                    }
            }
        }
        vacList = models
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.date.setOnClickListener {
            // The picker starts from the tagged time, keeping its time of day. With no tag it
            // starts at today's midnight, so a new pick stores a time of 00:00.
            val time = it.getTag() as? Long ?: 0L
            val calendar = Calendar.getInstance()
            if (time > 0) calendar.setTimeInMillis(time) else {
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
            }
            DatePickerDialog(
                requireContext(), R.style.MyDatePickerDialogTheme,
                { view, year, monthOfYear, dayOfMonth ->
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = monthOfYear
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    binding.date.setText(DateUtil.SDFDATE.format(calendar.time))
                    // The tag, not the visible text, is the value the change button reads.
                    binding.date.setTag(calendar.timeInMillis)
                },
                calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
            ).show()
        }
        binding.changeButton.setOnClickListener {
            val date: Long = binding.date.getTag() as? Long ?: 0L
            // This also catches the case where no date was passed and nothing was picked, since
            // both values are then 0.
            if (date == target_date) {
                CommonUtil.showToast(context, "移動する" + getString(R.string.label_date) + "を指定してください。")
                return@setOnClickListener
            }
            val today = LocalDate.now()
            val scheduleDate = today.fromMillisecond(date)
            // 未来の日付は接種済にできない
            val isFuture = LocalDate.now().isBefore(scheduleDate)
            // One vaccinated schedule (status 1) blocks the whole batch. For example, picking a
            // day two days after today with one such schedule shows the error and updates nothing.
            if (isFuture) {
                for (schedule in vacList) {
                    if (schedule.status == 1) {
                        CommonUtil.showToast(
                            context,
                            getString(R.string.vaccinated_error)
                        )
                        return@setOnClickListener
                    }
                }
            }
            // 全ての予定の日付をチェック
            for (vacSchedule in vacList) {
                // Every schedule is validated before any update runs, so the first failing message
                // stops the change with nothing saved.
                val validateMessage = vaccineViewModel
                    .validateSaveDate(vacSchedule,
                        null,
                        homeViewModel.currentBaby.value
                            ?.birthday,
                        date
                    )
                if (validateMessage != null) {
                    CommonUtil.showToast(context, validateMessage)
                    return@setOnClickListener
                }
            }
            for (vacSchedule in vacList) {
                // Vaccinated schedules get their completion date moved to the new day as well,
                // while the others are saved with -1.
                val completedDate = if (vacSchedule.status == 1) {
                    //既に接種済の場合、更新後の日付で更新する
                    date
                } else {
                    //未接種の場合は接種日なし
                    -1
                }
                vaccineViewModel.update(
                    vacSchedule._id,
                    schedule = date,
                    date = completedDate,
                    vaccineName = vacSchedule.name
                )

            }
            // Stores the new date under the "animation_calendar_icon" preference key.
            WrapperShared(context).saveLong("animation_calendar_icon", date)
            CommonUtil.showToast(context, "更新しました")
            // Closing happens before the reload request, and only when isCloseAfterSave was set;
            // otherwise this screen stays open.
            popBackStackInclusive()
            // カレンダーをリロードする
            vaccineViewModel.onChangedAllSchedule()
        }
        // The close button pops only the top entry, whatever isCloseAfterSave says.
        binding.toolbar.back.setOnClickListener {
            CommonUtil.hideKeyboard(activity)
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Passing null with POP_BACK_STACK_INCLUSIVE clears the whole back stack, not just this
     * fragment.
     */
    private fun popBackStackInclusive() {
        CommonUtil.hideKeyboard(activity)
        if (requireArguments()
                .getBoolean("isCloseAfterSave", false)
        ) requireActivity().supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}
