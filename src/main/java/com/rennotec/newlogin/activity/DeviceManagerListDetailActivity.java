/*
 * Shows one device, passed in as the Serializable "equmentList" extra, with two tabs: remote door
 * opening and sprinkler management. Each tab is a fragment in a ViewPager. initView calls
 * initTabData first, which binds the header views, fills the device fields and builds
 * fragmentList, and only then creates the pager adapter from tabList and fragmentList. A
 * RadioGroup and the pager listener keep the buttons and pages in step: checking a button moves
 * the pager, and turning a page checks the matching button.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.R;
import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.EqumentList;
import com.rennotec.newlogin.fragment.DeviceMnageOpenDoorFragment;
import com.rennotec.newlogin.fragment.DeviceMnagePenLinFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理页面跳转详情
 */
public class DeviceManagerListDetailActivity extends BaseNmActivity implements View.OnClickListener {


    Context mContext;
    LinearLayout org_ll, add_ll;
    TextView address, orgId;
    TextView title;
    SharedPrefUtil sharedPrefUtil;
    String token;
    String userId;


    ImageView capture_imageview_back;
    RadioGroup group;
    RadioButton btn_01, btn_02;
    List<String> tabList;
    MyLayFragmentPagerAdapter myFragmentPagerAdapter;// 页面适配器
    List<Fragment> fragmentList;// fragment列表
    ViewPager mViewPager;
    Intent intent;
    EqumentList equmentList;
    TextView device_name, device_type, device_end_time;


    @Override
    protected int bindLayout() {

        // Mixes com.mivaro.R and com.rennotec.loveclassapp.R ids. Both must resolve to views inside
        // this same layout, or findViewById returns null.
        return com.rennotec.loveclassapp.R.layout.layout_back_main;
    }

    @Override
    protected void initExtra() {
    }

    /**
     * This must run before the adapter is created in initView. It fills both lists and binds
     * group, btn_01 and btn_02, which the listeners set up later depend on.
     */
    private void initTabData() {
        tabList = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();
        tabList.add("远程开门");
        tabList.add("喷淋管理");
        title = (TextView) findViewById(R.id.title);
        title.setText("安卓设备功能管理");
        capture_imageview_back = (ImageView) findViewById(com.rennotec.loveclassapp.R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        group = (RadioGroup) findViewById(com.rennotec.loveclassapp.R.id.group);
        btn_01 = (RadioButton) findViewById(com.rennotec.loveclassapp.R.id.btn_01);
        btn_02 = (RadioButton) findViewById(com.rennotec.loveclassapp.R.id.btn_02);
        btn_01.setText("远程开门");
        btn_02.setText("喷淋管理");
        org_ll = (LinearLayout) findViewById(com.rennotec.loveclassapp.R.id.org_ll);
        add_ll = (LinearLayout) findViewById(com.rennotec.loveclassapp.R.id.add_ll);
        org_ll.setVisibility(View.VISIBLE);
        add_ll.setVisibility(View.VISIBLE);
        address = (TextView) findViewById(com.rennotec.loveclassapp.R.id.address);
        orgId = (TextView) findViewById(com.rennotec.loveclassapp.R.id.orgId);
        intent = getIntent();
        // If the device id is 0, no fragment is added and no device field is filled. tabList still
        // holds two titles while fragmentList stays empty.
        equmentList = (EqumentList) intent.getSerializableExtra("equmentList");

        // The field names differ from what they show: device_name shows the id, device_end_time
        // shows the main board, and device_type shows the device name.
        device_name = (TextView) findViewById(com.rennotec.loveclassapp.R.id.device_num);
        device_end_time = (TextView) findViewById(com.rennotec.loveclassapp.R.id.board_id);
        device_type = (TextView) findViewById(com.rennotec.loveclassapp.R.id.device_name);
        if (equmentList.id != 0) {
            device_name.setText(String.valueOf(equmentList.id));                                       // 设备编码
            // Index 0 gets the door fragment with the main board and the id, and index 1 gets the
            // sprinkler fragment with the id only. This order must match the tab titles and the
            // page numbers used by both listeners.
            for (int i = 0; i < tabList.size(); i++) {
                // 初始化fragment
                if (i == 0) {
                    //传入主板号和设备id
                    fragmentList.add(DeviceMnageOpenDoorFragment.newInstance(equmentList.aMainBoard, equmentList.id));
                } else if (i == 1) {
                    fragmentList.add(DeviceMnagePenLinFragment.newInstance(equmentList.id));
                }
            }
            device_type.setText(equmentList.deviceName);                                                  // 设备名称
            device_end_time.setText(equmentList.aMainBoard);                                                    // 主板号
            address.setText(equmentList.address);                                           // 地址
            orgId.setText(equmentList.orgName);                                                  //机构名
        }
    }


    @Override
    protected void initView() {
        super.initView();
        initTabData();
        mContext = this;
        mViewPager = (ViewPager) findViewById(com.rennotec.loveclassapp.R.id.viewpager);
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
        // Checking a button moves the pager to the matching page: btn_01 goes to 0 and btn_02 goes
        // to 1.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // 监听顶部切换按钮
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (btn_01.getId() == checkedId) {// 远程开门
                    mViewPager.setCurrentItem(0);
                } else if (btn_02.getId() == checkedId) {// 喷淋管理
                    mViewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {


    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()) {

            case com.rennotec.loveclassapp.R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // ViewPager滑动
        @Override
        public void onPageSelected(int index) {
            // Checking a button here also fires onCheckedChanged, which sets the page that is
            // already shown. Pages other than 0 and 1 leave the buttons as they are.
            switch (index) {
                case 0:
                    btn_01.setChecked(true);
                    btn_02.setChecked(false);
                    break;
                case 1:
                    btn_01.setChecked(false);
                    btn_02.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

}
