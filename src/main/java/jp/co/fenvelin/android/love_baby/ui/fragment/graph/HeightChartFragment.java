/*
 * Plots recorded heights over a child's first two years. onCreateView first shows a hidden, empty
 * chart, then observes HeightListViewModel. Each non-empty list rebuilds ChartData from the first
 * entry's sex and birthday, keeps only dated heights inside the two-year window and shows the
 * chart. Two buttons add HeightDataEditFragment for a new entry or HeightDataListFragment on top
 * of the activity content.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.GA4Fragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.room.model.HeightListModel;
import jp.co.fenvelin.android.love_baby.ui.view.ChartData;
import jp.co.fenvelin.android.love_baby.ui.view.HeightChartView;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;
import jp.co.fenvelin.android.love_baby.viewmodel.HeightListViewModel;

public class HeightChartFragment extends GA4Fragment {

    /**
     * Kept so the observer can still find the chart after onCreateView returns.
     */
    private View rootView;

    @Override
    public String screenName() {
        return "";
    }

    @Override
    protected String getScreenName() {
        return "グラフ_身長";
    }

    public static HeightChartFragment newInstance() {
        Bundle args = new Bundle();
        HeightChartFragment fragment = new HeightChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());
        rootView = inflater.inflate(R.layout.renew_fragment_chart_height, container, false);
        HeightListViewModel viewModel = new ViewModelProvider(this).get(
                HeightListViewModel.class);
        // Observed with the view lifecycle, so updates stop when the view is destroyed. An empty
        // list returns early and leaves the chart hidden.
        viewModel.getHeightListModel().observe(getViewLifecycleOwner(), entityList -> {
            if (entityList.isEmpty()) return;
            //身長値の範囲 25cm〜100cm
            ChartData data = new ChartData(25, 100);
            data.setSex(entityList.get(0).getSex());

            // 生後０ヶ月から2歳になるまで
            Calendar startCalendar = makeGraphStartDate(entityList.get(0).getBirthday());
            data.setStartDate(startCalendar.getTimeInMillis());
            startCalendar.add(Calendar.YEAR, 2);
            data.setEndDate(startCalendar.getTimeInMillis());

            for (HeightListModel entity : entityList) {
                if (entity.getDate() == null || entity.getHeight() == null) continue;
                // Both bounds are inclusive: a height dated exactly at the end timestamp is
                // plotted, but one a millisecond later is skipped, as are entries missing a date
                // or height.
                if (data.getStartDate() > entity.getDate()
                        || entity.getDate() > data.getEndDate())
                    continue;
                data.putValue(entity.getDate(), entity.getHeight().floatValue());
            }

            HeightChartView chartView = rootView.findViewById(R.id.chart);
            // invalidate forces a redraw with the new data before the view is made visible.
            chartView.setData(data);
            chartView.invalidate();
            chartView.setVisibility(View.VISIBLE);
        });

        //データ取得前にまず空のデータを表示させておく
        ChartData data = new ChartData(25, 100);
        ((HeightChartView) rootView.findViewById(R.id.chart)).setData(data);
        // LiveData delivers only once the view lifecycle is started, which is after these lines,
        // so the chart always begins empty and hidden.
        rootView.findViewById(R.id.chart).setVisibility(View.GONE);

        //登録ボタン
        rootView.findViewById(R.id.regist_button).setOnClickListener(view ->
                getParentFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, HeightDataEditFragment.newInstance(""), "GROWTH_EDIT")
                        .addToBackStack(null)
                        .commit()
        );
        // As with the register button above, which passes an empty id so the editor starts a new
        // entry, the screen is added over android.R.id.content on the back stack. isCloseAfterSave
        // true makes the list's back button clear the whole back stack and refresh a fragment
        // tagged "GRAPH".
        rootView.findViewById(R.id.show_button).setOnClickListener(view ->
                getParentFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, HeightDataListFragment.newInstance(true), "GROWTH_LIST")
                        .addToBackStack(null)
                        .commit()
        );
        return rootView;
    }

    /**
     * 誕生日がNULLの場合はその時点の時間を取得する
     * 誕生日の時間は切り捨てておく
     */
    private static Calendar makeGraphStartDate(Long birthdayMsec) {
        // Without a birthday the window starts today. Truncating drops the time of day so the
        // start falls at midnight.
        Calendar calendar = Calendar.getInstance();
        if (birthdayMsec != null) calendar.setTimeInMillis(birthdayMsec);
        DateUtil.truncateTime(calendar);
        return calendar;
    }

}
