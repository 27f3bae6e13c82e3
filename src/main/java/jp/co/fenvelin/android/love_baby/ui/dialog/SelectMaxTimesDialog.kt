/*
 * Lists the key_times array entries and passes the tapped entry's zero-based index to the
 * constructor's callback. Cancel or back closes the dialog without calling it.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.co.fenvelin.android.love_baby.R

class SelectMaxTimesDialog(val callBack: OnItemSelectedCallBack) : DialogFragment() {
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
		AlertDialog.Builder(requireActivity(), R.style.MyDialogStyle)
			.setItems(R.array.key_times) { _, position ->
				callBack.onItemSelected(position)
			}
			.setCancelable(true)
			.setNegativeButton(R.string.dialog_cancel, null)
			.create()
	
	interface OnItemSelectedCallBack {
		fun onItemSelected(position: Int)
	}
	
	companion object {
		const val TAG = "SelectMaxTimesDialog"
	}
}
