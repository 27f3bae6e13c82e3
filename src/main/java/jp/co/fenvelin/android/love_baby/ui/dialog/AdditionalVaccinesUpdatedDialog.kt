/*
 * Builds an untitled dialog over a transparent window that shows the additional-vaccines layout
 * centered at full width. It closes from its close view or from a tap outside, and screenName
 * gives the base class a fixed label.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4DialogFragment

class AdditionalVaccinesUpdatedDialog : GA4DialogFragment() {
	override fun screenName() : String = "ワクチン追加機能お知らせダイアログ"

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = Dialog(requireActivity())
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		// The transparent background hides the default window frame, so only the layout's own
		// drawing shows.
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(R.layout.dialog_additional_vaccines_updated)
		// The `!!` means the layout must contain a close view, or creation throws.
		dialog.findViewById<View>(R.id.close)!!.setOnClickListener { dismiss() }
		dialog.window!!.setGravity(Gravity.CENTER)
		// This runs after setContentView: the width fills the screen and the height fits the
		// content.
		dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
		                          ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}
}
