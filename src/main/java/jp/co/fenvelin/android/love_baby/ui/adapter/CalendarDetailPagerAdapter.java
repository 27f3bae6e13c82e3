/*
 * Supplies a one-page fragment pager whose only page is a VacFragment for the time in milliseconds
 * given at construction. Returning POSITION_NONE makes the pager drop and rebuild that page each
 * time the adapter is notified of a data change.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacFragment;

public class CalendarDetailPagerAdapter extends FragmentStatePagerAdapter {

    private long timeInMillis;

    public CalendarDetailPagerAdapter(FragmentManager fm, long timeInMillis) {
        super(fm);
        this.timeInMillis = timeInMillis;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = VacFragment.newInstance(timeInMillis, true);
                break;
            default:
                // Only position 0 exists; any other position throws, matching the count of 1.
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
