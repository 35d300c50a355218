package com.ellatia.mobile.android.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through a fixed list of advice slides. FragmentPagerAdapter only detaches off-screen
 * pages, so each fragment in the list is added once and then reused.
 */
public class AdviceSlideAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public AdviceSlideAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
