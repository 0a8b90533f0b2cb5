/*
 * Builds a fragment pager one page at a time: it starts from an empty list and each addFragment
 * appends the next page.
 */
package com.rennotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面按 addFragment 的顺序排列的适配器
 */
public class ViewPagerAdapter extends com.rennotec.manager.modulepublic.base.ViewPagerAdapter {

    private List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<Fragment>());
    }

    /**
     * The same list goes to the base adapter and stays in mFragments, so fragments appended here
     * are the ones the base adapter counts and returns.
     */
    private ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
        mFragments = fragments;
    }

    /**
     * This does not call notifyDataSetChanged, so fragments should be added before the adapter is
     * set on a pager, or the caller must notify afterwards.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }
}
