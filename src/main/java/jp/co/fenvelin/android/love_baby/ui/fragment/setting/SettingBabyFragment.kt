/*
 * Lets the user register or edit a child's name, sex, birthday and birth weight. When babyData is
 * observed, each row gets both display text and a tag value, and the dialogs opened from the rows
 * write new values into the same text and tag pair. saveBaby reads only the tags. It checks them,
 * saves through BabyEditViewModel, schedules the vaccine and recommend alarms, refreshes analytics
 * user properties and pops the back stack. For guest users the add button is hidden and taps on
 * the name, sex and birthday rows return early.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.time.LocalDate
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentSettingBabyBinding
import jp.co.fenvelin.android.love_baby.receiver.RecommendAlarm
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.compose.view.BirthWeightRow
import jp.co.fenvelin.android.love_baby.ui.dialog.TextInputDialog
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.VacUtil
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import jp.co.fenvelin.android.love_baby.viewmodel.BabyEditViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.FirestoreViewModel

class SettingBabyFragment: GA4Fragment(), TextInputDialog.Callback {

    val viewModel: BabyEditViewModel by viewModels()
    val firestoreViewModel: FirestoreViewModel by activityViewModels()

    private lateinit var binding: RenewFragmentSettingBabyBinding

    /**
     * Picks the registration label when targetId is null or empty, and the edit label otherwise.
     */
    override fun screenName(): String = if (viewModel.targetId.isNullOrEmpty()) "こども登録" else "こども編集"

    /**
     * Unlike screenName(), this property always returns the same resource string whatever targetId
     * holds; onCreateView logs it to PRAnalytics.
     */
    override val screenName: String get() {
        return getString(R.string.setting_child_regist)
    }

    companion object {

        @JvmStatic
        fun newInstance(id: String?): SettingBabyFragment {
            val args = Bundle().apply {
                putString("target_id", id)
            }
            val fragment = SettingBabyFragment()
            fragment.arguments = args

            return fragment
        }

        /**
         * Cancels the RecommendAlarm and sets it again ten seconds from now, passing flg through;
         * called at 12:00:00 it targets 12:00:10.
         */
        fun setRecommendAlarm(context: Context?, flg: Boolean) {
            val recommendAlarm = RecommendAlarm(context)

            val time = Calendar.getInstance()
            time.add(Calendar.SECOND, 10)

            recommendAlarm.cancel()
            recommendAlarm.set(time.timeInMillis, flg)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PRAnalytics.getInstance().logScreen(screenName, context)

        binding = RenewFragmentSettingBabyBinding.inflate(layoutInflater).apply {
            // タイトル
            toolbar.title.setText(R.string.setting_child_regist)

            // 出生時体重
            birthWeightLayout.setContent { VaccineTheme { BirthWeightRow(viewModel.birthWeight, firestoreViewModel.isGuestUser()) } }
        }

        // Observers
        viewModel.babyData.observe(viewLifecycleOwner) {
            val noName = getString(R.string.default_baby_name)
            // Fallback birthday of today minus two months, used when there is no baby or the baby
            // has no birthday.
            var date = LocalDate.now().minusMonths(2)
            if (it != null) {
                binding.name.tag = it.bname
                binding.name.text = it.bname
                // A null sex falls back to index 0, and the same index picks the label from the
                // sex array.
                binding.sex.tag = it.sex ?: 0
                binding.sex.text = resources.getStringArray(R.array.sex)[it.sex ?: 0]
                // The stored birthday is milliseconds; fromMillisecond turns it into a LocalDate.
                it.birthday?.let { birthDate -> date = LocalDate.now().fromMillisecond(birthDate) }
                // The tag holds the epoch day as a Long, which the birthday dialog and saveBaby
                // cast back to Long.
                binding.birthday.tag = date.toEpochDay()
                binding.birthday.text = date.format(DateUtil.BIRTHDAY_FORMAT)

                // Pushes the stored weight into the state that BirthWeightRow reads.
                viewModel.birthWeight.value = it.birthWeight
            } else {
                // With no baby data, the default name, the first sex entry and the fallback date
                // are used.
                binding.name.tag = noName
                binding.name.text = noName
                binding.sex.tag = 0
                binding.sex.text = resources.getStringArray(R.array.sex)[0]
                binding.birthday.tag = date.toEpochDay()
                binding.birthday.text = date.format(DateUtil.BIRTHDAY_FORMAT)

            }

            // Guests get no add button, so saveBaby cannot be reached for them.
            if (firestoreViewModel.isGuestUser()) {
                binding.addButton.visibility = View.GONE
            } else {
                binding.addButton.visibility = View.VISIBLE
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nameLayout.setOnClickListener {
            if (firestoreViewModel.isGuestUser()) return@setOnClickListener

            // The dialog starts from the current tag; the edited text comes back through
            // onTextInputResult.
            TextInputDialog().apply {
                setText(binding.name.tag as String)
                setLabel(this@SettingBabyFragment.getString(R.string.setting_name))
                setCallback(this@SettingBabyFragment)
            }.show(childFragmentManager, "textInput")
        }

        binding.seibetsuLayout.setOnClickListener {
            if (firestoreViewModel.isGuestUser()) return@setOnClickListener

            val dialog = AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
                    .setItems(R.array.sex) { _, which ->
                        binding.sex.tag = which
                        // The chosen item index becomes the tag, so it lines up with the sex array
                        // index used elsewhere.
                        binding.sex.text = resources.getStringArray(R.array.sex)[which]
                    }
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        binding.birthdayLayout.setOnClickListener {
            if (firestoreViewModel.isGuestUser()) return@setOnClickListener

            val date = LocalDate.ofEpochDay(binding.birthday.tag as Long)
            val dialog = DatePickerDialog(requireActivity(),
                    R.style.MyDatePickerDialogTheme,
                    { _, year, month, dayOfMonth ->
                        val pickedDate: LocalDate = LocalDate.of(year, month + 1, dayOfMonth)
                        binding.birthday.text = pickedDate.format(DateUtil.BIRTHDAY_FORMAT)
                        binding.birthday.tag = pickedDate.toEpochDay()
                    },
                    date.year,
                    date.monthValue - 1,
                    date.dayOfMonth
            )
            dialog.show()
        }

        binding.toolbar.back.setOnClickListener { requireActivity().supportFragmentManager.popBackStack() }

        binding.addButton.setOnClickListener { saveBaby() }
    }

    private fun saveBaby() {
        // Each check reads a tag; the first one that fails shows a toast and stops the save.
        if (binding.name.tag == "") {
            CommonUtil.showToast(context, getString(R.string.setting_name) + "を入力してください。")
            return
        }
        if (binding.sex.tag as Int == -1) {
            CommonUtil.showToast(context, getString(R.string.setting_seibetsu) + "を選択してください。")
            return
        }
        if (binding.birthday.tag as Long <= 0) {
            CommonUtil.showToast(context, getString(R.string.setting_birthday) + "を選択してください。")
            return
        }

        // Converts the epoch-day tag to milliseconds, the unit passed to both save and the alarm.
        val date = LocalDate.ofEpochDay(binding.birthday.tag as Long)
                .toMillisecond()
        // save returns the child's id, which the vaccine alarm is then scheduled for.
        val targetId  = viewModel.save(binding.name.tag.toString(), binding.sex.tag as Int, date)
        VacUtil.SetNextAlarm(requireContext(), targetId, date)
        setRecommendAlarm(context, true)

        // User properties are refreshed after saving so they reflect the new child data.
        setupUserProperties()

        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun setupUserProperties() {
        UserProperties().setAllProperties(requireContext())
    }

    /**
     * Updates both text and tag, because saveBaby reads the tag, not the displayed text.
     */
    override fun onTextInputResult(result: TextInputDialog.InputResult) {
        binding.name.text = result.text
        binding.name.tag = result.text

    }

}
