/*
 * Supplies one ViewPager page per MenuListBean. Each page is a WorkTabFragment created from the
 * entry's id and titled with its name.
 */
package com.rennotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennotec.newlogin.entity.result.result.bean.MenuListBean;
import com.rennotec.newlogin.fragment.homefragment.WorkTabFragment;

import java.util.List;

public class WorkTabAdapter extends FragmentPagerAdapter {

    public List<MenuListBean> tabList;

    public WorkTabAdapter(List<MenuListBean> tabList, FragmentManager fm) {
        super(fm);
        this.tabList = tabList;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    /**
     * Called only for positions without an existing fragment, so each menu id is read when its
     * page is first created.
     */
    @Override
    public Fragment getItem(int position) {
        return WorkTabFragment.newInstance(tabList.get(position).id);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).name;
    }
}
