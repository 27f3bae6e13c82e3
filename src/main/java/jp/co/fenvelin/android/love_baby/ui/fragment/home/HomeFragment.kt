/*
 * Builds the home tab: a header with the baby's name, birth date and icon, a view pager of child
 * pages, and a Compose strip of unfinished vaccinations whose buttons change a date, mark shots as
 * given or open the calendar. onCreateView inflates the binding, asks about the walkthrough,
 * requests the agree-dialog JSON and observes the additional vaccine master list. Each emission of
 * that list runs showInformation, which shows at most one of the agree dialog, the in-app notice
 * or the additional-vaccines dialog, in that priority. The view models are activity-scoped, so
 * other fragments on the same activity share their data.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.home

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import java.time.LocalDate
import jp.co.fenvelin.android.common.agreedialog.AgreeDialog
import jp.co.fenvelin.android.common.agreedialog.ViewExtensions
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.RefreshFragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentHomeBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.HomePagerAdapter
import jp.co.fenvelin.android.love_baby.ui.compose.view.TopScheduleView
import jp.co.fenvelin.android.love_baby.ui.dialog.AdditionalVaccinesUpdatedDialog
import jp.co.fenvelin.android.love_baby.ui.fragment.calendar.CalendarFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.HeaderChildIconFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WalkThroughFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleChangeFragment
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.InAppMessaging
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.AdditionalVaccineListViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.FirestoreViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class HomeFragment : HeaderChildIconFragment(), RefreshFragment {

    companion object {
        /**
         * すべて
         */
        const val MODE_ALL = 1

        /**
         * カレンダー(閲覧のみ)
         */
        const val MODE_CALENDAR = 2

        /**
         * ワクチンカレンダー
         */
        const val MODE_CALENDAR_REGIST = 3

        /**
         * 画面遷移時の目的画面をセットするためのキー
         */
        const val TARGET_MODE = "targetMode"

        /**
         * Attaches an empty Bundle, so arguments is non-null but carries no keys.
         */
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in onCreateView; refresh and the click listeners read it, and Kotlin throws
     * UninitializedPropertyAccessException if it is touched before the view is created.
     */
    private lateinit var binding: RenewFragmentHomeBinding

    private var adUrl: String? = null

    /**
     * activityViewModels scopes these to the host activity, so their LiveData outlives this
     * fragment's view and survives view recreation.
     */
    private val additionalVaccineListViewModel: AdditionalVaccineListViewModel by activityViewModels()
    private val firebaseViewModel: FirestoreViewModel by activityViewModels()

    private val vaccineViewModel: VaccineViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.d("### onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)

        PRAnalytics.getInstance().logScreen(screenName, context)

        binding = RenewFragmentHomeBinding.inflate(layoutInflater)

        // The tooltip stays hidden unless homeViewModel asks for it; tapping it, or any header
        // area wired in onViewCreated, hides it again.
        if (homeViewModel.toShowToolTip()) {
            binding.toolTip.isVisible = true
            binding.toolTip.setOnClickListener {
                binding.toolTip.isVisible = false
            }
        }

        confirmWalkThrough()

        homeViewModel.fetchAgreeDialogJsonIfNeed(requireContext())

        // Bound to viewLifecycleOwner, so a recreated view re-registers and LiveData redelivers
        // the latest list, which runs showInformation again. The "is_first" flag in the "vaccine"
        // preferences is written false after every emission.
        additionalVaccineListViewModel.getVaccineMasterEntities().observe(viewLifecycleOwner) {
            showInformation()
            requireActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).apply()
        }

        // ヘッダーのセット
        setHeaderView(
            binding.header.name,
            binding.header.birthMonth,
            binding.header.birthDay,
            binding.header.icon
        )
        // ViewPagerのフラグメントのセット
        val pagerAdapter = HomePagerAdapter(this, fragmentManager)
        binding.viewPager.adapter = pagerAdapter

        // observeAsState starts from an empty list, so TopScheduleView renders with no schedules
        // until the LiveData has a value.
        binding.topSchedule.setContent {
            val notFinishedVaccines = homeViewModel.notFinishedVaccines.observeAsState(listOf())
            // The date-change button opens VacScheduleChangeFragment for the type and cnt of the
            // first unfinished vaccine, or with nulls when the LiveData value is null. It uses
            // add, not replace, so the home view stays underneath and Back pops the editor.
            TopScheduleView(
                schedulesState = notFinishedVaccines,
                onClickDateChange = {
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .add(
                            android.R.id.content,
                            VacScheduleChangeFragment.newInstance(
                                true,
                                homeViewModel.notFinishedVaccines.value?.first()?.type,
                                homeViewModel.notFinishedVaccines.value?.first()?.cnt
                            )
                        ).addToBackStack(null)
                        .commit()
                },
                onClickVaccination = {
                    toVaccinate()
                },
                onClickCalendar = {
                    gotoCalendarScreen()
                }
            )
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The click source is cast to ImageView, so this listener assumes the header icon view is
        // an ImageView.
        binding.header.icon.setOnClickListener {
            selectIcon(it as ImageView, screenName)
        }

        // The name, month and day areas each hide the tooltip and open the same baby info dialog.
        binding.header.nameLayout.setOnClickListener {
            binding.toolTip.visibility = View.GONE
            showBabyInfoDialog()
        }

        binding.header.birthMonth.setOnClickListener {
            binding.toolTip.visibility = View.GONE
            showBabyInfoDialog()
        }

        binding.header.birthDay.setOnClickListener {
            binding.toolTip.visibility = View.GONE
            showBabyInfoDialog()
        }
    }

    /**
     * Makes the pager rebuild its pages; it needs the binding, so it must run after onCreateView.
     */
    override fun refresh() {
        (binding.viewPager.adapter as? HomePagerAdapter)!!.notifyDataSetChanged()
    }

    /**
     * Unlike the date-change screen, this uses replace under the tag "CALENDAR", which takes the
     * current content fragment off screen; the back-stack entry restores it on Back.
     */
    fun gotoCalendarScreen() {
        requireActivity().supportFragmentManager
            .beginTransaction().replace(
                android.R.id.content,
                CalendarFragment.newInstance(), "CALENDAR"
            )
            .addToBackStack(null)
            .commit()
    }

    private fun confirmWalkThrough() {
        // Only "No" marks the walkthrough closed here. "Yes" only opens WalkThroughFragment, so
        // this code asks again on the next view creation unless something else records the close.
        if (!homeViewModel.isWalkThroughClosed()) {
            val alertDialog =
                AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
                    .setMessage(R.string.confirm_walk_through)
                    .setPositiveButton(R.string.dialog_button_positive) { _, _ ->
                        TapEvent.tap_アプリの使い方表示_はい.sendLog()
                        requireActivity().supportFragmentManager
                            .beginTransaction()
                            .add(
                                android.R.id.content,
                                WalkThroughFragment.newInstance(),
                                "FLAGMENT_WALK_THROUGH"
                            )
                            .addToBackStack(null)
                            .commit()
                    }
                    .setNegativeButton(R.string.dialog_button_negative) { _, _ ->
                        homeViewModel.onWalkThroughClosed()
                        TapEvent.tap_アプリの使い方表示_いいえ.sendLog()
                    }
                    .create()
            // show() comes first because AlertDialog creates its content views only when shown;
            // findViewById for the message would find nothing before that.
            alertDialog.show()
            val faceMPlus = ResourcesCompat.getFont(requireContext(), R.font.rounded_x_mplus_2c_medium)
            val messageText = alertDialog.findViewById<TextView>(android.R.id.message)!!
            messageText.typeface = faceMPlus
        }
    }

    /**
     *  お知らせダイアログを表示する
     */
    private fun showInformation() {
        // A pending or already visible agree dialog takes priority and stops every other popup on
        // this pass.
        if (checkAgreeDialog()) {
            return
        }

        val inAppMessaging = InAppMessaging()
        // The additional-vaccines dialog needs the walkthrough-closed flag, a true result from
        // isShowAdditionalVaccinesDialog and a non-guest user. Because of short-circuiting, the
        // middle check, which saves its own shown flag, runs before the guest check.
        if (inAppMessaging.shouldShowOshirase(requireContext())) {
            inAppMessaging.showOshirase(InAppMessaging.InAppMessagingTrigger.OSHIRASE)
        } else if (WrapperShared(requireContext()).getBoolean("KEY_IS_WALK_THROUGH_CLOSED", false) &&
            isShowAdditionalVaccinesDialog() &&
            !firebaseViewModel.isGuestUser()
        ) {
            AdditionalVaccinesUpdatedDialog().show(parentFragmentManager, null)
        }
    }

    /**
     * Read from a string resource on each access, so the fragment must be attached when it is
     * used.
     */
    override val screenName: String get() = getString(R.string.home_bottom_tab_home)

    /**
     *  追加ワクチンダイアログを表示する場合はtrueを返す
     */
    private fun isShowAdditionalVaccinesDialog(): Boolean {
        // Once "KEY_IS_SHOWED_ADDITIONAL_VACCINE_UPDATED" is true, this always returns false.
        // Otherwise it reads the LiveData's current value: a null or empty list returns false
        // without saving, so a later emission can try again, while a non-empty list saves the flag
        // and returns true, at most once per install.
        val shared = WrapperShared(context)
        return if (shared.getBoolean("KEY_IS_SHOWED_ADDITIONAL_VACCINE_UPDATED", false)) {
            false
        } else {
            val result = additionalVaccineListViewModel.getVaccineMasterEntities().value?.isNotEmpty() == true
            if (result) {
                shared.saveBoolean("KEY_IS_SHOWED_ADDITIONAL_VACCINE_UPDATED", true)
            }
            result
        }
    }

    private fun checkAgreeDialog(): Boolean {
        val manager = requireActivity().supportFragmentManager
        // The "agree_dialog" tag is both checked here and used when showing, which keeps a second
        // copy from being added.
        if (!ViewExtensions.isNothing("agree_dialog", manager)) {
            // AgreeDialogがすでに出ている

            return true
        } else {
            val agreeDialogJson =
                homeViewModel.agreeDialogJsonClient.agreeDialogJson
            // A null type means no agreement is needed, so the caller goes on to the in-app notice
            // check.
            val type = AgreeDialog.shouldShowAgreeDialog(
                requireContext(),
                agreeDialogJson
            )
            if (type != null) {
                AgreeDialog
                    .newInstance(type, agreeDialogJson!!)
                    .show(
                        requireActivity().supportFragmentManager,
                        "agree_dialog"
                    )
                return true
            }
        }
        return false
    }

    fun toVaccinate() {
        // Uses the current LiveData value without waiting; a null or empty list makes the button
        // do nothing.
        val vaccineList = homeViewModel.notFinishedVaccines.value
        if (vaccineList.isNullOrEmpty()) return

        var today = LocalDate.now()
        // Only the first entry's schedule is checked. If it is tomorrow, today is before it, so
        // the error toast shows and nothing is updated; if it is today or earlier, every entry in
        // the list is updated.
        val scheduleDay = LocalDate.now().fromMillisecond(vaccineList[0].schedule)
        if (today.isBefore(scheduleDay)) {
            CommonUtil.showToast(
                context,
                getString(R.string.vaccinated_error)
            )
        } else {

            // Every unfinished vaccine in the list is updated with 1 and its scheduled day as the
            // vaccination date, not just the first one.
            vaccineList.forEach {
                vaccineViewModel.update(it._id, 1, date = it.schedule, vaccineName = it.name)
            }
            CommonUtil.showToast(context, getString(R.string.vaccine_multiple))
            TapEvent.TO_VACCINATED.sendLog("次回接種予定")
            // Runs after all updates are issued, so listeners of the schedule change see the whole
            // batch.
            vaccineViewModel.onChangedAllSchedule()
        }
    }
}
