package com.valrivio.makeownmusic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pad pages of SecoundActivity: page 0 is Tab1, page 1 is Tab2.
 */
public class Pager extends FragmentPagerAdapter {

    public Pager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new Tab1();
        }
        return new Tab2();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
