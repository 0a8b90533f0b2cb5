/*
 * Hands the given fragments to the base pager adapter and adds a page title for each position, so
 * a tab strip can label page i with element i of tabList.
 */
package com.rennotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.rennotec.manager.modulepublic.base.ViewPagerAdapter;

import java.util.List;

/**
 * TabLayout 用的页面适配器：第 i 页是 fragmentList 的第 i 个，标题是 tabList 的第 i 个。
 */
public class MyLayFragmentPagerAdapter extends ViewPagerAdapter {

    private List<String> tabList;

    public MyLayFragmentPagerAdapter(FragmentManager fm, List<String> tabList, List<Fragment> fragmentList) {
        super(fm, fragmentList);
        this.tabList = tabList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabList must be at least as long as the fragment list, because a missing title makes get
        // throw IndexOutOfBoundsException when the pager asks for it.
        return tabList.get(position);
    }
}
