/*
 * Shows one vaccine schedule entry and lets the user delete it, move its date or toggle its
 * vaccinated status. Display data flows through the fragment-scoped VacScheduleViewModel: a change
 * to schedules recomputes sameTimeSchedules, and changes to vaccine or sameTimeSchedules redraw
 * the views through refresh(). Writes go through the activity-scoped VaccineViewModel. When
 * sameTimeSchedules is non-empty, a VacUpdateMenuDialog asks whether the status change applies to
 * this entry only or to the whole group, and answers through onOnlyThis or onAltogether. Both
 * paths end in popBackStackInclusive, which closes the screen only when the isCloseAfterSave
 * argument from newInstance is true.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import java.util.Calendar

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.RefreshFragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacScheduleDetailBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.VacNameListAdapter
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.compose.view.VaccineInfoRow
import jp.co.fenvelin.android.love_baby.ui.dialog.VacUpdateMenuDialog
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.viewmodel.VacScheduleViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

/**
 * Implements VacUpdateMenuDialog.Callback so that the menu shown on childFragmentManager can
 * report the user's choice back to this fragment.
 */
class VacScheduleDetailFragment : GA4Fragment(), VacUpdateMenuDialog.Callback {
    private lateinit var binding: RenewFragmentVacScheduleDetailBinding

    /**
     * Scoped to the activity, so status updates and calendar events made here reach other
     * fragments that share the same activity.
     */
    private val vaccineViewModel: VaccineViewModel by activityViewModels()
    internal val vacScheduleViewModel: VacScheduleViewModel by viewModels()
    /**
     * Filled in onCreateView from R.array.vaccine_event and indexed by schedule type to build
     * analytics labels, so it must be set before any click handler or callback reads it.
     */
    private lateinit var vaccineEventArray: Array<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PRAnalytics.getInstance().logScreen(screenName, context)

        binding = RenewFragmentVacScheduleDetailBinding.inflate(layoutInflater)
        vacScheduleViewModel.vaccine.observe(viewLifecycleOwner) {
            refresh()
        }
        // Does not redraw directly; setSameTimeSchedules updates sameTimeSchedules, and that
        // observer calls refresh().
        vacScheduleViewModel.schedules.observe(viewLifecycleOwner) {
            vacScheduleViewModel.setSameTimeSchedules()
        }
        vacScheduleViewModel.sameTimeSchedules.observe(viewLifecycleOwner) {
            refresh()
        }

        binding.toolbar.title.setText(R.string.nav_title_schedule_detail)
        binding.toolbar.edit.setText(R.string.vac_schedule_detail_delete)
        binding.toolbar.edit.visibility = View.VISIBLE
        vaccineEventArray = resources.getStringArray(R.array.vaccine_event)
        // The Compose row reads vaccine through observeAsState, so it recomposes on its own and
        // does not depend on refresh().
        binding.vaccineInfoRow.setContent {
            VaccineTheme {
                val vaccine = vacScheduleViewModel.vaccine.observeAsState()
                VaccineInfoRow(vaccine = vaccine, {})
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.back.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.toolbar.edit.setOnClickListener {
            // Does nothing when getFirstSchedule returns null.
            vacScheduleViewModel.getFirstSchedule()?.let {
                val dialog = AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
                    .setMessage(resources.getString(R.string.schedule_delete_confirm))
                    .setPositiveButton(R.string.calendar_dialog_yes) { _, _ ->
                        vacScheduleViewModel.delete(it)
                        // Saves the deleted entry's schedule time under the same preference key
                        // that upDateOnlyThis writes after a status change.
                        WrapperShared(context).saveLong("animation_calendar_icon", it.schedule)

                        // type is used as an array index, so it must be below the array size. For
                        // example, with 10 entries, a type of 10 skips logging. Otherwise the
                        // label is "<event>_<cnt>", such as "<event>_2" for the second dose.
                        if (vaccineEventArray.size > it.type) {
                            PRAnalytics.getInstance().log("schedule_delete", "${vaccineEventArray[it.type]}_${it.cnt}", "", context)
                        }
                        CommonUtil.showToast(requireContext(), resources.getString(R.string.toast_delete))
                        popBackStackInclusive()
                    }.setNegativeButton(R.string.calendar_dialog_no, null).create()
                dialog.show()

                // The font is applied after show() because the dialog's message view only exists
                // once the dialog has been shown. The !! throws if the message view is not found.
                val typeface = ResourcesCompat.getFont(requireContext(), R.font.rounded_x_mplus_2c_medium)
                val messageText = dialog.findViewById<TextView>(android.R.id.message)
                messageText!!.typeface = typeface
            }
        }
        // The change screen is added over android.R.id.content on the parent's back stack, so Back
        // returns to this screen.
        binding.dateChange.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .add(android.R.id.content, VacScheduleChangeFragment.newInstance(true))
                .addToBackStack(null)
                .commit()
        }
        binding.undo.setOnClickListener {
            vacScheduleViewModel.getFirstSchedule()?.let { vaccineHistory ->
                // A schedule later than today cannot be marked as vaccinated
                if (vaccineHistory.status == 0) {
                    // Builds midnight of today. A schedule at midnight today passes. A schedule
                    // tomorrow, or even at 10:00 today, fails, because it is later than nowTime.
                    val cal = Calendar.getInstance()
                    cal[Calendar.HOUR_OF_DAY] = 0
                    cal[Calendar.MINUTE] = 0
                    cal[Calendar.SECOND] = 0
                    cal[Calendar.MILLISECOND] = 0

                    val nowTime = cal.timeInMillis
                    cal.timeInMillis = vaccineHistory.schedule

                    // This check runs only for status 0, when the entry is being marked
                    // vaccinated. Undoing a vaccinated entry skips the date check.
                    if (nowTime < cal.timeInMillis) {
                        CommonUtil.showToast(context, getString(R.string.vaccinated_error))
                        return@setOnClickListener
                    }
                }

                val vacList: List<VacChoiceListItem>? = vacScheduleViewModel.sameTimeSchedules.value

                // With no same-time schedules, the change is applied straight away to this entry
                // alone. Otherwise the dialog lets the user choose the scope.
                if (vacList.isNullOrEmpty()) {
                    onOnlyThis()
                } else {
                    showVacUpdateMenuDialog(vaccineHistory.status, vacList)
                }
            }
        }
    }

