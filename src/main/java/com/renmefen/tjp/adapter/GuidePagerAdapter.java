/*
 * Pages over a fragment list supplied by the caller, by position. It keeps the caller's list
 * reference, so later changes to that list show in getCount.
 */
package com.renmefen.tjp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页适配器：每页一个 GuidePageFragment
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public GuidePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
