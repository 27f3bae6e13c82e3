/*
 * Builds the vaccination plan screen for the current baby: a header, a fixed column of vaccine
 * title rows, and a horizontal RecyclerView of plan cards. onCreateView must run first, because it
 * assigns the binding that onViewCreated, setTitles and setContents all read. The scroll target
 * comes from the baby's age, and refreshContent rebuilds the list with a fresh target. A
 * shared-preference flag clears a navigation badge only on the first visit. Taps on titles, the
 * title image and the help button are logged through onPlanClick.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.plan

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.Component
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.PRE_IN_VACCINE_MASTERS
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentPlanBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.PlanAdapter
import jp.co.fenvelin.android.love_baby.ui.dialog.PlanHelpDialog
import jp.co.fenvelin.android.love_baby.ui.fragment.common.HeaderChildIconFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.MamaFragment
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.InAppMessaging

class PlanFragment : HeaderChildIconFragment(), PlanAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView; any access before that call throws because the property is
     * lateinit.
     */
    private lateinit var binding: RenewFragmentPlanBinding

    // ワクチン種別とタイトル行のViewのIdの対応表
    private val titleLayoutIdArray = arrayOf(
        Pair(3, R.id.title_hib),
        Pair(4, R.id.title_shoni),
        Pair(2, R.id.title_btype),
        Pair(0, R.id.title_rota2),
        Pair(1, R.id.title_rota3),
        Pair(6, R.id.title_dptipv),
        Pair(7, R.id.title_bcg),
        Pair(10, R.id.title_mr),
        Pair(12, R.id.title_mizu),
        Pair(13, R.id.title_nihon),
        Pair(11, R.id.title_otafuku)
    )

    companion object {
        private const val DIALOG_HELP_TAG = "plan_help_dialog"
        // Event labels passed to onPlanClick for analytics.
        private const val TAG_HELP_BUTTON = "help"
        private const val TAG_TITLE_IMAGE = "title-image"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ヘッダーの設定
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent; the same root is returned at the end of onCreateView.
        binding = RenewFragmentPlanBinding.inflate(layoutInflater)
        setHeaderView(binding.header.name, binding.header.birthMonth, binding.header.birthDay, binding.header.icon)
        binding.header.presentButton.visibility = View.INVISIBLE
        binding.header.planHelp.visibility = View.VISIBLE

        // RecyclerViewの設定
        val manager = LinearLayoutManager(activity)
        // Cards scroll sideways, so the index passed to scrollToPosition in setContents counts
        // cards along this axis.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = manager

        // タイトルの設定
        setTitles(binding.root)

        // 予防接種内容の設定
        setContents()

        // Mamaバッジを消す
        val prefDB = activity?.getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        // A missing key counts as a first visit. When the activity is gone, prefDB is null and the
        // elvis operator yields false, so the badge code is skipped.
        val initialValue = true
        val firstTime = prefDB?.getBoolean("badge_plan", initialValue) ?: false
        if (firstTime) {
            // Writing false makes this block run only once for this preference store.
            prefDB?.edit()?.putBoolean("badge_plan", false)?.apply()
            fragmentManager?.let {
                val mama = it.findFragmentByTag("MAMA")
                // The flag is cleared even when no MamaFragment is tagged "MAMA"; in that case the
                // badge is simply left alone.
                if (mama != null) {
                    if (mama is MamaFragment) {
                        mama.removeBadge(MamaFragment.BOTTOM_NAVI_PLAN)
                    }
                }
            }
        }

        // A screen view is logged every time the view is created, not every time the fragment
        // resumes.
        PRAnalytics.getInstance().logScreen(screenName, context)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ヘッダーのクリック設定
        binding.header.icon.setOnClickListener { clickedView ->
            selectIcon(clickedView as? ImageView, screenName)
        }
        binding.header.nameLayout.setOnClickListener {
            showBabyInfoDialog()
        }
        binding.header.birthMonth.setOnClickListener {
            showBabyInfoDialog()
        }
        binding.header.birthDay.setOnClickListener {
            showBabyInfoDialog()
        }
        // The dialog is shown only when a fragmentManager exists, but the "help" tap is logged
        // either way.
        binding.header.planHelp.setOnClickListener {
            val dialog = PlanHelpDialog()
            fragmentManager?.let {
                dialog.show(it, DIALOG_HELP_TAG)
            }
            onPlanClick(TAG_HELP_BUTTON)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fires the PLAN in-app message trigger on every resume.
        InAppMessaging().showOshirase(InAppMessaging.InAppMessagingTrigger.PLAN)
    }

    override fun refreshContent() {
        setContents()
    }

    /**
     * タイトルの設定
     */
    private fun setTitles(rootView: View) {
        // Each pair holds a vaccineType and a row view id. A row whose type has no master entry
        // keeps its layout text and gets no tag or listener. REGULAR kind gives a pink row and the
        // regular mark; any other kind gives a blue row and the any mark. Component RAW picks the
        // nama mark and anything else picks fukatsuka.
        for (i in titleLayoutIdArray.indices) {
            val parent = titleLayoutIdArray[i]
            val titleView = rootView.findViewById<ConstraintLayout>(parent.second)
            val title = titleView.findViewById<TextView>(R.id.vaccine_name)
            getVaccine(parent.first)?.also {
                title.text = it.vaccineName.replace("\n", "")
                val markView = titleView.findViewById<ImageView>(R.id.vaccine_mark)
                if (it.vaccineKind == VaccineKind.REGULAR.kind) {
                    titleView.setBackgroundColor(Color.parseColor("#FFE2E6"))
                    if (it.component == Component.RAW.kind) {
                        markView.setImageResource(R.drawable.plan_mark_regular_nama)
                    } else {
                        markView.setImageResource(R.drawable.plan_mark_regular_fukatsuka)
                    }
                } else {
                    titleView.setBackgroundColor(Color.parseColor("#D4ECF4"))
                    if (it.component == Component.RAW.kind) {
                        markView.setImageResource(R.drawable.plan_mark_any_nama)
                    } else {
                        markView.setImageResource(R.drawable.plan_mark_any_fukatsuka)
                    }
                }

                // This listener is re-set for each matched row with the same action.
                binding.titleImage.setOnClickListener {
                    onPlanClick(TAG_TITLE_IMAGE)
                }

                // The tag is 1-based in array order, not by vaccineType: index 0 (type 3) becomes
                // "title-1" and index 10 (type 11) becomes "title-11".
                titleView.tag = "title-${i + 1}"
                titleView.setOnClickListener { tappedView ->
                    onPlanClick(tappedView.tag.toString())
                }
            }
        }
    }

    /**
     * RecyclerViewの設定
     */
    private fun setContents() {
        // RecyclerViewの設定
        val position = createPlanData()
        // A new adapter replaces the old one on each call, with this fragment as its click
        // listener.
        binding.recyclerView.adapter = PlanAdapter(this, position)
        // A position of 0, or -1 when there is no baby, leaves the new list at its start. For
        // example, position 5 scrolls to 3 and position 1 is clamped to 0.
        if (position > 0) {
            // 2つ前のカードが見えるようにする
            val scrollTo = if (position - 2 < 0) {
                0
            } else {
                position - 2
            }
            binding.recyclerView.scrollToPosition(scrollTo)
        }
    }

    /**
     * Returns DateUtil.getBabyAgeForPlan of the birthday wrapped in a Date (null when the birthday
     * is null), or -1 when there is no current baby.
     */
    private fun createPlanData(): Int {
        // 子の日齢を元にプランの表示位置を求める
        val currentBaby = homeViewModel.currentBaby.value
        return if (currentBaby != null) {
            DateUtil.getBabyAgeForPlan(currentBaby.birthday?.let { Date(it) })
        } else {
            -1
        }
    }

    override fun onPlanClick(tag: String) {
        // Logs under category "plan" with the tag as the label and an empty third argument.
        PRAnalytics.getInstance().log("plan", tag, "", context)
    }

    /**
     * Read from a string resource; used for logScreen and passed to selectIcon.
     */
    override val screenName: String get() {
        return getString(R.string.home_bottom_tab_plan)
    }

    /**
     * Smoothly scrolls so the target item snaps by snapMode on both axes, which is the start edge
     * by default. Nothing happens when no layoutManager is set.
     */
    fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
        val smoothScroller = object : LinearSmoothScroller(this.context) {
            override fun getVerticalSnapPreference(): Int = snapMode
            override fun getHorizontalSnapPreference(): Int = snapMode
        }
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun getVaccine(vaccineType: Int): VaccineMasterEntity? {
        // Linear search that returns the first master with this type, or null when none matches.
        return PRE_IN_VACCINE_MASTERS.find { it.vaccineType == vaccineType }
    }

    /**
     * Returns a fixed literal, separate from the resource-based screenName property.
     */
    override fun screenName(): String {
        return "\u30d7\u30e9\u30f3"
    }
}
