/*
 * Supplies the pages of a tabbed pager: position 0 is CarChangeFragment and every other position
 * is WarehouseFragment. Each tab's title comes from the name of the MenuListBean at that position.
 */
package com.rennotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennotec.newlogin.entity.result.result.bean.MenuListBean;
import com.rennotec.newlogin.fragment.homefragment.CarChangeFragment;
import com.rennotec.newlogin.fragment.homefragment.WarehouseFragment;

import java.util.List;

public class PersonChangeTabAdapter extends FragmentPagerAdapter {

    public List<MenuListBean> tabList;

    public PersonChangeTabAdapter(List<MenuListBean> tabList, FragmentManager fm) {
        super(fm);
        this.tabList = tabList;
    }

    @Override
    public int getCount() {
        // The page count follows tabList, so a list longer than two yields extra WarehouseFragment
        // pages.
        return tabList.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {//车子
            return CarChangeFragment.newInstance();
        }else {//仓库
            return WarehouseFragment.newInstance();
        }

    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return tabList.get(pos).name;
    }

}
