package jp.co.fenvelin.android.love_baby.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.co.fenvelin.android.love_baby.ui.fragment.graph.HeightChartFragment;
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.WeightChartFragment;

/**
 * Graph tab pages in the order of the titles: 0 is the weight chart, 1 the height chart.
 */
public class GraphPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;

    public GraphPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return WeightChartFragment.Companion.newInstance();
        }
        return HeightChartFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A refresh rebuilds the pages so the charts show the current baby.
        return POSITION_NONE;
    }
}
