/*
 * Shows the family-invite screen. When InviteViewModel.isShared is true it requests a guest code
 * at once; otherwise it first asks the user to confirm before starting an upload. Both paths show
 * a non-cancelable progress dialog under the tag "ProgressDialogFragment". The guestCodeUrl
 * LiveData then draws the QR code, dismisses that dialog and starts the campaign listener, while
 * errorCode shows an alert that closes the screen. The invite button sends a separate plain-text
 * share intent.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting

import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.databinding.FragmentInviteBinding
import jp.co.fenvelin.android.love_baby.ui.dialog.ProgressDialogFragment
import jp.co.fenvelin.android.love_baby.viewmodel.InviteViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.ListenRemoteCampaignStateViewModel

@AndroidEntryPoint(GA4Fragment::class)
class InviteFragment : Hilt_InviteFragment() {
    /**
     * Scoped to this fragment through viewModels(), while the campaign view model below comes from
     * activityViewModels() and is shared with the host activity.
     */
    private val viewModel: InviteViewModel by viewModels()
    private val listenRemoteCampaignStateViewModel: ListenRemoteCampaignStateViewModel by activityViewModels()
    // -------------------------------------------
    // Data Binding
    // -------------------------------------------
    private lateinit var binding: FragmentInviteBinding
    /**
     * Assigned in onCreateView when shared, and only after OK in the confirm dialog when not
     * shared. The error observer therefore checks isInitialized and falls back to a lookup by tag.
     */
    private lateinit var progressDialog: ProgressDialogFragment

    // -------------------------------------------
    // Override Methods
    // -------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // -------------------------------------------
        // Data Binding
        // -------------------------------------------
        binding = FragmentInviteBinding.inflate(inflater, container, false)

        // -------------------------------------------
        // Settings
        // -------------------------------------------

        // Toolbar
        binding.toolbar.apply {
            title.setText(R.string.setting_menu_invite)
            back.setOnClickListener { parentFragmentManager.popBackStack() }
        }

        // 招待ボタン押下時処理
        binding.setOnClickInvite { onInviteButton() }

        // When shared, the upload step is skipped and only the guest code is requested. When not
        // shared, nothing is requested until the user confirms.
        if (this.viewModel.isShared) {
            // 家族共有状態の場合、QRコードの生成を開始
            progressDialog = ProgressDialogFragment()
            progressDialog.isCancelable = false
            // Shown on the activity's fragment manager under a fixed tag. This lets the error
            // observer find and dismiss it even if the field was never assigned.
            progressDialog.show(requireActivity().supportFragmentManager, "ProgressDialogFragment")
            this.viewModel.createGuestCode()

        } else {
            // 家族共有状態でない場合、コード発行確認ダイアログを表示
            showConfirmDialog()

            // アップロード完了まで待つ
        }

        // QRコードに焼き込むURLの発行完了時処理
        this.viewModel.guestCodeUrl.observe(this.viewLifecycleOwner) { url ->
            setupQRCode(url)

            // ダイアログを終了
            this.progressDialog.dismiss()
            // Runs on every URL emission. The dismiss above does not check initialization, so a
            // URL must not arrive before a progress dialog was assigned.
            this.listenRemoteCampaignStateViewModel.listenAppliedCampaignOnlyIfFamilyShared()
        }

        // コードエラー時
        this.viewModel.errorCode.observe(this.viewLifecycleOwner) { code ->
            // ダイアログを終了
            if (this::progressDialog.isInitialized) this.progressDialog.dismiss()
            else (requireActivity().supportFragmentManager.findFragmentByTag("ProgressDialogFragment") as? ProgressDialogFragment)?.dismiss()

            // アラートダイアログを表示
            AlertDialog.Builder(requireContext())
                .setMessage(code.resourceId)
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    // 招待画面を閉じる
                    requireActivity().supportFragmentManager.popBackStack()

                }.show()
        }

        return binding.root
    }

    // -------------------------------------------
    // Original Methods
    // -------------------------------------------

    /**
     * 招待するボタン押下時処理
     */
    private fun onInviteButton() {
        // Logged before the share sheet opens, so taps count even when no app can receive the
        // intent.
        TapEvent.INVITE_TO_FAMILY.sendLog()

        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_message_title))
            putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_message_description))
        }.also { intent ->
            // インストールされてるかの判定
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                // アプリが非インストールです
                Snackbar.make(this.binding.root, "アプリがインストールされていません", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * QRコードを生成して画面にセットする
     *
     * @param url 生成するQRコードのURL
     */
    private fun setupQRCode(url: String) {
        // A null bitmap leaves qrWrapper with the visibility it already had, so no QR image is
        // shown.
        val qrCode = this.viewModel.createQRCode(url)

        if (qrCode != null) {
            binding.qrImage.setImageBitmap(qrCode)
            binding.qrWrapper.visibility = View.VISIBLE
        }
    }

    /**
     * ダイアログ表示
     */
    private fun showConfirmDialog() {
        // The OK branch logs, shows a progress dialog with its own message and starts the upload.
        // Cancel pops the back stack and logs the cancel.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.invite_network_confirm_message)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                // OKボタン押下
                TapEvent.GET_GUEST_CODE.sendLog()

                // プログレスダイアログ表示
                progressDialog = ProgressDialogFragment(R.string.progress_message_init_share_to)
                progressDialog.isCancelable = false
                progressDialog.show(requireActivity().supportFragmentManager, "ProgressDialogFragment")

                // Completion is reported through the guestCodeUrl or errorCode observers
                // registered in onCreateView.
                this.viewModel.startUpload()
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                // キャンセルボタン押下
                // このfragmentを閉じる
                requireActivity().supportFragmentManager.popBackStack()
                // ログ送信
                TapEvent.GET_GUEST_CODE_CANCEL.sendLog()
            }
            .also { builder ->
                builder.show()
            }
    }

    /**
     * Calls requireContext, so it only works while the fragment is attached.
     */
    private fun setUserProperties() {
        UserProperties().apply {
            setAllProperties(requireContext())
        }
    }

    /**
     * Returns a fixed screen title string, while the screenName property below returns an empty
     * string.
     */
    override fun screenName(): String {
        return "家族と共有"
    }

    override val screenName: String get() {
        return ""
    }
}
