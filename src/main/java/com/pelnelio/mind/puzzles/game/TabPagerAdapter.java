/*
 * Serves pager pages from two parallel lists, fragments and titles. addFragment fills both
 * together, so index n of one always matches index n of the other.
 */
package com.pelnelio.mind.puzzles.game;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter for the score pager.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    private final java.util.List<Fragment> fragments = new ArrayList<Fragment>();
    private final java.util.List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container,
            final int position) {

        return (Fragment) super.instantiateItem(container, position);
    }

    /**
     * Pages appear in the order they are added. The pager sees new pages only after it re-reads
     * the adapter.
     */
    public void addFragment(final Fragment fragment, final String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles.get(position);
    }

    /**
     * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all pages
     * are rebuilt.
     */
    @Override
    public int getItemPosition(final Object object) {

        return POSITION_NONE;
    }

}
