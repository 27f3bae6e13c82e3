/*
 * Shows the vaccination schedule for one vaccine type and lets the user open a registration or
 * detail screen for a dose. Both LiveData sources in VacScheduleViewModel feed refresh(), which
 * rebuilds the header, the description image and a new VacScheduleAdapter each time either source
 * changes. The baby comes from the activity-scoped HomeViewModel. The adapter reports a dose count
 * through onIntervalVacCnt, and clickInterval passes that count to VacIntervalDialog. Taps on rows
 * come back through onItemClick, which maps the row to a dose and pushes a fragment over the
 * activity content.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentVacScheduleBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.VacScheduleAdapter
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.compose.view.VaccineInfoRow
import jp.co.fenvelin.android.love_baby.ui.dialog.VacIntervalDialog
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VacScheduleViewModel

class VacScheduleFragment : GA4Fragment(), VacScheduleAdapter.OnIntervalVacCntListener,
    VacScheduleAdapter.OnItemClickListener {

    /**
     * Scoped to the activity, so the current baby is shared with other screens of the same
     * activity; the schedule model below is scoped to this fragment only.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val vacScheduleViewModel: VacScheduleViewModel by viewModels()

    // インターバルダイアログに渡すワクチン回数
    private var intervalVacCnt = 0

    private lateinit var binding: RenewFragmentVacScheduleBinding

    override fun screenName(): String {
        return "ワクチン詳細"
    }

    /**
     * This property is what logScreen receives in onCreateView; it resolves the same string
     * resource used as the toolbar title.
     */
    override val screenName
        get() = getString(R.string.nav_title_vaccine_detail)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PRAnalytics.getInstance().logScreen(screenName, context)
        binding = RenewFragmentVacScheduleBinding.inflate(layoutInflater)
        // Toolbar
        binding.toolbar.title.setText(R.string.nav_title_vaccine_detail)
        // VacScheduleViewModel オブザーブ
        vacScheduleViewModel.vaccine.observe(viewLifecycleOwner) { this.refresh() }
        // Both observers call refresh, so a change to either the vaccine or its schedules rebuilds
        // the whole screen state.
        vacScheduleViewModel.schedules.observe(viewLifecycleOwner) { this.refresh() }
        // RecyclerView 初期設定
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.list.layoutManager = layoutManager
        // VaccineInfoRow インターバル設定
        binding.vaccineInfoRow.setContent {
            VaccineTheme {
                VaccineInfoRow(
                    vacScheduleViewModel.vaccine.observeAsState(),
                    { clickInterval() }
                )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.back.setOnClickListener { v: View? ->  // 戻る
            parentFragmentManager.popBackStack()
        }
    }

    // ワクチンスケジュールリスト更新
    private fun refresh() {
        // Reset before a new adapter is built, so until that adapter reports a count through
        // onIntervalVacCnt the dialog is given -1.
        intervalVacCnt = -1
        val vaccine = vacScheduleViewModel.vaccine.value
        if (vaccine != null) {
            // ヘッダー
            if (vaccine.isRegular()) {
                binding.header.root
                    .setText(R.string.vac_regular)
                binding.header.root
                    .setBackgroundResource(R.color.list_header_regular)
            } else {
                binding.header.root
                    .setText(R.string.vac_any)
                binding.header.root
                    .setBackgroundResource(R.color.list_header_any)
            }
            // イメージ説明
            val imgDescriptResourceId = getImageDescriptionResourceId(vaccine.vaccineType)
            // -1 is the sentinel from getImageDescriptionResourceId for types without a
            // description drawable; the image view is then hidden.
            if (imgDescriptResourceId != -1) {
                binding.imageDescription.setImageResource(imgDescriptResourceId)
            } else {
                binding.imageDescription.visibility = View.GONE
            }

            // リスト更新
            val baby = homeViewModel.currentBaby.value
            if (baby != null) {
                // A fresh adapter is created on every refresh; a null birthday is passed as -1L,
                // and the shown schedules are copied into a mutable list.
                val adapter = VacScheduleAdapter(
                    baby.birthday ?: -1L,
                    this,
                    vacScheduleViewModel.getShowSchedules().toMutableList()
                )
                adapter.setOnIndicateVacCntListener(this)
                binding.list.adapter = adapter
            }
        }
    }

    override fun onItemClick(view: LinearLayout, position: Int) {
        if (view.isEnabled) {
            // Adapter positions start at 0 while the lookup takes a one-based dose count, so
            // tapping the first row (position 0) asks for dose 1.
            val vac = vacScheduleViewModel.getScheduleCnt(position + 1)
            // When status is not 1 and will is not 0, the dose opens the add screen, given the
            // targetDate argument (-1 if absent); any other dose opens the detail screen.
            if (vac.status != 1 && vac.will != 0) { // 本登録
                val manager = parentFragmentManager
                // Added on top of android.R.id.content and placed on the back stack, so the back
                // button removed it and returns here.
                manager.beginTransaction()
                    .add(
                        android.R.id.content, VacScheduleAddFragment.newInstance(
                            vac.type, vac.cnt, requireArguments().getLong("targetDate", -1L), true
                        )
                    )
                    .addToBackStack(null)
                    .commit()
            } else { // 本登録-詳細
                val manager = parentFragmentManager
                manager.beginTransaction()
                    .add(
                        android.R.id.content,
                        VacScheduleDetailFragment.newInstance(vac.type, vac.cnt, true),
                        "VacScheduleDetailFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    // 前後のワクチン接種スケジュールを表示するワクチン回数を選択するダイアログ
    fun clickInterval() {
        val vacIntervalDialog = VacIntervalDialog()
        // Reads the type stored by newInstance; requireArguments throws if the fragment was
        // created without arguments.
        vacIntervalDialog.setVacType(requireArguments().getInt("SHOW_VACCINE_TYPE"))
        vacIntervalDialog.setVacCnt(intervalVacCnt)
        vacIntervalDialog.show(childFragmentManager, "vac_interval_dialog")
    }

    // 前後のワクチン接種スケジュールを表示するワクチン回数を受け取るコールバック
    override fun onIntervalVacCnt(currentVacCnt: Int) {
        intervalVacCnt = currentVacCnt
    }

    // ワクチン種別の資源Id取得
    private fun getImageDescriptionResourceId(vaccineType: Int): Int {
        // Types 0 and 1 share the rotavirus image; types with no branch here, such as 5, 8 or 9,
        // fall to -1.
        return when (vaccineType) {
            0, 1 -> R.drawable.description_04_05_rotavirus
            2 -> R.drawable.description_03_bgatakanen
            3 -> R.drawable.description_01_hib
            4 -> R.drawable.description_02_haienkyukin
            6 -> R.drawable.description_06_dptipv
            7 -> R.drawable.description_07_bcg
            10 -> R.drawable.description_08_mr
            11 -> R.drawable.description_11_otafuku
            12 -> R.drawable.description_09_mizubousou
            13 -> R.drawable.description_10_nihonnouen
            14 -> R.drawable.description_12_influenza
            else -> -1
        }
    }

    companion object {
        const val TARGET_VACTBL_LIST = "targetVactblList"

        @JvmStatic
        fun newInstance(
            vaccineType: Int,
            targetTime: Long,
            isCloseAfterSave: Boolean
        ): VacScheduleFragment {
            // These keys must match the ones read back in onItemClick and clickInterval, or those
            // reads fall back to their defaults.
            val args = Bundle()
            args.putInt("SHOW_VACCINE_TYPE", vaccineType)
            args.putLong("targetDate", targetTime)
            args.putBoolean("isCloseAfterSave", isCloseAfterSave)

            val fragment = VacScheduleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
