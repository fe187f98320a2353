/*
 * Supplies one pager page per title. FragmentVisitDetail instances are created on first request
 * and cached in an array sized to the title count. getPageTitle and getCount read the same title
 * array.
 */
package com.a261441919.gpn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.a261441919.gpn.ui.fragment.FragmentVisitDetail;

public class AdapterVisitTab extends FragmentPagerAdapter {
    private String[] title;
    private Fragment[] fragments;

    public AdapterVisitTab(FragmentManager fm, String[] title) {
        super(fm);
        this.title = title;
        fragments = new Fragment[title.length];
    }

    @Override
    public Fragment getItem(int position) {
        // A page is built only the first time its position is requested. Position 0 is created
        // with newInstance(2) and position 1 with newInstance(1), and only these two positions
        // have a case.
        if (fragments[position] == null) {
            switch (position){
                case 0:
                    fragments[position] = new FragmentVisitDetail().newInstance(2);
                    break;
                case 1:
                    fragments[position] = new FragmentVisitDetail().newInstance(1);
                    break;
            }

        }
        return fragments[position];
    }


    @Override
    public int getCount() {
        return title.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
