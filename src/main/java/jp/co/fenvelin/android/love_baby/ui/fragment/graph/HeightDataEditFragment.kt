/*
 * Shows a form for entering or editing one height record, made of a date field and a value field
 * whose view tags carry the real data. The date tag holds epoch millis, with 0L meaning unset, and
 * the value tag holds a "whole.tenth" string, with "" meaning unset. The view model's heightData
 * fills both fields once it emits. Click handlers open a date picker and a number-picker dialog
 * that rewrite those tags. Saving checks both tags, passes them to the view model, logs an
 * analytics event and clears the back stack.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentGrowthDataEditBinding
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.heightDecimalFormat
import jp.co.fenvelin.android.love_baby.viewmodel.HeightEditViewModel
import java.util.Calendar
import java.util.Date

class HeightDataEditFragment : GA4Fragment() {

    companion object {
        const val TARGET_ID = "target_id"

        @JvmStatic
        fun newInstance(_id: String?): HeightDataEditFragment {
            val bundle = Bundle()
            bundle.putString(TARGET_ID, _id)
            val fragment = HeightDataEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun screenName(): String {
        // Picks the register or edit label from whether the view model's targetId is null or
        // empty.
        return if (heightEditViewModel.targetId.isNullOrEmpty()) "身長登録" else "身長編集"
    }

    /* binding */
    private var binding: RenewFragmentGrowthDataEditBinding? = null
    private val heightEditViewModel by viewModels<HeightEditViewModel>()

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RenewFragmentGrowthDataEditBinding.inflate(layoutInflater)

        // this.screenName resolves to the property further down, not to the screenName() function
        // above.
        PRAnalytics.getInstance().logScreen(this.screenName, context)
        binding?.toolbar?.title?.setText(R.string.nav_title_regist_height)
        binding?.subTitle?.setText(R.string.label_height)
        binding?.message?.setText(R.string.message_regist_height)
        // LiveData only delivers to this observer once the view lifecycle is started, so the blank
        // defaults set below are in place first and get overwritten when data arrives. A null
        // entity changes only the texts, leaving the tags at their unset values.
        heightEditViewModel.heightData.observe(viewLifecycleOwner, { heightEntity: HeightEntity? ->
            heightEntity?.let {
                binding?.value?.text = heightDecimalFormat.format(it.height) + "cm"
                binding?.value?.tag = it.height.toString()
                binding?.date?.text = DateUtil.SDFDATE.format(it.date)
                binding?.date?.tag = it.date
            } ?: let {
                binding?.value?.text = getText(R.string.message_select)
                binding?.date?.text = getText(R.string.message_select)
            }
        })
        binding?.value?.text = ""
        binding?.value?.tag = ""
        binding?.date?.text = ""
        binding?.date?.tag = 0L
        binding?.toolbar?.back?.setImageResource(R.drawable.close)
        // Non-null because binding was assigned at the top of this method.
        return binding!!.root
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 測定日の選択
        binding?.date?.setOnClickListener { v: View ->
            val newDate = v.tag as Long
            val calendar = Calendar.getInstance()
            // Copies only year, month and day from a saved date, so the picker opens on that day
            // while the current time of day is kept.
            if (newDate != 0L) {
                val calendarExist = Calendar.getInstance()
                calendarExist.timeInMillis = newDate
                calendar[Calendar.YEAR] = calendarExist[Calendar.YEAR]
                calendar[Calendar.MONTH] = calendarExist[Calendar.MONTH]
                calendar[Calendar.DATE] = calendarExist[Calendar.DATE]
            }
            // The month arrives zero-based, the same as Calendar.MONTH, so it is stored without
            // adjustment.
            val datePickerDialogListener = DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, date: Int ->
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = month
                calendar[Calendar.DATE] = date
                binding?.date?.text = DateUtil.SDFDATE.format(calendar.time)
                binding?.date?.tag = calendar.timeInMillis
                // 日付を更新したタイミングで 最後の身長データを更新
                heightEditViewModel.resetLastHeight(calendar.timeInMillis)
            }
            val datePickerDialog = DatePickerDialog(
                requireActivity(),
                R.style.MyDatePickerDialogTheme,
                datePickerDialogListener,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DATE]
            )
            datePickerDialog.show()
        }

        // Heightの選択
        binding?.value?.setOnClickListener {
            val view: View = layoutInflater.inflate(R.layout.dialog_growth_input, null)
            val numberPicker1 = view.findViewById<NumberPicker>(R.id.numberPicker1)
            val numberPicker2 = view.findViewById<NumberPicker>(R.id.numberPicker2)
            val numberPicker3 = view.findViewById<NumberPicker>(R.id.numberPicker3)
            val valueStr = binding?.value?.tag as String
            // The three pickers cover whole centimetres from 0 to 300 and one decimal digit from 0
            // to 9, giving 0.0 to 300.9 cm. The third picker is hidden below.
            numberPicker1.maxValue = 300
            numberPicker1.minValue = 0
            numberPicker2.maxValue = 9
            numberPicker2.minValue = 0
            numberPicker3.maxValue = 9
            numberPicker3.minValue = 0
            // valueStr にデータがある : 修正用
            val lastHeightStr = if (valueStr == "") {
                var str = ""
                heightEditViewModel.lastHeightData.value?.let {
                    str = heightDecimalFormat.format(it.height)
                }
                // データがない場合 50cmにセット
                str = if (str == "") {
                    "50.0"
                } else {
                    str
                }
                str
            } else {
                valueStr
            }

            // Splitting "65.3" on the dot gives ["65", "3"], which puts the pickers at 65 and 3.
            // Only the first fractional digit is used, so "65.37" would also start at 3.
            val heightParts = lastHeightStr.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            numberPicker1.value = heightParts[0].toInt()
            numberPicker2.value = heightParts[1].substring(0, 1).toInt()
            numberPicker3.visibility = View.GONE
            view.findViewById<TextView>(R.id.unit).text = "cm"
            val dialog: AlertDialog = AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
                .setView(view)
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    binding?.value?.tag = String.format(
                        "%s.%s",
                        numberPicker1.value,
                        numberPicker2.value
                    )
                    binding?.value?.text = String.format(
                        "%s.%s cm",
                        numberPicker1.value,
                        numberPicker2.value
                    )
                }.setNegativeButton(R.string.dialog_cancel, null).create()
            // Only the buttons close the dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // ダイアログの幅設定
            val ratio = 0.9
            val displayWidth = resources.displayMetrics.widthPixels
            val layoutParams = dialog.window!!.attributes
            layoutParams.width = (displayWidth * ratio).toInt()
            dialog.window!!.attributes = layoutParams
        }

        // 登録・修正
        binding?.editButton?.setOnClickListener {
            // Checks the date first, then the value, and stops at the first missing one with a
            // toast.
            if (binding?.date?.tag as Long == 0L) {
                CommonUtil.showToast(context, "日付を入力してください。")
                return@setOnClickListener
            }
            if (binding?.value?.tag == "") {
                CommonUtil.showToast(context, "値を入力してください。")
                return@setOnClickListener
            }
            // The string that save returns becomes the event name of the analytics log.
            val action = heightEditViewModel.save(
                binding?.date?.tag as Long,
                binding?.value?.tag as String
            )
            // A start of 0 means the day count is measured from the epoch up to the chosen date.
            sendTracker(action, "height", 0, binding?.date?.tag as Long)
            CommonUtil.showToast(context, resources.getString(R.string.toast_save))
            // Unlike the close button, which pops only the top entry, this leaves the whole back
            // stack.
            popBackStackInclusive()
        }

        // 閉じる
        binding?.toolbar?.back?.setOnClickListener {
            CommonUtil.hideKeyboard(activity)
            parentFragmentManager.popBackStack()
        }
    }

    private fun sendTracker(event: String, action: String, last: Long, current: Long) {
        // The day count between the two instants is sent as a string label.
        val days = DateUtil.getKeikaDays(Date(last), Date(current)).toString()
        PRAnalytics.getInstance().log(event, action, days, context)
    }

    private fun popBackStackInclusive() {
        CommonUtil.hideKeyboard(activity)
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the parent manager's back
        // stack.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Always builds the height title plus "登録", whatever screenName() returns; it is the value
     * logged in onCreateView.
     */
    override val screenName: String
        get() = getString(R.string.nav_title_regist_height) + "登録"

}
