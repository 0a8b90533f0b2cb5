/*
 * Shows the scoring inspection screen for one device. On start it sends one request built from the
 * contentId extra and the stored user id and token, and the base class passes the reply to
 * resolveResultData. That method turns the server error code into a handler message, so all view
 * changes happen in handleMessage: message 100 fills the device header and builds the tabbed
 * pages, and message -100 swaps the header area for the empty view. A server code of -100 is a
 * separate case that opens login and posts no message.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.DeviceSetScoreTabAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.DeviceInfoBean;
import com.rennotec.newlogin.entity.DeviceSetTabBean;
import com.rennotec.newlogin.entity.result.DeviceSetScoreData;
import com.rennotec.newlogin.entity.result.DeviceSetScoreResult;
import com.rennotec.newlogin.params.DeviceSetScoreParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.List;

public class DeviceSetScoreActivity extends BaseNmActivity implements View.OnClickListener {
    TabLayout tablayout;
    ViewPager viewpager;
    ImageView back, scanner_search;
    TextView title;
    Context mContext;
    Intent intent;
    /**
     * Value of the contentId extra; it is the only key sent with the request besides the
     * credentials.
     */
    String scanning;
    String userId;
    String token;
    SharedPrefUtil sharedPrefUtil;
    DeviceSetScoreTabAdapter tabAdapter;
    /**
     * remark_empty_tv and empty are shown alternately: setDevice shows remark_empty_tv and hides
     * empty, and message -100 does the reverse.
     */
    LinearLayout remark_empty_tv;
    TextView device_name, device_type, device_end_time;
    LinearLayout empty;

    @Override
    protected int bindLayout() {
        return R.layout.layout_weight_xunjian;
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        mContext = this;
        scanning = intent.getStringExtra("contentId");
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title.setText("打分巡检");
        back.setOnClickListener(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scanner_search = findViewById(R.id.scanner_search);
        scanner_search.setVisibility(View.GONE);
        remark_empty_tv = findViewById(R.id.remark_empty_tv);
        empty = findViewById(R.id.empty);
        device_type = findViewById(R.id.device_type);
        device_end_time = findViewById(R.id.device_end_time);
        device_name = findViewById(R.id.device_name);
        device_name.setVisibility(View.VISIBLE);
        // The request goes out at the end of initView, after every view that the reply handlers
        // touch has been looked up.
        getData();
    }

    //扫码搜索请求
    private void getData() {
        taskDataParam(new DeviceSetScoreParams(scanning, userId, token));
    }

    @Override
    public void handleMessage(BaseNmActivity a, Message msg) {
        switch (msg.what) {
            // On success the header is filled first, then the pages; the check info, tab list,
            // deviceId and deviceCheckId all come from the same reply.
            case 100: {
                DeviceSetScoreData data = (DeviceSetScoreData) msg.obj;
                setDevice(data.deviceCheckInfo);
                updata(data.deviceIns, data.deviceId, data.deviceCheckId);
                break;
            }
            // Posted by resolveResultData for server code -1. Here -100 is only a message id and
            // is unrelated to the server's -100 login code.
            case -100: {
                remark_empty_tv.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    private void setDevice(DeviceInfoBean data) {
        remark_empty_tv.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        device_name.setText("设备名称:" + data.device_name);
        device_type.setText("设备类型:" + data.deviceType);
        device_end_time.setText("最后巡检日期:" + data.check_finish_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Pages are built only when the tab list is non-empty; otherwise the pager gets no adapter and
     * only the header from setDevice is shown. The two listeners keep the tabs and the pager in
     * step both ways: a tab tap scrolls the pager with animation, and a swipe selects the matching
     * tab.
     */
    private void updata(List<DeviceSetTabBean> data, final int deviceId, final int deviceCheckId) {
        if (!CommUtil.isEmpty(data)) {
            tabAdapter = new DeviceSetScoreTabAdapter(deviceId, data, getSupportFragmentManager(), deviceCheckId);
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewpager.setCurrentItem(tab.getPosition(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
            // Tabs are created from the adapter's page count and titles before the same adapter is
            // set on the pager.
            tablayout.setTabsFromPagerAdapter(tabAdapter);
            viewpager.setAdapter(tabAdapter);
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 must be an Integer status, or the cast throws ClassCastException. Only 404 and 500
        // produce a toast, and any other status shows nothing. A null tag shows the no_re string.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((Integer) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // errcode is read only after it has been overwritten from a DeviceSetScoreResult; other
        // result types are ignored here.
        int errcode = -1;
        String errmsg = null;
        if (result instanceof DeviceSetScoreResult) {
            DeviceSetScoreResult deviceSetScoreResult = (DeviceSetScoreResult) result;
            errcode = deviceSetScoreResult.errcode;
            errmsg = deviceSetScoreResult.errmsg;
            // Codes other than 0, -100 and -1 post no message, so the screen stays as it was.
            if (errcode == 0) {
                Message msg = new Message();
                msg.what = 100;
                msg.obj = deviceSetScoreResult.data;
                mHandler.sendMessage(msg);
            } else if (errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else if (errcode == -1) {
                ToastU.showShort(mContext, errmsg);
                Message msg = new Message();
                msg.what = -100;
                mHandler.sendMessage(msg);
            }
        }
    }
}
