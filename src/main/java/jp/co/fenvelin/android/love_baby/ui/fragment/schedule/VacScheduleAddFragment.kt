/*
 * Registers a vaccination schedule for the current baby. newInstance packs the type, dose count,
 * date and close flag into the fragment arguments. When the vaccine LiveData emits, the observer
 * stores vaccineInfo and calls refresh, which fills the header, the dose count, the date and the
 * recommended period. The date picker, the same-time dialog and the save button share the chosen
 * date through binding.date.tag as epoch millis. Saving validates the input through
 * VaccineViewModel, inserts the main schedule and every checked same-time schedule, logs analytics
 * and then closes the screen.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.RefreshFragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacScheduleAddBinding
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.compose.view.SameTimeScheduleList
import jp.co.fenvelin.android.love_baby.ui.compose.view.VaccinatedStateRow
import jp.co.fenvelin.android.love_baby.ui.compose.view.VaccineInfoRow
import jp.co.fenvelin.android.love_baby.ui.dialog.RecommendAlarmDialog
import jp.co.fenvelin.android.love_baby.ui.dialog.VacIntervalDialog
import jp.co.fenvelin.android.love_baby.ui.dialog.VacSameTimeChoiceDialog
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.RecommendedVaccination
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VacScheduleAddViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class VacScheduleAddFragment : GA4Fragment(), VacSameTimeChoiceDialog.Callback {

    companion object {
        /**
         * Key for the dose count. The other argument keys are literal strings, so refresh and
         * popBackStackInclusive must use the same spellings.
         */
        const val TARGET_VAC_CNT = "targetVacCnt"

        @JvmStatic
        fun newInstance(
            vaccineType: Int,
            vacCnt: Int,
            date: Long,
            isCloseAfterSave: Boolean
        ): VacScheduleAddFragment {
            // refresh reads "targetDate" with a default of -1, and popBackStackInclusive reads
            // "isCloseAfterSave" with a default of false.
            val args = Bundle()
            args.putInt("SHOW_VACCINE_TYPE", vaccineType)
            args.putInt(TARGET_VAC_CNT, vacCnt)
            args.putLong("targetDate", date)
            args.putBoolean("isCloseAfterSave", isCloseAfterSave)
            val fragment = VacScheduleAddFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView. Every listener and refresh depend on it, so any access before
     * inflation throws.
     */
    private lateinit var binding: RenewFragmentVacScheduleAddBinding
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val vaccineViewModel: VaccineViewModel by activityViewModels()
    internal val vacScheduleAddViewModel: VacScheduleAddViewModel by viewModels()
    /**
     * Stays null until the vaccine LiveData first emits. refresh, the save handler,
     * createTrackerVacList and clickInterval all dereference it with !!.
     */
    private var vaccineInfo: VaccineMasterEntity? = null
    /**
     * Set in refresh from the current baby, or -1 when the baby has no birthday. It is passed to
     * the same-time choice dialog.
     */
    private var birthday: Long = 0

    /**
     * This is the name passed to logScreen on each view creation and shown in the toolbar title.
     */
    override val screenName: String get() = getString(R.string.nav_title_regist_schedule)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        PRAnalytics.getInstance().logScreen(screenName, context)

        // Inflate the layout for this fragment
        binding = RenewFragmentVacScheduleAddBinding.inflate(layoutInflater)


        binding.toolbar.title.setText(R.string.nav_title_regist_schedule)
        binding.toolbar.back.setImageResource(R.drawable.close)
        // The save handler reads vaccinatedState.value from this same state, so this row's
        // selection decides the vaccinated flag of every insert.
        binding.vaccinated.setContent {
            VaccineTheme {
                VaccinatedStateRow(vacScheduleAddViewModel.vaccinatedState)
            }
        }
        // 同時接種
        binding.sameTimeList.setContent {
            VaccineTheme {
                SameTimeScheduleList(vacScheduleAddViewModel.sameTimeScheduleNames)
            }
        }
        // Each emission rebuilds sameTimeSchedules, which both the same-time dialog and the save
        // filter read.
        vacScheduleAddViewModel.vaccineAndSchedules.observe(viewLifecycleOwner) {
            vacScheduleAddViewModel.createSameTimeSchedules(it)
        }
        binding.vaccineInfoRow.setContent {
            VaccineTheme {
                val vaccine = vacScheduleAddViewModel.vaccine.observeAsState()
                VaccineInfoRow(vaccine) {
                    clickInterval()
                }
            }
        }
        // Every emission overwrites vaccineInfo and reruns refresh. That resets binding.date.tag
        // to the argument date and hides or shows the period hint again.
        vacScheduleAddViewModel.vaccine.observe(viewLifecycleOwner) {
            vaccineInfo = it
            refresh()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag is cast to Long, so this relies on refresh having set it first.
        binding.date.setOnClickListener { v: View ->
            val date = v.getTag() as Long
            val cal = Calendar.getInstance()
            // A positive tag opens the picker on that date and keeps its time of day. Otherwise
            // the picker opens on today at 00:00, so a date picked from a tag of -1 is stored as
            // midnight.
            if (date > 0) {
                cal.timeInMillis = date
            } else {
                cal[Calendar.HOUR_OF_DAY] = 0
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
            }
            val datePickerDialog = DatePickerDialog(
                requireActivity(),
                R.style.MyDatePickerDialogTheme,
                { view, year, month, dayOfMonth ->
                    cal[Calendar.YEAR] = year
                    cal[Calendar.MONTH] = month
                    cal[Calendar.DAY_OF_MONTH] = dayOfMonth
                    // Text and tag are updated together; the save handler and the same-time dialog
                    // use only the tag.
                    binding.date.text = DateUtil.SDFDATE.format(cal.time)
                    binding.date.tag = cal.timeInMillis
                },
                cal[Calendar.YEAR],
                cal[Calendar.MONTH],
                cal[Calendar.DAY_OF_MONTH]
            )
            datePickerDialog.show()
        }
        // The dialog reports back through onGetInputResult because this fragment is its Callback.
        binding.anotherLayout.setOnClickListener { v: View? ->
            val vacSameTimeChoiceDialog = VacSameTimeChoiceDialog()
            vacSameTimeChoiceDialog.setList(vacScheduleAddViewModel.sameTimeSchedules)
            vacSameTimeChoiceDialog.setDate(binding.date.tag as Long)
            vacSameTimeChoiceDialog.setBirthday(birthday)
            vacSameTimeChoiceDialog.setCallback(this)
            vacSameTimeChoiceDialog.show(childFragmentManager, "vac_same_time_dialog")
        }
        binding.editButton.setOnClickListener { v: View? ->
            val context = context ?: return@setOnClickListener
            val targetDate = binding.date.getTag() as Long
            // A tag of -1, the default when no date argument was given, or 0 counts as no date
            // chosen, and nothing is saved.
            if (targetDate <= 0) {
                CommonUtil.showToast(
                    context,
                    getString(R.string.label_date) + "を選択してください。"
                )
                return@setOnClickListener
            }
            val vaccinated = vacScheduleAddViewModel.vaccinatedState.value
            // A state of 1 marks the dose as given. Its date may not be later than today's
            // midnight. For example, a picked date of tomorrow at 00:00 is rejected, while today
            // at 00:00 passes.
            if (vaccinated == 1) {
                val today = Calendar.getInstance()
                today[Calendar.HOUR_OF_DAY] = 0
                today[Calendar.MINUTE] = 0
                today[Calendar.SECOND] = 0
                today[Calendar.MILLISECOND] = 0
                if (today.timeInMillis < targetDate) {
                    CommonUtil.showToast(context, getString(R.string.vaccinated_error))
                    return@setOnClickListener
                }
            }

            val vaccine = vaccineInfo!!
            val type = vaccine.vaccineType
            // A given dose uses its own date as the limit. Otherwise the limit is -1. Every insert
            // below receives the same value.
            val limitDate = if (vaccinated == 1) targetDate else -1L
            val currentBabyId = VaccinePreferencesUtil(requireContext()).getCurrentBabyId()
            val sourceSchedule = ScheduleModel(bid = currentBabyId, type = type)
            // Only the same-time items the user checked are validated, saved and tracked.
            val saveItems = vacScheduleAddViewModel.sameTimeSchedules.filter { it.isChecked }

            // Validation uses the birthday from the current BabyEntity, not the birthday field,
            // which may be -1.
            val birthday = (homeViewModel.currentBaby.value as BabyEntity).birthday
            // 保存可能かチェック
            val errorMessage =
                vaccineViewModel.validateSaveDate(sourceSchedule, saveItems, birthday, targetDate)
            // Validation runs before any insert, so a returned error message leaves nothing saved
            // by this handler.
            if (errorMessage != null) {
                CommonUtil.showToast(context, errorMessage)
                return@setOnClickListener
            }

            val cnt = vacScheduleAddViewModel.times

            // The main schedule uses the view model's dose count. Each checked item then uses its
            // own type, count and name, while sharing the date, the vaccinated state and the
            // limit.
            vaccineViewModel.insert(
                currentBabyId, type, cnt, 0, vaccinated,
                targetDate, limitDate, vaccine.vaccineName
            )

            saveItems.forEach {
                vaccineViewModel.insert(
                    currentBabyId,
                    it.type,
                    it.cnt,
                    0,
                    vaccinated,
                    targetDate,
                    limitDate,
                    it.name
                )
            }
            val spf = WrapperShared(context)
            // The flag defaults to true and is cleared before the dialog shows. The alarm
            // recommendation therefore appears only once per stored preference.
            if (spf.getBoolean("KEY_CAN_SHOW_RECOMMEND_ALARM_DIALOG", true)) {
                spf.saveBoolean("KEY_CAN_SHOW_RECOMMEND_ALARM_DIALOG", false)
                val dialog = RecommendAlarmDialog()
                dialog.show(requireActivity().supportFragmentManager, null)
            }

            // カレンダーのアニメセットの場合の保存
            spf.saveLong("animation_calendar_icon", targetDate)


            // track
            val trackVacList = createTrackerVacList(
                type,
                vacScheduleAddViewModel.times,
                vacScheduleAddViewModel.sameTimeSchedules
            )
            // The event names are indexed by vaccine type, and types beyond the array are not
            // tracked. For example, type 3 with count 2 becomes nameArray[3] + "_2".
            val nameArray = resources.getStringArray(R.array.vaccine_event)
            val nameList: MutableList<String?> = ArrayList()
            for (vac in trackVacList) {
                if (nameArray.size > vac.item!!.type) {
                    nameList.add(nameArray[vac.item!!.type] + "_" + vac.item!!.cnt)
                }
            }
            sendTracker(nameList)

            // The save toast comes first, then the screen closes, and only then is the schedule
            // change signalled to the view model.
            CommonUtil.showToast(context, resources.getString(R.string.toast_save))
            popBackStackInclusive()
            vaccineViewModel.onChangedAllSchedule()
        }
        // The close icon pops only the top back-stack entry, whatever isCloseAfterSave says.
        binding.toolbar.back.setOnClickListener {
            CommonUtil.hideKeyboard(activity)
            requireActivity().supportFragmentManager.popBackStack()
        }

    }

    /**
     * Fills the screen from vaccineInfo, the arguments and the current baby. It needs vaccineInfo
     * and homeViewModel.currentBaby to be non-null.
     */
    private fun refresh() {
        val vaccine = vaccineInfo!!
        // Regular vaccines get the regular label and header colour. All others get the optional
        // label.
        if (vaccine.isRegular()) {
            binding.header.root.setText(R.string.vac_regular)
            binding.header.root.setBackgroundResource(R.color.list_header_regular)
        } else {
            binding.header.root.setText(R.string.vac_any)
            binding.header.root.setBackgroundResource(R.color.list_header_any)
        }
        binding.vacScheduleAdd.text.text =
            getString(R.string.counts, vacScheduleAddViewModel.times)
        // The text is set only when a date was passed. The tag is always set, possibly to -1, so
        // the click handlers can cast it.
        val date = requireArguments().getLong("targetDate", -1L)
        if (date != -1L) {
            binding.date.text = DateUtil.SDFDATE.format(date)
        }
        binding.date.tag = date

        // 初期は接種しない
        binding.another.tag = 0

        // Throws if no current baby is loaded yet. A null birthday becomes -1.
        birthday = homeViewModel.currentBaby.value!!.birthday ?: -1
        // The hint is hidden first and shown again only when getPeriodString returns non-empty
        // text, so a null or empty result leaves it hidden.
        binding.vacScheduleAdd.indicate.root.visibility = View.GONE
        val indicateText = RecommendedVaccination.getPeriodString(
            this.birthday,
            vacScheduleAddViewModel.times,
            vaccine.vaccineType
        )
        if (indicateText?.isNotEmpty() == true) {
            binding.vacScheduleAdd.indicate.indicateText.text = indicateText
            binding.vacScheduleAdd.indicate.root.visibility = View.VISIBLE
        }
    }

    /**
     * Pairs a chosen vaccine with its position in the vaccine master list, used to order the
     * analytics names.
     */
    inner class TrackedVac {
        var item: VacChoiceListItem? = null
        var sort = 0
    }

    inner class VacComparator : Comparator<TrackedVac> {
        override fun compare(trackedModel1: TrackedVac, trackedModel2: TrackedVac): Int {
            // Orders entries by ascending sort value.
            return if (trackedModel1.sort < trackedModel2.sort) -1 else 1
        }
    }

    /**
     * Builds the tracked list from the screen's own vaccine plus the checked same-time items. Each
     * entry gets the index of its type in allVaccineMaster and is sorted by it, so the logged
     * names follow the master order.
     */
    private fun createTrackerVacList(
        type: Int,
        cnt: Int,
        itemList: List<VacChoiceListItem>,
    ): List<TrackedVac> {
        val listTmp: MutableList<VacChoiceListItem> = ArrayList()

        // 自分の分
        val vaccine = vaccineInfo!!
        listTmp.add(VacChoiceListItem(vaccine.vaccineName, type, cnt))

        // 同時に接種する分
        listTmp.addAll(itemList.filter { it.isChecked })

        // ソート番号を付与
        val result = listTmp.mapNotNull {
            val number = getVacSortNumber(it.type, vacScheduleAddViewModel.allVaccineMaster)
            TrackedVac().apply {
                item = it
                sort = number
            }
        }.toMutableList()

        result.sortWith(VacComparator())

        return result
    }

    // 各ワクチンのソートナンバーを取得
    private fun getVacSortNumber(type: Int, vaccineInfo: List<VaccineMasterEntity>): Int {
        // Returns the first index whose vaccineType matches. For example, master types [5, 2, 7]
        // with type 7 give 2.
        for (i in vaccineInfo.indices) {
            if (type == vaccineInfo[i].vaccineType) {
                return i
            }
        }
        // An unknown type gets 0, so it sorts together with the first master entry.
        return 0
    }

    /**
     * Logs one event per name. Each event carries that name plus all the other names, comma-joined
     * in list order.
     */
    private fun sendTracker(nameList: List<String?>) {
        // 例) 選択同時接種が３種類の場合
        // 肺炎球菌_2m,四種混合,病原性大腸菌_2m → AB名 肺炎球菌_2m, CD名 "四種混合,病原性大腸菌_2m"
        // 四種混合,肺炎球菌_2m,病原性大腸菌_2m → AB名 四種混合, CD名 "肺炎球菌_2m,病原性大腸菌_2m"
        // 病原性大腸菌_2m,四種混合,肺炎球菌_2m → AB名 病原性大腸菌_2m, CD名 "四種混合,肺炎球菌_2m"
        nameList.forEachIndexed { i, item ->
            val sb = StringBuilder()
            var cnt = 0
            nameList.forEachIndexed { j, s ->
                if (j != i) {
                    if (cnt > 0) sb.append(",")
                    sb.append(s)
                    cnt++
                }
            }
            // With a single name there are no others. For example, ["A_1"] logs "A_1" with "NONE".
            val strCD: String = if (cnt > 0) sb.toString() else "NONE"

            PRAnalytics.getInstance().log("schedule_insert", item!!, strCD, context)
        }
    }

    /**
     * Opened from the VaccineInfoRow click. The dialog gets the current vaccine type and dose
     * count.
     */
    internal fun clickInterval() {
        val dialog = VacIntervalDialog()
        dialog.setVacType(vaccineInfo!!.vaccineType)
        dialog.setVacCnt(vacScheduleAddViewModel.times)
        dialog.show(childFragmentManager, "vac_interval_dialog")
    }

    /**
     * Only the same-time label is decided by the result: yes when any item is checked, otherwise
     * no. The names are reset in the view model.
     */
    override fun onGetInputResult(result: VacSameTimeChoiceDialog.InputResult) {
        val bChecked = result.list.any{ it.isChecked }
        vacScheduleAddViewModel.resetSameTimeScheduleNames()
        if (bChecked) {
            binding.another.setText(R.string.vac_another_yes)
        } else {
            binding.another.setText(R.string.vac_another_no)
        }
    }

    /**
     * クローズフラグがtrueであればバックスタックへ（保存時に使用）
     */
    private fun popBackStackInclusive() {
        CommonUtil.hideKeyboard(activity)
        // When the flag is false, this method only hides the keyboard and the screen stays open.
        if (requireArguments().getBoolean("isCloseAfterSave", false)) {
            requireActivity().supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            // The lookup runs after the whole back stack is popped. The vaccination event is
            // cleared only when a fragment tagged "CALENDAR" is still found.
            val fragment =
                requireActivity().supportFragmentManager.findFragmentByTag("CALENDAR") as RefreshFragment?
            if (fragment != null) {
                vaccineViewModel.clearVaccinationEvent()
            }
        }
    }

    /**
     * This fixed name is separate from the screenName property, which comes from a string resource
     * and is what onCreateView logs.
     */
    override fun screenName(): String = "スケジュール登録"
}
