/*
 * Runs the first-baby registration screen. It prefills name, sex, birthday and birth weight from
 * the "vaccine" shared preferences and lets each be changed through a dialog. On confirm it
 * inserts the baby through BabyEditViewModel, makes it the current baby, writes install values,
 * schedules the next alarm, logs analytics and navigates on. View tags hold the edited values: the
 * name as a String, the sex as an Int index and the birthday as an epoch-day Long, while the
 * TextViews only show formatted text. The listeners in onViewCreated cast tags that onCreateView
 * sets, so it must run first.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.initial

import android.app.DatePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import java.time.LocalDate
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogPref
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentInitialBinding
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfigUtil
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.compose.view.BirthWeightRow
import jp.co.fenvelin.android.love_baby.ui.dialog.TextInputDialog
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import jp.co.fenvelin.android.love_baby.utility.VacUtil
import jp.co.fenvelin.android.love_baby.viewmodel.BabyEditViewModel

class InitialFragment : GA4Fragment(), TextInputDialog.Callback {
    private lateinit var binding: RenewFragmentInitialBinding
    /**
     * Scoped to this fragment, so the birth weight state handed to the Compose row lives as long
     * as the fragment does.
     */
    private val babyEditViewModel: BabyEditViewModel by viewModels()

    companion object {
        private const val TAG = "InitialFragment"

        fun newInstance(): InitialFragment {
            val bundle = Bundle()
            val frag = InitialFragment()
            frag.arguments = bundle
            return frag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PRAnalytics.getInstance().logScreen(screenName, context)
        binding = RenewFragmentInitialBinding.inflate(layoutInflater)

        System.out.println("giftad:InitialFragment")



        binding.birthWeightLayout.setContent {
            VaccineTheme {
                BirthWeightRow(babyEditViewModel.birthWeight, false)
            }
        }

        val preferences: SharedPreferences = requireActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        val name = preferences.getString("baby_name", getString(R.string.default_baby_name))
        binding.name.text = name
        binding.name.tag = name

        // The stored value is used directly as an index into R.array.sex, with 0 when nothing is
        // saved.
        val seibetsu = preferences.getInt("baby_sex", 0)
        binding.sex.tag = seibetsu
        binding.sex.text = resources.getStringArray(R.array.sex)[seibetsu]

        // Use the saved birthday, or two months ago when none is stored
        val birthDate: LocalDate
        // -1 marks a missing birthday. A stored value is read as milliseconds and converted back
        // to a LocalDate.
        birthDate = if(preferences.getLong("baby_birthday", -1L) != -1L) {
            LocalDate.now().fromMillisecond(preferences.getLong("baby_birthday", -1))
        } else {
            LocalDate.now().minusMonths(2)
        }
        // The tag keeps the epoch day, for example 1970-01-11 becomes 10. The date picker and the
        // edit button both read it back as a Long.
        binding.birthday.tag = birthDate.toEpochDay()
        binding.birthday.text = birthDate.format(DateUtil.BIRTHDAY_FORMAT)

        // The flag is written right after the log call, so initial_view is sent once per
        // preference file, not on every view creation.
        if (!preferences.getBoolean("is_first_log_sent", false)) {
            PRAnalytics.getInstance().log("initial_flow", "initial_view", "", context)
            preferences.edit().putBoolean("is_first_log_sent", true).apply()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nameLayout.setOnClickListener {
            val dialog = TextInputDialog()
            dialog.setText(binding.name.tag as String)
            dialog.setLabel(getString(R.string.setting_name))
            dialog.setCallback(this@InitialFragment)
            dialog.show(requireFragmentManager(), "textInput")
        }
        binding.seibetsuLayout.setOnClickListener {
            val dialog =
                AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
                    .setItems(R.array.sex) { di, i ->
                        binding.sex.tag = i
                        binding.sex.text = resources.getStringArray(R.array.sex)[i]
                    }.setNegativeButton(R.string.dialog_cancel, null).create()
            // Only an item or the cancel button closes the dialog; touching outside does nothing.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
        binding.birthdayLayout.setOnClickListener {

            val dTag = binding.birthday.tag as Long

            val birthLimit: LocalDate
            // Only a positive epoch day is reused. A tag of 0 (1970-01-01) or any earlier date
            // opens the picker two months back.
            birthLimit = if(dTag > 0) {
                LocalDate.ofEpochDay(dTag)
            } else {
                LocalDate.now().minusMonths(2)
            }

            // DatePickerDialog months are 0-based and LocalDate months are 1-based. March has
            // monthValue 3, goes in as 2 and comes back as 2 + 1 = 3.
            val datePickerDialog = DatePickerDialog(requireActivity(),R.style.MyDatePickerDialogTheme,
            { _, year, month, dayOfMonth ->
                val resultDate = LocalDate.of(year, month+1, dayOfMonth)
                binding.birthday.text = resultDate.format(DateUtil.BIRTHDAY_FORMAT)
                binding.birthday.tag = resultDate.toEpochDay()
            }, birthLimit.year, birthLimit.monthValue-1, birthLimit.dayOfMonth)
            datePickerDialog.show()
        }
        binding.editButton.setOnClickListener {
            // The checks run in the order name, sex, birthday. The first one that fails shows a
            // toast and returns before anything is saved.
            if (binding.name.tag == "") {
                CommonUtil.showToast(
                    context,
                    getString(R.string.setting_name) + "を入力してください。"
                )
                return@setOnClickListener
            }
            // -1 is the sentinel for an unset sex or birthday. The picker and the prefill steps
            // above only store non-negative indices and real dates.
            if (binding.sex.tag as Int == -1) {
                CommonUtil.showToast(
                    context,
                    getString(R.string.setting_seibetsu) + "を選択してください。"
                )
                return@setOnClickListener
            }
            if (binding.birthday.tag as Long == -1L) {
                CommonUtil.showToast(
                    context,
                    getString(R.string.setting_birthday) + "を選択してください。"
                )
                return@setOnClickListener
            }

            val bDay = LocalDate.ofEpochDay(binding.birthday.tag as Long);
            // The returned id ties together the current-baby preference and the alarm below.
            val newBabyId = babyEditViewModel.insert(
                binding.name.tag.toString(),
                binding.sex.tag as Int,
                bDay.toMillisecond(),
                true
            )
            val vaccinePreferencesUtil = VaccinePreferencesUtil(requireContext())
            vaccinePreferencesUtil.setCurrentBabyId(newBabyId)

            val pref: SharedPreferences =
                requireActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putLong("install_date", System.currentTimeMillis())
            // The birthday is stored here as an epoch day, while baby_birthday is read in
            // milliseconds at creation.
            editor.putLong("install_birthday", binding.birthday.tag as Long)
            editor.putBoolean("badge_contact", false)
            editor.putBoolean("badge_plan", false)
            // commit writes synchronously, so these values are on disk before the alarm is set and
            // the screen navigates. The first-log flag above uses apply instead.
            editor.commit()

            // The alarm is computed from the new baby's id and its birthday in milliseconds.
            VacUtil.SetNextAlarm(requireContext(), newBabyId, bDay.toMillisecond())

            PRAnalytics.getInstance().log("initial_flow", "registered", "", context)
            setupUserProperties()

            AgreeDialogPref.newInstance(requireContext()).saveInitialAgreeDate()

            // The remote value only picks the log line; the screen moves on either way.
            if (RemoteConfigUtil.getLong("should_Walkthrough") == 1L) {
                System.out.println("InitialFragment:walkthrough_showed");
            } else {
                System.out.println("InitialFragment:walkthrough_not_showed");
            }
            // Navigation happens on every path that passes validation, whatever the remote config
            // value is.
            toNext()

        }
    }

    /**
     * Updates both the text and the tag, so the edit button validates and saves the newly entered
     * name.
     */
    override fun onTextInputResult(result: TextInputDialog.InputResult) {
        binding.name.text = result.text
        binding.name.tag = result.text
    }

    private fun toNext() {
        findNavController()
            .navigate(R.id.initialFragment_to_next)
    }

    /**
     * This value is passed to logScreen in onCreateView.
     */
    override val screenName: String get() {
        return getString(R.string.nav_title_initial)
    }

    private fun setupUserProperties() {
        val userProperties = UserProperties()
        // The UserProperties instance is not kept; setAllProperties reads what it needs from the
        // context.
        userProperties.setAllProperties(requireContext())
    }

    /**
     * This is separate from the screenName property and returns a fixed label instead of a string
     * resource.
     */
    override fun screenName(): String {
        return "初回こども登録"
    }
}
