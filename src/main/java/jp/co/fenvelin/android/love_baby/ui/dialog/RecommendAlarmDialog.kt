/*
 * Builds a borderless, full-width dialog from its layout. Close only dismisses it. Open first adds
 * the alert settings screen over the activity's content and then dismisses the dialog.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import jp.co.fenvelin.android.love_baby.core.GA4DialogFragment
import jp.co.fenvelin.android.love_baby.databinding.DialogRecommendAlarmBinding
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingAlertFragment

/**
 * Tells about the recommended-vaccination reminder after the first schedule is added; "open" goes
 * to the reminder settings.
 */
class RecommendAlarmDialog : GA4DialogFragment() {
	override fun screenName(): String = "おすすめ通知お知らせダイアログ"

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val binding = DialogRecommendAlarmBinding.inflate(layoutInflater)
		val dialog = Dialog(requireActivity())
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(binding.root)
		binding.close.setOnClickListener { dismiss() }
		binding.open.setOnClickListener {
			// The screen is added over android.R.id.content rather than replacing it, so the
			// current screen stays underneath. The back stack entry lets Back remove it, and the
			// "SETTING_ALERT" tag lets it be found later. commit only schedules the transaction.
			requireActivity().supportFragmentManager.beginTransaction()
				.add(android.R.id.content, SettingAlertFragment.newInstance(), "SETTING_ALERT")
				.addToBackStack(null)
				.commit()
			// Dismissing comes after the transaction is queued, because requireActivity() above
			// needs the dialog still attached.
			dismiss()
		}
		dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}
}