    /**
     * Called from two observers, so every part reads the current LiveData value and skips the
     * parts whose value is still null.
     */
    private fun refresh() {
        vacScheduleViewModel.vaccine.value?.let {
            binding.vacSchedule.itemVacScheduleRoot.setBackgroundResource(R.color.colorBase)
            if (it.isRegular()) {
                binding.header.root.setText(R.string.vac_regular)
                binding.header.root.setBackgroundResource(R.color.list_header_regular)
            } else {
                binding.header.root.setText(R.string.vac_any)
                binding.header.root.setBackgroundResource(R.color.list_header_any)
            }
        }
        vacScheduleViewModel.getFirstSchedule()?.let {
            binding.vacSchedule.text.text = getString(R.string.counts, it.cnt)
            // The image is reset to undecided first. It is then replaced when status is 1 or will
            // is 0. Any other case keeps undecided, and the date and button text stay as they
            // were.
            binding.vacSchedule.image.setImageResource(R.drawable.undecided)

            val scheduleCal = Calendar.getInstance()
            if (it.status == 1) {
                binding.vacSchedule.image.setImageResource(R.drawable.received)
                // A vaccinated entry shows its date field. An entry that is not yet vaccinated
                // shows its schedule time instead.
                scheduleCal.timeInMillis = it.date
                val time = DateUtil.SDFDATE.format(scheduleCal.time)
                binding.vacSchedule.date.text = time
                binding.undo.setText(R.string.button_vaccinated_undo)
            } else if (it.will == 0) {
                binding.vacSchedule.image.setImageResource(R.drawable.plans)
                scheduleCal.timeInMillis = it.schedule
                val time = DateUtil.SDFDATE.format(scheduleCal.time)
                binding.vacSchedule.date.text = time
                binding.undo.setText(R.string.button_vaccinated)
            }
        }
        vacScheduleViewModel.sameTimeSchedules.value?.let {
            // The separator is visible unless the same-time list is empty. A new adapter is built
            // on each refresh.
            binding.separator.root.visibility = View.VISIBLE
            if (it.isEmpty()) {
                binding.separator.root.visibility = View.INVISIBLE
            }
            val vacListAdapter = VacNameListAdapter(context, it)
            binding.list.adapter = vacListAdapter
        }

        binding.vacSchedule.indicate.root.visibility = View.GONE
    }

