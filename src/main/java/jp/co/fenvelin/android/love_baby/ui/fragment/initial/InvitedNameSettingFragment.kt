/*
 * Lets an invited user enter a name, confirm it and start a download on the activity-scoped
 * InvitedViewModel, then reacts to the outcome. onCreateView first registers observers on the view
 * model's isSuccess and errorCode, then builds a ComposeView hosting Screen. The Next button hides
 * the keyboard and calls showConfirmDialog, which validates, asks for confirmation, shows a
 * progress dialog and calls startDownload. The progressDialog field links that confirmation step
 * to the observers, which dismiss the dialog when a result arrives.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.initial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.ui.compose.component.FullLineSeparator
import jp.co.fenvelin.android.love_baby.ui.compose.component.InputWithHint
import jp.co.fenvelin.android.love_baby.ui.compose.component.SecondaryButton
import jp.co.fenvelin.android.love_baby.ui.compose.component.SubText
import jp.co.fenvelin.android.love_baby.ui.compose.component.TopAppBar
import jp.co.fenvelin.android.love_baby.ui.compose.component.buttonSideMargin
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.dialog.ProgressDialogFragment
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.InvitedViewModel

class InvitedNameSettingFragment : GA4Fragment() {
    override val screenName: String get() = ""
    override fun screenName(): String = "共有先名前設定"

    /**
     * Scoped to the activity, so this state outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    private val viewModel: InvitedViewModel by activityViewModels()
    /**
     * Assigned in onCreateView and used as the Snackbar anchor in showConfirmDialog, which is only
     * reachable from the button inside this view.
     */
    private lateinit var rootView: ComposeView
    /**
     * Null until the user first confirms; the observers use safe calls, so a result arriving
     * before any confirmation just skips the dismissal.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // observe
        viewModel.isSuccess.observe(viewLifecycleOwner) {
            if (it) {
                // Clear the result so a recreated view does not show the dialog again.
                viewModel.isSuccess.postValue(false)
                progressDialog?.dismiss()
                // The OK handler is empty on purpose: navigation sits in the dismiss listener, so
                // closing the dialog by any means moves on to the next screen.
                AlertDialog.Builder(requireContext()).setMessage(R.string.invited_success).setPositiveButton(R.string.dialog_ok) { _, _ ->
                }.setOnDismissListener {
                    findNavController().navigate(R.id.invitedNameSettingFragment_to_next)
                }.show()
            }
        }
        // Runs for the null reset value too, which only repeats the harmless dismissal because the
        // let block is skipped.
        viewModel.errorCode.observe(viewLifecycleOwner){ returnCode ->
            Logger.d("on Error $returnCode")
            progressDialog?.dismiss()
            returnCode?.let {
                // LiveData hands its latest value to a new observer, so resetting to null keeps
                // the error dialog from showing again on a recreated view.
                viewModel.errorCode.postValue(null)
                // Confirming the error pops back to the previous screen rather than letting the
                // user retry here.
                AlertDialog.Builder(requireContext()).setMessage(returnCode.resourceId).setPositiveButton(R.string.dialog_ok) { _, _ ->
                    findNavController().popBackStack()
                }.show()
            }
        }

        rootView = ComposeView(requireContext()).apply {
            // Frees the composition when the fragment's view lifecycle is destroyed, not when the
            // ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VaccineTheme {
                    Screen()
                }
            }
        }

        return rootView
    }

    @Composable
    private fun Screen() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopAppBar(
                    titleResId = R.string.invited_name_setting_title,
                    leftIconImageResId = R.drawable.navigation_arrow_back,
                    onLeftIconTap = {
                        findNavController().popBackStack()
                    },
                )
                SubText(R.string.invited_name_setting_info)
                FullLineSeparator()
                // The field keeps no local state; each edit is written to
                // viewModel.invitedUserName and the shown text is read back from it.
                InputWithHint(
                    value = viewModel.invitedUserName.value,
                    onChanged = {
                        viewModel.invitedUserName.value = it
                    },
                    hintStringResId = R.string.invited_name_setting_hint
                )
                FullLineSeparator()
                // Takes the column's leftover height, which pushes the button box to the bottom of
                // the screen.
                Box(modifier = Modifier.weight(1f))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = buttonSideMargin(),
                            end = buttonSideMargin(),
                            bottom = 24.dp
                        )
                ) {
                    SecondaryButton(R.string.next) {
                        CommonUtil.hideKeyboard(requireContext())
                        showConfirmDialog()
                    }
                }
            }
        }
    }

    // カスタムダイアログ
    private fun showConfirmDialog() {
        // On a failed check only a Snackbar with validateResult is shown; no confirmation dialog
        // opens and no download starts.
        if (!viewModel.isValid()) {
            //見送り状態の共有先名前のバリデーション
            Snackbar.make(
                rootView,
                viewModel.validateResult,
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }

        // 共有のダイアログ
        val dialog = AlertDialog.Builder(requireContext()).setMessage(R.string.invite_network_confirm_message).setPositiveButton(R.string.dialog_ok) { _, _ ->
            TapEvent.INVITED_NAME_REGISTER.sendLog()

            // A new progress dialog is made on each confirmation, and this reference replaces any
            // earlier one.
            progressDialog =
                ProgressDialogFragment(messageResId = R.string.progress_message_init_share_from)
            // The user cannot dismiss it; only the isSuccess and errorCode observers close it.
            progressDialog?.isCancelable = false
            progressDialog?.show(requireActivity().supportFragmentManager, "ProgressDialogFragment")
            viewModel.startDownload()
        }.setNegativeButton(R.string.dialog_cancel) { _, _ ->
            TapEvent.INVITED_NAME_REGISTER_CANCEL.sendLog()
        }
        dialog.show()

    }

    /**
     * Renders the same Screen inside VaccineTheme for the layout preview.
     */
    @Preview(showBackground = true)
    @Composable
    fun PreviewAll() {
        VaccineTheme {
            Screen()
        }
    }
}
