/*
 * Builds a borderless dialog from its layout that spans the screen width, is as tall as its
 * content, and dismisses itself from its close button.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import jp.co.fenvelin.android.love_baby.core.GA4DialogFragment
import jp.co.fenvelin.android.love_baby.databinding.DialogPlanHelpBinding

/**
 * Explains how to read the plan tab; closed with its close button or a tap outside.
 */
class PlanHelpDialog : GA4DialogFragment() {
	override fun screenName(): String = "プランヘルプダイアログ"

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val binding = DialogPlanHelpBinding.inflate(layoutInflater)
		val dialog = Dialog(requireActivity())
		// A window feature has to be requested before setContentView, or Dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		// With the window transparent, only the layout's own background shows, not the default
		// dialog frame.
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(binding.root)
		binding.close.setOnClickListener { dismiss() }
		// Without this, the dialog would take the default dialog width instead of the full width.
		dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}
}