    /**
     * Always hides the keyboard. It pops only when isCloseAfterSave is true; otherwise the screen
     * stays and the observers redraw it.
     */
    private fun popBackStackInclusive() {
        CommonUtil.hideKeyboard(activity)

        if (requireArguments().getBoolean("isCloseAfterSave", false)) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the parent's back
            // stack, not just this screen.
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The vaccination event is cleared only when a fragment tagged "CALENDAR" is found.
            val fragment = parentFragmentManager.findFragmentByTag("CALENDAR") as RefreshFragment?
            if (fragment != null) {
                vaccineViewModel.clearVaccinationEvent()
            }
        }
    }

    /**
     * Status 0 opens the menu in "to vaccinate" mode. Any other status opens it in "to not
     * vaccinate" mode.
     */
    private fun showVacUpdateMenuDialog(status: Int, vacList: List<VacChoiceListItem>) {
        var updateType = VacUpdateMenuDialog.UPDATE_TYPE_TO_NOT_VACCINATE
        if (status == 0) {
            updateType = VacUpdateMenuDialog.UPDATE_TYPE_TO_VACCINATE
        }
        val vacUpdateMenuDialog = VacUpdateMenuDialog()
        vacUpdateMenuDialog.setUpdateType(updateType)
        vacUpdateMenuDialog.setVacList(vacList)
        vacUpdateMenuDialog.setCallback(this)
        vacUpdateMenuDialog.show(childFragmentManager, "vac_update_menu_dialog")
    }

    override fun onAltogether() {
        // Returns if the fragment is detached, because the updates and the analytics calls below
        // need a context.
        context ?: return

        upDateOnlyThis()

        // Each same-time item is switched in the same direction as this entry. Marking vaccinated
        // passes this entry's schedule time; undoing passes -1L.
        vacScheduleViewModel.getFirstSchedule()?.let { vh ->
            val vacList = vacScheduleViewModel.sameTimeSchedules.value
            // The menu is only opened from the undo handler with a non-empty list, so the value is
            // expected to be non-null here.
            vacList!!.forEach {
                if (vh.status == 0) {
                    vaccineViewModel.update(
                        it._id,
                        1,
                        null,
                        vh.schedule,
                        it.name
                    )
                    setVaccinatedEvent(it.type, it.cnt)
                } else {
                    vaccineViewModel.update(
                        it._id,
                        0,
                        null,
                        -1L,
                        it.name
                    )
                }
            }
        }
        // The back stack is popped before onChangedAllSchedule is called.
        popBackStackInclusive()

        vaccineViewModel.onChangedAllSchedule()
    }

    override fun onOnlyThis() {
        context ?: return

        upDateOnlyThis()

        popBackStackInclusive()
        vaccineViewModel.onChangedAllSchedule()
    }

    /**
     * Flips this entry's status. Status 0 passes 1 with its schedule time and logs the vaccination
     * and tap events. Any other status passes 0 with -1L. Both branches then save the schedule
     * time under "animation_calendar_icon".
     */
    private fun upDateOnlyThis() {
        vacScheduleViewModel.getFirstSchedule()?.let {
            if (it.status == 0) {
                vaccineViewModel.update(
                    it._id,
                    1,
                    null,
                    it.schedule,
                    it.name
                )
                setVaccinatedEvent(it.type, it.cnt)
                TapEvent.TO_VACCINATED.sendLog("スケジュール詳細")
            } else {
                vaccineViewModel.update(
                    it._id,
                    0,
                    null,
                    -1L,
                    it.name
                )
                TapEvent.TO_NOT_VACCINATED.sendLog(null)
            }
            WrapperShared(requireContext()).saveLong("animation_calendar_icon", it.schedule)
        }
    }

    private fun setVaccinatedEvent(type: Int, cnt: Int) {
        // Uses the same bounds guard as the delete log, so an out-of-range type sends no
        // "vaccination" event.
        if (vaccineEventArray.size > type) {
            PRAnalytics.getInstance()
                .log(
                    "vaccination",
                    "${vaccineEventArray[type]}_$cnt",
                    "",
                    requireContext()
                )
        }
    }

    /**
     * The localized title is what onCreateView passes to PRAnalytics.logScreen.
     */
    override val screenName: String get() {
        return getString(R.string.nav_title_schedule_detail)
    }

    /**
     * A fixed literal that matches the label upDateOnlyThis sends with TapEvent.TO_VACCINATED.
     */
    override fun screenName(): String {
        return "スケジュール詳細"
    }

    companion object {
        const val FRAGMENT_TAG: String = "VacScheduleDetailFragment"

        @JvmStatic
        fun newInstance(
            vaccineType: Int,
            cnt: Int,
            isCloseAfterSave: Boolean
        ): VacScheduleDetailFragment {
            // popBackStackInclusive calls requireArguments, so the fragment must be created here
            // or otherwise given a bundle.
            val bundle = Bundle()
            bundle.putInt("SHOW_VACCINE_TYPE", vaccineType)
            bundle.putInt("SHOW_VACCINE_CNT", cnt)
            bundle.putBoolean("isCloseAfterSave", isCloseAfterSave)
            val fragment = VacScheduleDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
