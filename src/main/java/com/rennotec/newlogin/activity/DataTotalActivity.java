/*
 * Hosts four report pages in a ViewPager under a TabLayout: delivery, device, inspection and
 * recycling. initView binds the title, back arrow, tab bar and pager. initData then builds the
 * titles and fragments in addData, wires them to the pager, and jumps to the page named by the
 * "TAG" extra. onRequestError turns Volley failures into short toasts keyed by the status code
 * carried in the error's second tag.
 */
package com.rennotec.newlogin.activity;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.fragment.newdata.DeviceTestDataFragment;
import com.rennotec.newlogin.fragment.newdata.ReBackDataTestFragment;
import com.rennotec.newlogin.fragment.newdata.ReDataTestFragment;
import com.rennotec.newlogin.fragment.newdata.XunJDataTestFragment;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

/**
 * 新数据汇总的四个界面
 */
public class DataTotalActivity extends BaseNmActivity {


    /**
     * Pairs tabList titles with fragmentList pages by index, so both lists must keep the same
     * length and order.
     */
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    TextView title;
    ImageView back;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    private TabLayout tablayout;
    private ViewPager viewpager;
    Intent intent;
    /**
     * Page index requested by the caller through the "TAG" extra; 0 when the extra is absent.
     */
    int tag = 0;
    ReDataTestFragment reDataFragment;
    DeviceTestDataFragment deviceDataFragment;
    XunJDataTestFragment xunJDataFragment;
    ReBackDataTestFragment reBackDataFragment;


    @Override
    protected int bindLayout() {
        return R.layout.new_work_content;
    }

    /**
     * The intent is read in initData instead, after the pager has its adapter.
     */
    @Override
    protected void initExtra() {


    }

    /**
     * Must run before initData, which uses the tablayout and viewpager found here.
     */
    @Override
    protected void initView() {
        super.initView();
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        title.setText("数据报表");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * addData runs first so the pager has an adapter before setCurrentItem. With TAG 2 the pager
     * opens on the third page, the inspection report; with no extra it stays on the delivery
     * report.
     */
    @Override
    protected void initData() {
        super.initData();
        addData();
        intent = getIntent();
        tag = intent.getIntExtra("TAG", 0);
        viewpager.setCurrentItem(tag);
    }

    @Override
    public void handleMessage(BaseNmActivity mContext, Message msg) {

    }

    /**
     * Shows one toast per failed request after the base handling. getTag2 carries a status code:
     * 404 and 500 get their own messages and any other code shows nothing. A null tag is treated
     * as no response and shows the no_re text.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            // The tag is unboxed to int, so it must hold an Integer; any other type throws
            // ClassCastException here.
            int ecode = Integer.valueOf((int) error.getTag2());
            if (ecode == 404) {
                ToastU.showShort(this, this.getResources().getString(R.string.tip_404));
            } else if (ecode == 500) {
                ToastU.showShort(this, this.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(this, this.getResources().getString(R.string.no_re));
        }

    }

    public void setTab(int tag) {
        viewpager.setCurrentItem(0);
    }


    /**
     * Builds four titles and four fragments in matching order: index 0 delivery, 1 device, 2
     * inspection, 3 recycling.
     */
    private void addData() {
        tabList = new ArrayList<>();
        tabList.add("投递报表");
        tabList.add("设备报表");
        tabList.add("巡检报表");
        tabList.add("回收报表");
        fragmentList = new ArrayList<>();
        reDataFragment = ReDataTestFragment.newInstance();
        deviceDataFragment = DeviceTestDataFragment.newInstance();
        xunJDataFragment = XunJDataTestFragment.newInstance();
        reBackDataFragment = ReBackDataTestFragment.newInstance();
        fragmentList.add(reDataFragment);
        fragmentList.add(deviceDataFragment);
        fragmentList.add(xunJDataFragment);
        fragmentList.add(reBackDataFragment);
        //添加tab的标题名
        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        // These tabs do not last: setupWithViewPager further down clears the bar and rebuilds its
        // tabs from the adapter's page titles.
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(2)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(3)));
        //初始化ViewPager适配器
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        //给ViewPager设置适配器[添加数据源]
        viewpager.setOffscreenPageLimit(4);
        // The offscreen limit of 4 exceeds the three neighbours four pages can have, so every
        // fragment is kept alive while the user switches tabs and none is rebuilt.
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        //将TabLayout和ViewPager关联起来
        tablayout.setupWithViewPager(viewpager);
        //[点击TabLayout的标题进行切换]
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
}
