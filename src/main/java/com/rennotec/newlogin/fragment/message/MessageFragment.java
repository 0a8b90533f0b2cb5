package com.rennotec.newlogin.fragment.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.newlogin.inter.IUpdataRedUi;
import com.rennotec.view.BadgeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the four message tabs and owns their red-dot badges; each child fragment reports badge
 * flags back through IUpdataRedUi.
 */
public class MessageFragment extends BaseFragment implements IUpdataRedUi {
    ImageView back;
    TextView title;
    private List<String> tabList;//添加数据源
    private List<Fragment> fragmentList;
    private TabLayout tablayout;
    private ViewPager viewpager;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    HomeRebackFragment homeRebackFragment;
    BucketfulFragment bucketfulFragment;
    SystemNotifyFragment systemNotifyFragment;
    BreakDownFragment breakDownFragment;
    String info;

    /**
     * Creates the fragment without a "type", so initData leaves the first tab selected.
     */
    public static MessageFragment newInstance(String info) {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.new_work_content;
    }

    @Override
    protected void initView(View view) {
        // The title view comes from another module's R class, so the layout must include that
        // module's title view.
        title = (TextView) view.findViewById(com.mivaro.R.id.title);
        back = (ImageView) view.findViewById(R.id.capture_imageview_back);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        info = getArguments().getString("info");
        // type "0" to "3" picks the starting tab by index; null or any other value keeps tab 0.
        String type=getArguments().getString("type");
        // addData must run before setCurrentItem, because the pager has no adapter until then.
        addData();
        if ("0".equals(type)) {
            viewpager.setCurrentItem(0);
        } else if ("1".equals(type)) {
            viewpager.setCurrentItem(1);
        } else if ("2".equals(type)) {
            viewpager.setCurrentItem(2);
        } else if ("3".equals(type)) {
            viewpager.setCurrentItem(3);
        }
    }

    @Override
    protected void initExtra() {
        back.setVisibility(View.GONE);
        title.setText(info);
    }

    private void addData() {
        tabList = new ArrayList<>();
        // The order of titles here must match fragmentList below and the badge indexes in
        // setPoint: 0 full bucket, 1 device, 2 home recycling, 3 system.
        tabList.add("满桶预警");
        tabList.add("设备消息");
        tabList.add("上门回收");
        tabList.add("系统通知");
        fragmentList = new ArrayList<>();
        bucketfulFragment = BucketfulFragment.newInstance();
        breakDownFragment = BreakDownFragment.newInstance();
        homeRebackFragment = HomeRebackFragment.newInstance();
        systemNotifyFragment = SystemNotifyFragment.newInstance();
        fragmentList.add(bucketfulFragment);
        fragmentList.add(breakDownFragment);
        fragmentList.add(homeRebackFragment);
        fragmentList.add(systemNotifyFragment);
        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));//添加tab选项卡
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));//添加tab选项卡
        tablayout.addTab(tablayout.newTab().setText(tabList.get(2)));//添加tab选项卡
        tablayout.addTab(tablayout.newTab().setText(tabList.get(3)));//添加tab选项卡
        // Every child needs this callback before its first result, as each one calls it without a
        // null check.
        bucketfulFragment.setiUpdataRedUi(this);
        breakDownFragment.setiUpdataRedUi(this);
        homeRebackFragment.setiUpdataRedUi(this);
        systemNotifyFragment.setiUpdataRedUi(this);
        // Badges are bound to the tabs added above, so this must follow the four addTab calls.
        setPoint();
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(this.getChildFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        //将TabLayout和ViewPager关联起来。
        tablayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case only reads the fragment from the list and discards it; selecting a tab
                // has no further effect here.
                switch (tab.getPosition()) {
                    case 0:
                        fragmentList.get(0);
                        break;
                    case 1:
                        fragmentList.get(1);
                        break;
                    case 2:
                        fragmentList.get(2);
                        break;
                    case 3:
                        fragmentList.get(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    BadgeHelper badgeBuckets, badgeFault, badgeDoorRecycle, badgeSys;

    /**
     * Creates one badge per tab, bound by index 0 to 3, and hides all four until a child reports a
     * flag of 1.
     */
    private void setPoint() {
        badgeBuckets = new BadgeHelper(getActivity());
        badgeBuckets
                .setBadgeType(0)
                .setBadgeCenterVertical()
                .setBadgeMargins(0, 0, 0, 0)
                .setBadgeOverlap(false)
                .bindToTargetView(tablayout, 0);

        badgeFault = new BadgeHelper(getActivity());
        badgeFault
                .setBadgeType(0)
                .setBadgeCenterVertical()
                .setBadgeMargins(0, 0, 0, 0)
                .setBadgeOverlap(false)
                .bindToTargetView(tablayout, 1);

        badgeDoorRecycle = new BadgeHelper(getActivity());
        badgeDoorRecycle
                .setBadgeType(0)
                .setBadgeCenterVertical()
                .setBadgeMargins(0, 0, 0, 0)
                .setBadgeOverlap(false)
                .bindToTargetView(tablayout, 2);

        badgeSys = new BadgeHelper(getActivity());
        badgeSys
                .setBadgeType(0)
                .setBadgeCenterVertical()
                .setBadgeMargins(0, 0, 0, 0)
                .setBadgeOverlap(false)
                .bindToTargetView(tablayout, 3);
        badgeBuckets.setVisibility(View.GONE);
        badgeFault.setVisibility(View.GONE);
        badgeDoorRecycle.setVisibility(View.GONE);
        badgeSys.setVisibility(View.GONE);
    }

    /**
     * 1：显示小红点。0：不显示小红点
     *
     * @param type
     */
    @Override
    public void bucketsMessage(int type) {
        // Only 1 and 0 change the badge; any other value leaves it as it is.
        if (type == 1) {
            badgeBuckets.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            badgeBuckets.setVisibility(View.GONE);
        }
    }

    /**
     * 1：显示小红点。0：不显示小红点
     *
     * @param type
     */

    @Override
    public void doorRecycleLookUp(int type) {
        if (type == 1) {
            badgeDoorRecycle.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            badgeDoorRecycle.setVisibility(View.GONE);
        }
    }

    /**
     * 1：显示小红点。0：不显示小红点
     *
     * @param type
     */

    @Override
    public void faultMessage(int type) {
        if (type == 1) {
            badgeFault.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            badgeFault.setVisibility(View.GONE);
        }
    }

    /**
     * 1：显示小红点。0：不显示小红点
     */
    @Override
    public void sysMessage(int type) {
        if (type == 1) {
            badgeSys.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            badgeSys.setVisibility(View.GONE);
        }
    }
   /**
    * "type" picks the first tab shown; see initData for the accepted values.
    */
   public static MessageFragment newInstance(String info,String type) {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        args.putString("info", info);
       args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
