package com.pelnelio.mind.puzzles.game;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.at;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter for the score pager.
 */
public final class TabPagerAdapter extends at {

    private final java.util.List<Fragment> fragments = new ArrayList<Fragment>();
    private final java.util.List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment a(final int position) {
        return fragments.get(position);
    }

    /**
     * Whatever super returns must be a Fragment, or the cast throws ClassCastException.
     */
    @Override
    public Object a(final ViewGroup container,
            final int position) {

        return (Fragment) super.a(container, position);
    }

    /**
     * fragments and titles are matched by index, so every page must be added here to keep a
     * position's fragment and title aligned.
     */
    public void addFragment(final Fragment fragment, final String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence b(final int position) {
        return titles.get(position);
    }

    @Override
    public int c() {

        return -2;
    }

}
