/*
 * Supplies one DeviceSetScoreFragment page per DeviceSetTabBean. Each page is built from the
 * shared device id and device check id plus that tab's type_id, and each tab is titled with its
 * retrieveTitle. The page count follows the size of tabList.
 */
package com.rennotec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennotec.newlogin.entity.DeviceSetTabBean;
import com.rennotec.newlogin.fragment.homefragment.DeviceSetScoreFragment;

import java.util.List;

/**
 * 设备打分的标签页：每个标签一页打分列表，标题是标签名
 */
public class DeviceSetScoreTabAdapter extends FragmentPagerAdapter {

    private int deviceId;
    private int deviceCheckId;
    private List<DeviceSetTabBean> tabList;

    public DeviceSetScoreTabAdapter(int deviceId, List<DeviceSetTabBean> tabList, FragmentManager fm, int deviceCheckId) {
        super(fm);
        this.deviceId = deviceId;
        this.tabList = tabList;
        this.deviceCheckId = deviceCheckId;
    }

    @Override
    public Fragment getItem(int position) {
        return DeviceSetScoreFragment.newInstance(deviceId, tabList.get(position).type_id, deviceCheckId);
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).retrieveTitle;
    }
}
