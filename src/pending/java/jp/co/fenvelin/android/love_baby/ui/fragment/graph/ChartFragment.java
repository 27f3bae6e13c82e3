/*
 * Shows a baby's height or weight growth chart for the two years after birth, choosing between
 * them by the targetMode argument. onCreateView reads the mode and loads the selected baby using
 * the id kept in shared preferences. It then inflates the matching layout, copies in-range records
 * into a ChartData and hands that to the chart view. Two buttons open the growth edit and growth
 * list fragments on top of the screen with the same mode. getScreenName reads the mode field, so
 * the mode must be set before the screen is logged.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.AbstractFragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.db.entity.BabyTbl;
import jp.co.fenvelin.android.love_baby.data.db.entity.HeightTbl;
import jp.co.fenvelin.android.love_baby.data.db.entity.WeightTbl;
import jp.co.fenvelin.android.love_baby.ui.view.ChartData;
import jp.co.fenvelin.android.love_baby.ui.view.HeightChartView;
import jp.co.fenvelin.android.love_baby.ui.view.WeightChartView;

/**
 * @brief グラフのフラグメント
 */
public class ChartFragment extends AbstractFragment {
    /**
     * Arguments go in a Bundle so they are restored when the system re-creates the fragment;
     * onCreateView reads targetMode back and defaults it to 1.
     */
    public static ChartFragment newInstance(int mode, boolean isCloseAfterSave) {
        Bundle args = new Bundle();

        // ターゲットモード
        args.putInt("targetMode", mode);
        // 保存後の終了設定
        args.putBoolean("isCloseAfterSave", isCloseAfterSave);

        ChartFragment fragment = new ChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ターゲットモード（1: 身長, 2: 体重）
    private int mode;
    // ルートビュー
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ターゲットモードの取得
        mode = 1;
        // Without arguments the mode stays 1, which is height. Any value other than 1 takes the
        // weight branch below, for example 2.
        if (getArguments() != null) {
            mode = getArguments().getInt("targetMode", 1);
        }

        // スクリーン名を保存
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());

        // データベース
        AppDatabase db = new AppDatabase(getContext());

        // 選択中の赤ちゃん
        int baby_id = getActivity().getSharedPreferences("vaccine", getActivity().MODE_PRIVATE).getInt("baby_id", -1);
        // baby_id falls back to -1 when no baby has been stored in the vaccine preferences.
        BabyTbl baby = db.selectBabyById(baby_id);

        // 元になる数値
        List<HeightTbl> rootHeightList;
        List<WeightTbl> rootWeightList;

        // 身長モード
        if (mode == 1) {
            rootView = inflater.inflate(R.layout.renew_fragment_chart_height, container, false);
            // 身長の取得
            rootHeightList = db.selectHeight();

            ChartData data = new ChartData(25, 100);
            // グラフの開始終了日時（誕生日から2年間）
            Calendar d0 = Calendar.getInstance();

            // The birthday is truncated to local midnight so the range starts at the beginning of
            // the birth day. For a birthday at 15:30, the start is 00:00 that day and the end is
            // 00:00 on the same date two years later.
            d0.setTimeInMillis(baby.getBirthday());
            d0.set(Calendar.HOUR_OF_DAY, 0);
            d0.set(Calendar.MINUTE, 0);
            d0.set(Calendar.SECOND, 0);
            d0.set(Calendar.MILLISECOND, 0);
            data.setStartDate(d0.getTimeInMillis());
            d0.add(Calendar.YEAR, 2);
            data.setEndDate(d0.getTimeInMillis());

            // データーを突っ込む
            for (int i = 0; i < rootHeightList.size(); i++) {
                // Both bounds are inclusive; records dated before the birth day or after the
                // two-year mark are left off the chart.
                if (data.getStartDate() <= rootHeightList.get(i).getDate() && rootHeightList.get(i).getDate() <= data.getEndDate()) {
                    // Heights are stored as text and parsed here; a value that is not a number
                    // makes Float.parseFloat throw NumberFormatException, and onCreateView then
                    // fails.
                    data.putValue(rootHeightList.get(i).getDate(), Float.parseFloat(rootHeightList.get(i).getHeight()));
                }
            }
            data.setSex(baby.getSec());

            // グラフの設定
            HeightChartView chart = rootView.findViewById(R.id.chart);
            chart.setData(data);
        }
        // 体重モード
        else {
            rootView = inflater.inflate(R.layout.renew_fragment_chart_weight, container, false);
            // 体重の取得
            rootWeightList = db.selectWeight();

            // Mirrors the height branch, using the weight layout, weight records and different
            // ChartData bounds.
            ChartData data = new ChartData(0, 16);
            // グラフの開始終了日時（誕生日から2年間）
            Calendar d0 = Calendar.getInstance();

            d0.setTimeInMillis(baby.getBirthday());
            d0.set(Calendar.HOUR_OF_DAY, 0);
            d0.set(Calendar.MINUTE, 0);
            d0.set(Calendar.SECOND, 0);
            d0.set(Calendar.MILLISECOND, 0);
            data.setStartDate(d0.getTimeInMillis());
            d0.add(Calendar.YEAR, 2);
            data.setEndDate(d0.getTimeInMillis());

            // データーを突っ込む
            for (int i = 0; i < rootWeightList.size(); i++) {
                if (data.getStartDate() <= rootWeightList.get(i).getDate() && rootWeightList.get(i).getDate() <= data.getEndDate()) {
                    data.putValue(rootWeightList.get(i).getDate(), Float.parseFloat(rootWeightList.get(i).getWeight()));
                }
            }
            data.setSex(baby.getSec());

            // グラフの設定
            WeightChartView chart = rootView.findViewById(R.id.chart);
            chart.setData(data);
        }

        // 登録ボタン
        rootView.findViewById(R.id.regist_button).setOnClickListener(new View.OnClickListener() {
            // GrowthDataEditFragment receives 0L, the current mode and true. It is added over
            // android.R.id.content rather than replacing it, and the back stack entry lets Back
            // remove it.
            @Override
            public void onClick(View v) {
                // 編集画面の表示
                getFragmentManager().beginTransaction()
                        .add(android.R.id.content, GrowthDataEditFragment.newInstance(0L, mode, true), "GROWTH_EDIT")
                        .addToBackStack(null)
                        .commit();
            }
        });

        // 一覧ボタン
        rootView.findViewById(R.id.show_button).setOnClickListener(new View.OnClickListener() {
            // Opens the list for the same mode, stacked the same way as the edit screen.
            @Override
            public void onClick(View v) {
                // 一覧画面の表示
                getFragmentManager().beginTransaction()
                        .add(android.R.id.content, GrowthDataListFragment.newInstance(mode, true), "GROWTH_LIST")
                        .addToBackStack(null)
                        .commit();
            }
        });

        return rootView;
    }

    /**
     * スクリーン名を返す処理
     */
    @Override
    protected String getScreenName() {
        // Only mode 2 yields the weight label; every other value is reported as height.
        return "グラフ_" + (mode==2?"体重":"身長");
    }
}
