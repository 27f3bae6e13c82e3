/*
 * Builds a borderless, full-width dialog whose first text names the dose through toScheduleName.
 * It uses the type and dose count set before showing and the vaccine name from the pre-installed
 * masters. The setters must be called before the dialog is created. onSaveInstanceState keeps both
 * values and onCreateDialog reads them back, so a recreated dialog shows the same dose.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4DialogFragment
import jp.co.fenvelin.android.love_baby.data.db.room.entity.PRE_IN_VACCINE_MASTERS
import jp.co.fenvelin.android.love_baby.databinding.DialogVacIntervalBinding
import jp.co.fenvelin.android.love_baby.utility.toScheduleName

/**
 * Shows the interval rules before the given dose of a vaccine: the interval within the same
 * vaccine and the interval to other vaccines.
 */
class VacIntervalDialog : GA4DialogFragment() {
	/**
	 * Stays 0 unless setVacType is called; a type with no master entry gets an empty name.
	 */
	private var vacType = 0
	/**
	 * The dose count; stays 1 unless setVacCnt is called.
	 */
	private var vacCnt = 1

	fun setVacType(type: Int) {
		vacType = type
	}

	fun setVacCnt(cnt: Int) {
		vacCnt = cnt
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt("vacType", vacType)
		outState.putInt("vacCnt", vacCnt)
	}

	override fun screenName(): String = "接種間隔ダイアログ"

	/** The pre-installed vaccine's name on one line; empty for a type that has none. */
	private fun vaccineName(): String =
		PRE_IN_VACCINE_MASTERS.find { it.vaccineType == vacType }?.vaccineName?.replace("\n", "") ?: ""

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Saved values replace those set by the setters. When a key is absent, the current value
		// is kept as the default.
		savedInstanceState?.let {
			vacType = it.getInt("vacType", vacType)
			vacCnt = it.getInt("vacCnt", vacCnt)
		}
		val binding = DialogVacIntervalBinding.inflate(layoutInflater)
		val dialog = Dialog(requireActivity())
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(binding.root)
		// The format string is filled with the one-line schedule name built from the dose count,
		// the type and the vaccine name.
		binding.intervalText.text = getString(R.string.vac_interval_same, toScheduleName(vacCnt, vacType, vaccineName()))
		// This text is fixed and does not depend on type or dose.
		binding.anotherText.setText(R.string.vac_interval_another)
		binding.close.setOnClickListener { dismiss() }
		dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}
}
