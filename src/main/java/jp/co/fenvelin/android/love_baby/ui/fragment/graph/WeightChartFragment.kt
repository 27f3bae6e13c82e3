/*
 * Draws a baby's weight curve in a WeightChartView and redraws it whenever the fragment's weight
 * list or the activity-shared current baby changes. onCreateView inflates the layout, hides the
 * chart, registers both observers and wires the register and show buttons to overlay fragments.
 * refreshWeight then builds a ChartData from the weight list and the baby's birth record and
 * reveals the chart. makeGraphTerm supplies the plotted window, running from a birthday to two
 * years later. refreshWeight reads rootView, so rootView must be assigned before either observer
 * can call it.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.ui.view.ChartData
import jp.co.fenvelin.android.love_baby.ui.view.WeightChartView
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.WeightListViewModel

/**
 * 体重のグラフ表示フラグメント
 */
class WeightChartFragment : GA4Fragment() {
    /**
     * This property and the screenName() function near the end are separate members; this one
     * returns the fixed screen label.
     */
    override val screenName: String get() {
        return "グラフ_体重"
    }

    /**
     * メインのVIEW
     */
    private lateinit var rootView: View

    /**
     * ライフサイクルにバインディングされたビューモデル
     */
    private val homeViewModel : HomeViewModel by activityViewModels()

    /**
     * ViewModel
     * FragmentにバインドされたViewModelのインスタンスを取得
     */
    private val weightListViewModel: WeightListViewModel by viewModels()



    /**
     * onCreateView
     * レイアウトのロード等を実行する
     */
    @Suppress("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // レイアウトロード
        rootView = inflater.inflate(R.layout.renew_fragment_chart_weight, container, false)

        // 体重リストの変化を監視してグラフを再描画するオブザーバーを設定
        weightListViewModel.weightListModel.observe(viewLifecycleOwner) {weightList ->
            refreshWeight()
        }

        // 選択中の赤ちゃんが変更されても体重グラフを再描画
        homeViewModel.currentBaby.observe(viewLifecycleOwner) { baby ->
            refreshWeight()
        }

        // データ設定
        val data = ChartData(0F, 16F)

        // グラフのViewを設定し、データが揃うまで非表示にする
        val chartView = rootView.findViewById<WeightChartView>(R.id.chart)
        chartView.setData(data)
        // The chart stays hidden until refreshWeight runs with a non-null weight list, so it never
        // appears while that value is null.
        chartView.visibility = View.GONE

        // 追加ダイアログ遷移
        rootView.findViewById<View>(R.id.regist_button).setOnClickListener {
            // The new fragment is added over android.R.id.content rather than replacing this one,
            // and goes on the back stack so Back closes it.
            val fragment = WeightDataEditFragment.newInstance("")

            parentFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, "WeightDataEditFragment")
                .addToBackStack(null)
                .commit()
        }

        // データ一覧ダイアログ遷移
        rootView.findViewById<View>(R.id.show_button).setOnClickListener {
            val fragment = WeightDataListFragment.newInstance()
            parentFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, "WeightDataListFragment")
                .addToBackStack(null)
                .commit()
        }


        return rootView
    }

    /**
     * Does nothing while the weight list is null. Both observers call it, so a change in either
     * source redraws using the latest value of the other.
     */
    private fun refreshWeight() {
        weightListViewModel.weightListModel.value?.let { weightList ->

            // グラフデータ
            val data = ChartData(0F, 16F)
            // Sex starts at 0 and is replaced only when the current baby has a non-null sex.
            data.sex = 0

            // 体重
            // グラフの始点日付と終点日付をペアで取得しておく
            val graphStartAndEnd = makeGraphTerm(weightList.firstOrNull()?.birthday)
            data.startDate = graphStartAndEnd.first
            data.endDate = graphStartAndEnd.second

            // 生年月日の体重を設定
            homeViewModel.currentBaby.value?.let {
                val birthday = it.birthday
                val weight = it.birthWeight

                if (weight != null && birthday != null) {
                    // Values are divided by 1000, so a stored 3200 is plotted as 3.2. The birth
                    // point is added without checking it against the term.
                    data.putValue(birthday, weight.toFloat() / 1000)
                }

                val sex = it.sex
                if( sex != null){
                    data.sex = sex
                }

            }

            // グラフの期間内にある体重をグラフに設定
            weightList.forEach { (_, _, _, _, weightDate, weightValue) ->
                if (weightDate != null && weightValue != null && weightDate >= data.startDate && weightDate <= data.endDate) {
                    data.putValue(weightDate, weightValue.toFloat() / 1000)
                }
            }
            // グラフデータを設定
            val chartView = rootView.findViewById<WeightChartView>(R.id.chart)
            chartView.setData(data)
            // The chart is redrawn with the new data and then shown, undoing the GONE set in
            // onCreateView.
            chartView.invalidate()
            chartView.visibility = View.VISIBLE
        }
    }

    override fun screenName(): String {
        return ""
    }

    companion object {

        /**
         * Fragment生成
         * @return WeightChartFragment
         */
        @JvmStatic
        fun newInstance(): WeightChartFragment {
            return WeightChartFragment()
        }

        /**
         * グラフの始点日付と終点日付を算出して取得
         * @return 始点日付と終点日付のPair
         */
        private fun makeGraphTerm(birthday: Long?) : Pair<Long, Long>{
            val targetCal1 = Calendar.getInstance() // 始点の算出に使用
            val targetCal2 = Calendar.getInstance() // 終点の算出に使用
            if (birthday != null) {
                targetCal1.timeInMillis = birthday
                targetCal2.timeInMillis = birthday
            }
            // 時刻を切り捨てる
            DateUtil.truncateTime(targetCal1)

            // 生年月日の2年後を終点とする
            targetCal2.add(Calendar.YEAR, 2)
            // 時刻を切り捨てる
            DateUtil.truncateTime(targetCal2)

            // 体重用の期間を設定
            return Pair(targetCal1.getTimeInMillis(), targetCal2.getTimeInMillis())
        }

    }

}
