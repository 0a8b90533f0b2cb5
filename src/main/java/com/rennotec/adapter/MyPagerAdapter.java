/*
 * Pages a caller-supplied fragment list one fragment per page, adding nothing to the base adapter,
 * so that list sets both the page order and the page count.
 */
package com.rennotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.rennotec.manager.modulepublic.base.ViewPagerAdapter;

import java.util.List;

/**
 * 每页一个 Fragment 的页面适配器
 */
public class MyPagerAdapter extends ViewPagerAdapter {

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
