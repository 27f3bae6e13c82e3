/*
 * Add-or-edit screen for an additional vaccine entry, holding a name and a maximum number of
 * doses. onViewCreated sets up the toolbar, listeners and keyboard, then subscribes to the view
 * model, whose entity fills the fields and becomes beforeEntity. The maxTimes view keeps a 1-based
 * count in its tag, and its label comes from key_times at index count - 1. Save validates, then
 * inserts or updates through the view model, logs an event and pops the back stack. Back, from the
 * toolbar or the system, compares the fields with beforeEntity and asks before discarding changes.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting.additional_vaccines

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.google.android.material.snackbar.Snackbar

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.databinding.FragmentAdditionalVaccineEditBinding
import jp.co.fenvelin.android.love_baby.ui.dialog.SelectMaxTimesDialog
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.viewmodel.AdditionalVaccineDetailViewModel

class AdditionalVaccineEditFragment : GA4Fragment() {

    private lateinit var binding: FragmentAdditionalVaccineEditBinding
    private val viewModel: AdditionalVaccineDetailViewModel by viewModels()
    /**
     * Replaced by each non-null entity the view model emits. It is the base for the update copy,
     * the reference for the discard check and the old count for the dose-reduction check.
     */
    private var beforeEntity = VaccineMasterEntity() // 追加/編集ワクチンの編集前の値

    companion object {
        const val TAG = "AdditionalVaccineEditFragment"
        private const val ARG_VACCINE_TYPE = "arg_vaccine_type"

        // The type is stored under ARG_VACCINE_TYPE, the key isViewTypeAdd reads to choose between
        // add and edit mode.
        fun newInstance(vaccineType: Int): AdditionalVaccineEditFragment {
            return AdditionalVaccineEditFragment().apply {
                arguments = bundleOf(Pair(ARG_VACCINE_TYPE, vaccineType))
            }
        }
    }

    override fun screenName(): String =
        if (isViewTypeAdd()) "追加ワクチン登録" else "追加ワクチン編集"

    override val screenName: String get() = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later method goes through binding, so none of them may run before this inflation.
        binding = FragmentAdditionalVaccineEditBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            if (isViewTypeAdd())
                title.setText(R.string.title_add_vaccine)
            else
                title.setText(R.string.title_edit_vaccine)
            back.setImageResource(R.drawable.close)
            edit.visibility = View.VISIBLE
            edit.setText(R.string.button_save)

            back.setOnClickListener {
                onClickBack()
            }
            edit.setOnClickListener {
                onClickSave()
            }
        }

        // Add-mode default: label index 0 with tag 1, the same index + 1 rule the times dialog
        // callback uses.
        if (isViewTypeAdd()) {
            binding.maxTimes.apply {
                setText(resources.getStringArray(R.array.key_times)[0])
                tag = 1
            }
            binding.vaccineName.setHint(R.string.hint_vaccine_name)
        }

        binding.onClickTimes = View.OnClickListener {
            onClickTimes()
        }

        binding.onClickClear = View.OnClickListener {
            binding.vaccineName.text.clear()
        }

        // The watcher only toggles the clear button, so the button follows the field's content,
        // including text set by the observer.
        binding.vaccineName.addTextChangedListener(onTextChanged)

        // 入力ウインドウに遷移したらキーボードを表示
        binding.vaccineName.requestFocus()
        val inputMethodManager = requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.showSoftInput(
            binding.vaccineName,
            InputMethodManager.SHOW_IMPLICIT
        )

        subscribeUI()
    }

    private val onTextChanged: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s == null || s.isEmpty()) {
                binding.vaccineNameEditClear.visibility = View.INVISIBLE
            } else {
                binding.vaccineNameEditClear.visibility = View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * region ライブデータ購読
     */
    private fun subscribeUI() {
        // Null emissions are ignored. For maxTimes = 3, the label is key_times[2] and the tag is
        // 3, so the tag always holds the count, not the index.
        viewModel.vaccineMasterEntity.observe(viewLifecycleOwner) {
            it?.let {
                beforeEntity = it
                binding.vaccineName.setText(it.vaccineName)
                binding.maxTimes.setText(resources.getStringArray(R.array.key_times)[it.maxTimes - 1])
                binding.maxTimes.tag = it.maxTimes
            }
        }
    }

    /**
     * エンドregion
     */

    private fun isViewTypeAdd(): Boolean {
        // Every add/edit decision in this fragment (title, hint, screen name, save path,
        // validation) goes through this check.
        return arguments?.getInt(ARG_VACCINE_TYPE) == null
    }

    private fun onClickSave() {
        // ソフトキーボードを閉じる
        CommonUtil.hideKeyboard(requireContext())

        val vaccineName = binding.vaccineName.text?.toString() ?: ""
        // The tag must have been set by the add default, the observer or the dialog before save. A
        // missing tag would make toInt() throw.
        val maxTimes = binding.maxTimes.tag.toString().toInt()

        // On failure the method returns, leaving the screen and its input as they are.
        // validationSave has already shown the reason.
        if (!validationSave(vaccineName)) return

        if (isViewTypeAdd()) {
            viewModel.insert(VaccineMasterEntity(vaccineName = vaccineName, maxTimes = maxTimes))
        } else {
            // copy keeps all other fields of the loaded entity and replaces only the name and
            // count.
            viewModel.update(beforeEntity.copy(vaccineName = vaccineName, maxTimes = maxTimes))
        }
        // イベントログ記録
        PRAnalytics.getInstance().log(
            "ワクチン追加",
            "保存する_タップ",
            "$vaccineName：$maxTimes",
            context
        )

        closeThisFragment()
    }

    /**
     * 保存時のバリデーションチェック
     */
    private fun validationSave(vaccineName: String): Boolean {
        // Checks run in order: empty name, then length. For example, a 16-character name is
        // rejected and a 15-character one passes on to the edit-only checks.
        if (vaccineName.isEmpty()) {
            Snackbar
                .make(binding.root, "ワクチン名が未記入です", Snackbar.LENGTH_SHORT)
                .show()
            return false
        }
        if (vaccineName.length > 15) {
            Snackbar
                .make(binding.root, "ワクチン名は15文字までです。", Snackbar.LENGTH_SHORT)
                .show()
            return false
        }

        // 追加ワクチン追加の場合ここで以降のチェックは不要
        if (isViewTypeAdd()) return true

        // 追加ワクチン編集の時のみ実行する
        // 既にスケジュールがなければ回数の減少は無視
        if (!viewModel.hasSchedule()) return true

        // Example: before 4, new 2 and highest cnt in relatedSchedule 3 gives 2 < 4 and 2 < 3, so
        // the alert is shown. With highest cnt 2, the reduction is allowed.
        val newMaxTimes = binding.maxTimes.tag.toString().toInt()

        // 回数が減少していなければ問題なし
        if (newMaxTimes >= beforeEntity.maxTimes) return true

        // 選択した回数が最大の摂取回数以上か
        if (newMaxTimes >= viewModel.relatedSchedule.maxBy { it.cnt }.cnt) return true


        // 回数の減少によって接種ワクチンが削除されるためエラー
        // アラートを表示する
        val view = layoutInflater.inflate(R.layout.dialog_message_and_info, null)
        view.findViewById<TextView>(R.id.message)
            .setText(R.string.additional_vaccine_change_times_with_schedule_alert)
        view.findViewById<TextView>(R.id.info)
            .setText(R.string.additional_vaccine_change_times_with_schedule_info)

        AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(R.string.dialog_ok, null)
            .show()

        // The OK button only dismisses the dialog, so the user stays here to choose another count.
        return false
    }

    /**
     * 破棄時のバリデーションチェック
     */
    private fun validationDiscard(): Boolean {
        // 編集/登録共通の処理
        val vaccineName = binding.vaccineName.text?.toString() ?: ""
        // Both the name and the count must match beforeEntity. Any difference makes onClickBack
        // ask for confirmation.
        if (vaccineName != beforeEntity.vaccineName) return false

        val maxTimes = binding.maxTimes.tag.toString().toInt()
        if (maxTimes != beforeEntity.maxTimes) return false

        return true
    }

    private fun onClickBack() {
        if (validationDiscard()) {
            closeThisFragment()
        } else {
            // 編集されているなら、破棄して良いか確認を取る
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.cancel_edit_confirm)
                .setPositiveButton(R.string.dialog_button_positive) { _, _ ->
                    closeThisFragment()
                }
                .setNegativeButton(R.string.dialog_button_negative, null)
                .show()
        }
    }

    /**
     * Shared exit for save, unchanged back and confirmed discard. It hides the keyboard first,
     * then pops this fragment.
     */
    private fun closeThisFragment() {
        // ソフトキーボードを閉じる
        CommonUtil.hideKeyboard(requireContext())

        // フラグメントを閉じる
        parentFragmentManager.popBackStack()
    }

    /**
     * Stops onResume from registering a second back callback each time the fragment resumes.
     */
    private var backCallbackAdded = false

    /**
     * OSナビゲーションによる「戻る」を無効化
     */
    override fun onResume() {
        super.onResume()
        if (backCallbackAdded) return
        // Registering with this as the lifecycle owner keeps the callback active only while the
        // fragment is started. If activity is null, the flag stays false and the next onResume
        // tries again.
        backCallbackAdded = activity?.onBackPressedDispatcher?.addCallback(this) {
            onClickBack()
        } != null
    }

    // 回数選択ダイアログ
    private fun onClickTimes() {
        // The selection comes back through onClickItemCallback, which updates both the label and
        // the tag.
        SelectMaxTimesDialog(onClickItemCallback).show(parentFragmentManager, "SelectMaxTimesDialog")
    }

    private val onClickItemCallback = object : SelectMaxTimesDialog.OnItemSelectedCallBack {
        override fun onItemSelected(position: Int) {
            binding.maxTimes.setText(resources.getStringArray(R.array.key_times)[position])
            // position is 0-based and the tag is 1-based. Position 2 shows key_times[2] and stores
            // tag 3.
            binding.maxTimes.tag = position + 1
        }
    }
}
