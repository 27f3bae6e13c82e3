/*
 * Shows an untitled progress dialog built from its view binding. The message can optionally be
 * swapped for a string resource, and tap-outside cancelling can optionally be allowed.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Window

import androidx.fragment.app.DialogFragment

import jp.co.fenvelin.android.love_baby.databinding.DialogProgressBinding

class ProgressDialogFragment @JvmOverloads constructor(private val messageResId: Int? = null,
                                                       private val cancelOutside: Boolean = false): DialogFragment() {
	/**
	 * Assigned only in onCreateDialog, so reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: DialogProgressBinding
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		Dialog(requireContext())
			.also {
				it.requestWindowFeature(Window.FEATURE_NO_TITLE)
				
				binding = DialogProgressBinding.inflate(requireActivity().layoutInflater).also { binding ->
					it.setContentView(binding.root)
					
					// When no resource is given, the text already in the layout stays.
					if (messageResId != null) {
						binding.progressMessage.text = getString(messageResId)
					}
				}
				
				it.setCanceledOnTouchOutside(cancelOutside)
			}.also { return it }
	}
	
	companion object {
		const val TAG = "ProgressDialogFragment"
	}
}
