/*
 * Supplies one ViewPager page per DeviceInsBean in tabList. Each page is a
 * WeightXunJianTypeFragment built from the shared deviceId and deviceCheckId plus that entry's
 * type id, and it is titled with the entry's retrieve title.
 */
package com.rennotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennotec.newlogin.entity.result.WeightXunJResult;
import com.rennotec.newlogin.fragment.homefragment.WeightXunJianTypeFragment;

import java.util.List;

public class WeightXunJAdapter extends FragmentPagerAdapter {

    public List<WeightXunJResult.DataBean.DeviceInsBean> tabList;
    public int deviceId;
    public int deviceCheckId;


    public WeightXunJAdapter(int deviceId, List<WeightXunJResult.DataBean.DeviceInsBean> tabList, FragmentManager fm, int deviceCheckId) {
        super(fm);
        this.tabList = tabList;
        this.deviceId = deviceId;
        this.deviceCheckId = deviceCheckId;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment already exists for the position.
     * Editing tabList later therefore does not rebuild pages that were already created.
     */
    @Override
    public Fragment getItem(int position) {
        return WeightXunJianTypeFragment.newInstance(deviceId, tabList.get(position).getType_id(), deviceCheckId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getRetrieveTitle();
    }
}
