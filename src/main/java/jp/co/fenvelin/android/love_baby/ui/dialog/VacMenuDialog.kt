/*
 * Bottom-sheet menu for one vaccine schedule entry. setVaccine must run before the sheet is shown,
 * because creation and the detail action dereference mSchedule with `!!`. The "vaccinated" action
 * updates the entry through the activity-shared VaccineViewModel, logs analytics and notifies the
 * listener. The "confirmed" action opens the detail fragment. The listener comes from a Callback
 * host in onAttach or from setCallback.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.time.LocalDate

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleDetailFragment
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class VacMenuDialog : DialogFragment() {
    /**
     * Set by onAttach or setCallback and cleared in onDetach.
     */
    private var mListener: Callback? = null
    private val vaccineViewModel: VaccineViewModel by activityViewModels()
    private var mSchedule: ScheduleModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Callback) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.CustomBottomSheetDialogTheme)
            .also {
                it.setContentView(R.layout.dialog_vac_menu)

                val name = it.findViewById<TextView>(R.id.name)!!
                val vac = mSchedule!!
                // Newlines are stripped so the title stays on one line, e.g. name "A\nB" with cnt
                // 2 gives "AB" plus the counts string formatted with 2.
                name.text = "${vac.name.replace("\n", "")} ${getString(R.string.counts, vac.cnt)}"

                val vaccinated = it.findViewById<View>(R.id.vaccinated)!!
                vaccinated.setOnClickListener { toVaccinate() }

                val confirmed = it.findViewById<View>(R.id.confirmed)!!
                confirmed.setOnClickListener { toScheduleDetail() }
            }
    }

    private fun toVaccinate() {
	    context ?: return
        mSchedule?.let {
	        val now = LocalDate.now()
	        val date = now.fromMillisecond(it.schedule)
	        // 当日の接種は許可
	        if (now.isBefore(date)) {
		        CommonUtil.showToast(context, getString(R.string.vaccinated_error))
		        return
	        }
            // The status is set to 1, and the recorded date is the scheduled date, not today.
            vaccineViewModel.update(
	            _id    = it._id,
	            status = 1,
	            date   = date.toMillisecond(),
	            vaccineName = it.name
            )

            // Analytics
            val event = resources.getStringArray(R.array.vaccine_event)
            // The type indexes vaccine_event; a type outside the array skips logging. For example,
            // type 2 with cnt 3 logs event[2] + "_3".
            if (event.size > it.type) {
                val value = event[it.type] + "_" + it.cnt
                PRAnalytics.getInstance().log("vaccination", value, "", requireContext())
            }

            mListener?.onVaccinated()
        }
        // These run even when mSchedule is null.
        dismiss()
        vaccineViewModel.onChangedAllSchedule()
    }

    private fun toScheduleDetail() {
        // The fragment is added over the activity content with a back-stack entry, so back returns
        // here.
        requireActivity().supportFragmentManager.beginTransaction().add(
            android.R.id.content,
            VacScheduleDetailFragment.newInstance(mSchedule!!.type, mSchedule!!.cnt, true),
            "VacScheduleDetailFragment"
        )
            .addToBackStack(null)
            .commit()
        dismiss()
    }

    fun setVaccine(schedule: ScheduleModel) {
        mSchedule = schedule
    }

    fun setCallback(vaccineScheduleFragment: Fragment) {
        // The cast throws ClassCastException if the fragment does not implement Callback.
        mListener = vaccineScheduleFragment as Callback?
    }

    interface Callback {
        fun onVaccinated()
    }

}
