/*
 * Feeds a fixed list of fragments and optional tab titles to a ViewPager through
 * FragmentPagerAdapter, one page per fragment.
 */
package com.weldeto.oa.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the end returns the first fragment instead of throwing; an empty list
        // still throws.
        return position < fragments.size() ? fragments.get(position) : fragments.get(0);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every tab gets null; with titles, the array needs an entry for every page
        // index or getPageTitle throws ArrayIndexOutOfBoundsException.
        if (titles != null && titles.length > 0) {
            return titles[position];
        } else {
            return null;
        }
    }

}
