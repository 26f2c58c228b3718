/*
 * Feeds a view pager with pages from a fragment list given to the constructor; the page count
 * follows the list size, and positions 0 to 3 map straight onto list entries.
 */
package com.syterex.gameofskate.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Static, so each new adapter replaces the list that every instance reads.
     */
    private static ArrayList<Fragment> fragments = new ArrayList<>();


    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> frags) {
        super(fm);
            fragments = frags;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = fragments.get(0);
                break;
            case 1:
                fragment = fragments.get(1);
                break;
            case 2:
                fragment = fragments.get(2);
                break;
            case 3:
                fragment = fragments.get(3);
                break;
            // Any position past 3 gets a fresh blank Fragment, even when the list holds more
            // entries.
            default:
                fragment = new Fragment();
        }
        return fragment;
    }

}
