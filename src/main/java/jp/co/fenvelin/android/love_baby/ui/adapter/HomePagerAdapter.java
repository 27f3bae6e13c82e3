/*
 * Supplies a one-page fragment pager whose only page is a VacListFragment built with fixed
 * arguments. getItemPosition returns POSITION_NONE, so on each data-change notification the pager
 * discards the page and asks getItem for a new fragment.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacListFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private Fragment targetFragment;

    public HomePagerAdapter(Fragment fragment, FragmentManager fm) {
        super(fm);
        this.targetFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = VacListFragment.newInstance(1, -1L, true);
                break;
            default:
                // getCount is 1, so the pager should only ask for position 0; any other position
                // throws.
                throw new RuntimeException();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
