/*
 * Edit screen for one sickness or injury record: the toolbar's save and close buttons, date and
 * time pickers, and title and memo fields with live character counts. The mode depends only on
 * whether the fragment has arguments: without them it starts as a new record prefilled with now,
 * and with them it fills its fields from the view model's sicknessTblData. The date travels as
 * midnight milliseconds in binding.date.tag and the time as "HH:mm" text in binding.time, and
 * onClickSave combines the two. Save inserts or updates, then pops the back stack, while close and
 * the back key ask for confirmation when title or memo has text.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessEditBinding
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.viewmodel.SicknessEditViewModel
import kotlinx.coroutines.launch

/**
 * 病気・ケガ管理画面
 */
class SicknessEditFragment : GA4Fragment() {
    /**
     * Assigned in onCreateView, so every use must come after the view is created.
     */
    private lateinit var binding: FragmentSicknessEditBinding

    /**
     * Scoped to this fragment, so it lives as long as the fragment, not just the view.
     */
    private val sicknessEditViewModel : SicknessEditViewModel by viewModels()

    /**
     * Month from the picker is 0-based, which matches Calendar.set. The seconds are zeroed but the
     * milliseconds are left from the current time. onClickSave clears them before saving.
     */
    private inner class DateSetListener : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            val calendar = Calendar.getInstance().apply { set(year, month, dayOfMonth, 0, 0, 0) }
            val format =
                    SimpleDateFormat("yyyy年MM月dd日(E)", Locale.JAPAN)
            binding.date.text = format.format(calendar.time)
            binding.date.tag = calendar.timeInMillis
        }
    }
    /**
     * Only the label changes. onClickTime and onClickSave split this text on ":" and parse both
     * parts, so it must stay in this format, e.g. 9 and 5 become "09:05".
     */
    private inner class TimeSetListener : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
            binding.time.text = String.format("%02d:%02d", hourOfDay, minute)
        }
    }

    companion object {
        const val ARG_SICKNESS_ID = "sickness_id"
        /**
         * Any arguments Bundle switches the screen to edit mode, because the checks here only test
         * arguments for null.
         */
        fun newInstance(
            sicknessId: String
        ) = SicknessEditFragment().apply {
            val args = Bundle()
            args.putString(ARG_SICKNESS_ID, sicknessId)
            arguments = args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSicknessEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            title.setText(R.string.title_sickness)
            back.setImageResource(R.drawable.close)
            // 保存ボタン
            edit.visibility = View.VISIBLE
            edit.text = "保存"

            back.setOnClickListener { onClickBack() }
            edit.setOnClickListener { onClickSave() }
        }

        // 新規の場合は現在日時をセット
        if (arguments == null) {
            // 時刻
            val calendar = Calendar.getInstance()
            // Sets the current hour and minute before the same calendar is moved back to midnight
            // below.
            binding.time.text =
                String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
            // 日付
            calendar.set(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
            val format = SimpleDateFormat(
                "yyyy年MM月dd日(E)", Locale.JAPAN)
            binding.date.text = format.format(calendar.time)
            // The tag must hold a Long before onClickDate or onClickSave cast it. In edit mode
            // only the observer in subscribeUI sets it.
            binding.date.tag = calendar.timeInMillis

            // ヒント文言と文字数を設定する
            binding.title.hint = getString(R.string.hint_title_sickness)
            binding.memo.hint = getString(R.string.hint_description_sickness)
            // Counts are filled here because doOnTextChanged only reports later edits.
            binding.titleCount.text =
                    getString(R.string.label_title_sickness_count, binding.title.text.length.toString())
            binding.memoCount.text =
                    getString(R.string.label_description_sickness_count, binding.memo.text.length.toString())
        }

        // 文字数カウント
        binding.title.doOnTextChanged { text, _, _, _ ->
            binding.titleCount.text =
                    getString(R.string.label_title_sickness_count, (text?.length ?: 0).toString())
        }

        binding.memo.doOnTextChanged { text, _, _, _ ->
            binding.memoCount.text =
                    getString(R.string.label_description_sickness_count, (text?.length ?: 0).toString())
        }

        // 日付設定
        binding.formDate.setOnClickListener { onClickDate() }
        // 時刻設定
        binding.formTime.setOnClickListener { onClickTime() }

        subscribeUI()
    }

    private fun subscribeUI() {
        // Each emission overwrites date, time, title and memo. The setText calls fire the text
        // listeners, which refresh both counts.
        sicknessEditViewModel.sicknessTblData.observe(
            viewLifecycleOwner
        ) {
            binding.date.text = it.hiduke()
            binding.date.tag = it.datetime
            binding.time.text = it.jikoku()
            binding.title.setText(it.title, TextView.BufferType.NORMAL)
            binding.memo.setText(it.memo, TextView.BufferType.NORMAL)

            // メモが空の場合ヒントメッセージを表示
            if (it.memo.isNullOrEmpty()) {
                binding.memo.hint = getString(R.string.hint_description_sickness)
            }
        }
    }

    /**
     * 保存
     */
    private fun onClickSave() {
        // The keyboard is hidden before validation, so a failing snackbar is not covered by it.
        CommonUtil.hideKeyboard(requireContext())

        // 入力チェック
        if (!validationCheck()) {
            return
        }

        // Merges the picked day with the typed time. Tag = midnight of the 2nd and time "14:30"
        // give 14:30:00.000 on the 2nd.
        val calendar = Calendar.getInstance()
        // 日付
        val datetime = binding.date.tag as Long
        calendar.time = Date(datetime)
        // 時間
        binding.time.text.split(":").run {
            calendar[Calendar.HOUR_OF_DAY] = this[0].toInt()
            calendar[Calendar.MINUTE] = this[1].toInt()
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
        }

        val targetDatetime = calendar.timeInMillis
        // For a new record the insert is started and the screen pops right away at the end of the
        // method.
        if (arguments == null) {
            // 登録
            sicknessEditViewModel.insertSickness(
                datetime = targetDatetime,
                title = binding.title.text.toString(),
                memo = binding.memo.text.toString())
            PRAnalytics.getInstance().log(
                "病気/ケガ",
                "保存_タップ",
                "登録",
                context
            )
        } else {
            // updateSickness may return null. In that case join is skipped and the pop happens at
            // once.
            val update = sicknessEditViewModel.updateSickness(
                datetime = targetDatetime,
                title = binding.title.text.toString(),
                memo = binding.memo.text.toString())
            PRAnalytics.getInstance().log(
                "病気/ケガ",
                "保存_タップ",
                "編集",
                context
            )
            // The detail page reloads the record when this screen is popped: pop once it is saved.
            viewLifecycleOwner.lifecycleScope.launch { update?.join(); parentFragmentManager.popBackStack() }
            // Returning here keeps the pop below from running a second time in edit mode.
            return
        }

        parentFragmentManager.popBackStack()
    }

    /**
     * 入力チェック
     */
    private fun validationCheck(): Boolean {
        // Checks run in order: empty title, both too long, title too long, memo too long. Only the
        // first failure is shown. A title of 16 and a memo of 301 get the combined message, while
        // a title of 15 and an empty memo pass.
        val titleLength = binding.title.text.length
        val memoLength = binding.memo.text.length

        if (0 >= titleLength) {
            Snackbar.make(binding.root, "タイトルが未記入です", Snackbar.LENGTH_SHORT).show()
            return false
        }
        if (15 < titleLength && 300 < memoLength) {
            Snackbar.make(binding.root, "タイトル15文字、本文300文字までです。", Snackbar.LENGTH_SHORT).show()
            return false
        }
        if (15 < titleLength) {
            Snackbar.make(binding.root, "タイトルは15文字までです。", Snackbar.LENGTH_SHORT).show()
            return false
        }
        if (300 < memoLength) {
            Snackbar.make(binding.root, "本文は300文字までです。", Snackbar.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * 変更の破棄チェック
     */
    private fun checkDiscard() {
        // Only tests for non-empty text, not for changes. So an edited record that already has a
        // title always asks before closing.
        if (0 < binding.title.text.length || 0 < binding.memo.text.length) {
            // ダイアログ
            AlertDialog.Builder(requireContext()).apply {
                setMessage("変更内容を破棄しますか？")
                setPositiveButton("はい") { _, _ ->
                    CommonUtil.hideKeyboard(requireContext())
                    parentFragmentManager.popBackStack()
                }
                setNegativeButton(("いいえ")) { _, _ ->
                }
            } .show()
        } else {
            CommonUtil.hideKeyboard(requireContext())
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * キャンセル
     */
    private fun onClickBack() {
        checkDiscard()
    }

    /**
     * Guards against adding the back callback again, because onResume runs on every return to this
     * screen.
     */
    private var backCallbackAdded = false

    override fun onResume() {
        super.onResume()
        if (backCallbackAdded) return

        // 戻るキーのコールバックを登録する
        backCallbackAdded = activity?.onBackPressedDispatcher?.addCallback(this, true) {
            checkDiscard()
        } != null
    }

    /**
     * 年月日選択
     */
    private fun onClickDate() {
        // The picker opens on the day stored in the tag, not the one parsed from the label.
        val calendar = Calendar.getInstance()
        val datetime = binding.date.tag as Long
        calendar.time = Date(datetime)

        DatePickerDialog(
            requireActivity(),
            R.style.MyDatePickerDialogTheme,
            DateSetListener(),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * 時分選択
     */
    private fun onClickTime() {
        // Hour and minute come from parsing the "HH:mm" label. The final true makes the picker use
        // 24-hour mode.
        binding.time.text.split(":").run {
            TimePickerDialog(
                requireActivity(),
                R.style.MyDatePickerDialogTheme,
                TimeSetListener(),
                this[0].toInt(),
                this[1].toInt(),
                true // 24時間
            ).show()
        }
    }

    /**
     * Returns the registration label without arguments and the edit label otherwise.
     */
    override fun screenName(): String {
        return if (arguments == null)
            "病気／ケガ登録"
        else
            "病気／ケガ編集"
    }

    /**
     * This property always yields an empty string, separate from the screenName() function above.
     */
    override val screenName: String get() {
        return ""
    }
}
