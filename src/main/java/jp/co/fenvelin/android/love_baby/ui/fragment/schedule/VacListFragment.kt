/*
 * Shows a baby's vaccine schedule list in one of three modes. Mode 3 uses the calendar
 * registration layout, and the other modes use the general list layout. onCreateView reads mode
 * and date from the arguments, inflates the matching binding, attaches a VacListAdapter and
 * registers observers that each call refresh. refresh rebuilds the adapter from scratch: it clears
 * it, sets the birthday, adds every schedule entry plus a guide card in home mode, hands over
 * pending vaccination events and then notifies the list. Only the binding that matches mode is
 * initialized, so every access to a binding sits behind the same mode check.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.RefreshFragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.GUIDE_ID
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListModel
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacListBinding
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacListCalendarBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.VacListAdapter
import jp.co.fenvelin.android.love_baby.ui.dialog.VacMenuDialog
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.AdditionalVaccineListViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.FirestoreViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.ScheduleListViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class VacListFragment : GA4Fragment(), VacMenuDialog.Callback {

    private val vaccineViewModel: VaccineViewModel by activityViewModels()
    private val additionalVaccineListViewModel: AdditionalVaccineListViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val firestoreViewModel: FirestoreViewModel by activityViewModels()
    private val scheduleListViewModel: ScheduleListViewModel by viewModels()

    /**
     * Set from the arguments in onCreateView, and it then decides the layout, both screen names
     * and whether the guide card is added.
     */
    private var mode:Int = 0
    private var date:Long = 0

    private lateinit var vacListBinding:RenewFragmentVacListBinding
    private lateinit var vacListCalendarBinding:RenewFragmentVacListCalendarBinding

    companion object{
        /**
         *
         * @param mode 1:ホーム、2:カレンダー詳細、3:カレンダー新規登録
         */
        @JvmStatic
        fun newInstance(mode: Int, date: Long, isCloseAfterSave: Boolean): VacListFragment {
            // These keys must match the ones read back in onCreateView.
            val bundle = Bundle()
            bundle.putInt("targetMode", mode)
            bundle.putLong("targetDate", date)
            bundle.putBoolean("isCloseAfterSave", isCloseAfterSave)

            val fragment = VacListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 詳細画面から遷移する場合は、bundleに詳細にした日付を格納させ、その日付から確認できるように調整
        mode = 1
        date = -1
        val bundle = arguments
        if (bundle != null) {
            // A missing key falls back to home mode 1 and date -1, the same values used when there
            // are no arguments at all.
            mode = requireArguments().getInt("targetMode", 1)
            date = requireArguments().getLong("targetDate", -1)
        }

        // ワクチンと赤ちゃん選択時にEvent受けたときにリフレッシュ
        scheduleListViewModel.vaccineAndSchedules.observe(viewLifecycleOwner) {
            refresh()
        }
        homeViewModel.currentBaby.observe(viewLifecycleOwner) {
            refresh()
        }

        // Runs after mode has been read, so the logged screen name matches the mode.
        PRAnalytics.getInstance().logScreen(screenName, context)

        if (mode == 3) {
            vacListCalendarBinding = RenewFragmentVacListCalendarBinding.inflate(layoutInflater)
        }else{
            vacListBinding = RenewFragmentVacListBinding.inflate(layoutInflater)
        }

        // リストのアダプターを設定
        val adapter = VacListAdapter(this, context, mode, date)

        if(3 == mode){
            vacListCalendarBinding.toolbar.title.setText(R.string.nav_title_regist_schedule)
            vacListCalendarBinding.list.adapter = adapter
        }else{
            vacListBinding.list.adapter = adapter
        }

        return if(3 == mode){  vacListCalendarBinding.root }else{ vacListBinding.root }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(mode == 3){
            vacListCalendarBinding.toolbar.back.setOnClickListener {
                // キーボードを隠す
                CommonUtil.hideKeyboard(activity)

                // This screen is popped first, and then the calendar detail fragment is looked up
                // by tag. If no fragment has that tag the cast result is null and the refresh is
                // skipped.
                requireActivity().supportFragmentManager.popBackStack()

                // 前画面を更新させる
                val fragment = requireActivity().supportFragmentManager.findFragmentByTag("CALENDAR_DETAIL") as RefreshFragment?
                fragment?.refresh()
            }
        }
    }

    /**
     * リフレッシュ
     */
    private fun refresh() {
        Logger.d("### $this refresh")

        // アダプターを取得する
        val listAdapter = (if(mode == 3){
            vacListCalendarBinding.list.adapter
        }else{ vacListBinding.list.adapter }) as VacListAdapter
        listAdapter.clear()

        // 生まれ日を設定する
        val babyEntity = homeViewModel.currentBaby.value
        // With no current baby, the adapter gets -1 as the birthday.
        val birthDay = babyEntity?.birthday ?: -1L
        listAdapter.setBirthday(birthDay)

        // 対象となるリスト
        val showList = scheduleListViewModel.getShowList().toMutableList()

        // 追加ワクチンリスト
        val additionalVaccineList = additionalVaccineListViewModel.getVaccineMasterEntities().value

        // The guide card is added only in home mode, when the additional vaccine list is null or
        // empty and the user is not a guest, so mode 2 never shows it. It is appended to a mutable
        // copy of the show list, which places it as the last row.
        if(1 == mode && (additionalVaccineList.isNullOrEmpty()) && !firestoreViewModel.isGuestUser()){
            // ホーム画面で、追加ワクチンリストが空の場合は、ワクチン追加カードを追加する
            val model: ScheduleListModel =
                ScheduleListModel(
                    VaccineMasterEntity(GUIDE_ID, "", 0, 0, "", 0, null, null), ArrayList()
                )
            showList.add(model)
        }

        for (model in showList) {
            listAdapter.add(model.vaccine, model.schedules)
        }

        // ワクチン接種完了リスト
        val vacEventList = vaccineViewModel.vaccinationEventList
        listAdapter.setVaccinationEventList(vacEventList)
        // ワクチン接種完了リストの更新が終わったらリストから消す
        vaccineViewModel.clearVaccinationEvent()

        // A full notify is used because the whole list was cleared and rebuilt.
        listAdapter.notifyDataSetChanged()
    }

    override fun onVaccinated() {
        // Logs a tap event each time the menu dialog reports a vaccination.
        TapEvent.TO_VACCINATED.sendLog("予定アイコン")
    }

    //アナリティクス
    override val screenName: String get() {
        // Read when the screen is logged in onCreateView, and any mode outside 1 to 3 gives an
        // empty string.
        return when(mode){
            1 -> "ホーム_すべてタブ"
            2 -> "カレンダー_予防接種タブ"
            3 -> "カレンダー_新規登録"
            else -> ""
        }
    }

    override fun screenName(): String {
        // A second per-mode name declared by the supertype; modes outside 1 to 3 also give an
        // empty string.
        return when(mode){
            1 -> "ホーム"
            2 -> "カレンダー詳細"
            3 -> "カレンダースケジュール登録"
            else -> ""
        }
    }
}
