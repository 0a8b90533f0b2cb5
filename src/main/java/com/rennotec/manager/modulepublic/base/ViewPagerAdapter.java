/*
 * Backs a ViewPager with a caller-owned fragment list, one fragment per page, in list order.
 */
package com.rennotec.manager.modulepublic.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个 Fragment 的 ViewPager 适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied, so later changes to it change the pages; the
        // pager needs notifyDataSetChanged after the count changes.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter only asks for a page the first time it is needed; after that the
        // FragmentManager keeps the fragment, so replacing an element later does not swap a page
        // already made.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
