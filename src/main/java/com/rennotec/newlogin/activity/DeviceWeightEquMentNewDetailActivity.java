/*
 * Shows one device in two tabs, basic information and real-time weight, for the device passed in
 * the launching intent. initView finds the views and reads the device from the "equmentList"
 * extra. It then calls addData, which builds both fragments from the same id, name, main board and
 * address fields. addData binds them to the ViewPager through MyLayFragmentPagerAdapter and links
 * the TabLayout with setupWithViewPager. Request errors get the same 404, 500 and generic toasts
 * as the device list screen. Successful results are only passed to the base class.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.entity.EqumentList;
import com.rennotec.newlogin.fragment.homefragment.BaseDeviceInfoFragment;
import com.rennotec.newlogin.fragment.homefragment.DeviceWeightFragment;
import com.rennotec.newlogin.fragment.homefragment.SaledDeviceInfoFragment;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

public class DeviceWeightEquMentNewDetailActivity extends BaseNmActivity implements View.OnClickListener {

    Intent intent;
    Context mContext;
    /**
     * Device received from the launching screen; addData reads four of its fields, so the extra
     * must be present.
     */
    EqumentList equmentList;
    private TabLayout tablayout;
    private ViewPager viewpager;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    DeviceWeightFragment deviceWeightFragment;
    BaseDeviceInfoFragment baseDeviceInfoFragment;
    SaledDeviceInfoFragment saledDeviceInfoFragment;
    TextView title;
    ImageView capture_imageview_back;

    @Override
    protected int bindLayout() {
        return R.layout.activity_new_home_re_back;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        title = findViewById(com.mivaro.R.id.title);
        title.setText("设备实时重量详情");
        capture_imageview_back.setOnClickListener(this);
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        intent = getIntent();
        // The extra key must match the one the launching screen uses, and the stored object must
        // be an EqumentList.
        equmentList = (EqumentList) intent.getSerializableExtra("equmentList");
        addData();
    }

    private void addData() {
        tabList = new ArrayList<>();
        tabList.add("基础信息");
        tabList.add("实时重量");
        fragmentList = new ArrayList<>();
        // Both fragments get the same four values, so the two tabs always describe the same
        // device.
        baseDeviceInfoFragment = BaseDeviceInfoFragment.newInstance(equmentList.id, equmentList.deviceName, equmentList.aMainBoard, equmentList.address);
        deviceWeightFragment = DeviceWeightFragment.newInstance(equmentList.id, equmentList.deviceName, equmentList.aMainBoard, equmentList.address);
        fragmentList.add(baseDeviceInfoFragment);
        fragmentList.add(deviceWeightFragment);

        // Tabs are added in the same order as fragmentList: index 0 is basic information and index
        // 1 is real-time weight.
        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        /**2.设置ViewPager的adapter*/
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        /**3.将TabLayout与ViewPager绑定在一起*/
        tablayout.setupWithViewPager(viewpager);
        // The basic information tab is the first page shown.
        viewpager.setCurrentItem(0);
        //同级之间切换监听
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    /**
     * 失败回调
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        Object tag = error.getTag2();
        if (tag != null) {
            // A non-null tag is read as an HTTP status. Only 404 and 500 show a toast; any other
            // status returns silently, and a missing tag shows the generic no_re message.
            int errorCode = Integer.valueOf((int) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
            return;
        }
        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    /**
     * 成功回调
     */
    @Override
    public void resolveResultData(IResult result) {
        // No result type is handled here beyond the base class processing.
        super.resolveResultData(result);
    }

}
