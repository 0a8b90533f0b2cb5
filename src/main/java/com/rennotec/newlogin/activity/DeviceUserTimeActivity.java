/*
 * Lists the usage time windows of a scanned device and lets the user add, edit or delete them on
 * the server. The list request uses the contentId extra and the stored credentials. Its reply
 * fills the device header, records deviceId and hands the rows to the base list class. Add and
 * edit share TimeSetDialog and the backTime callback and are told apart by the type field; delete
 * comes from the row adapter through deleteTime. Each successful change posts message 2, which
 * reloads the list from the server.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.DeviceUserListAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.DeviceBean;
import com.rennotec.newlogin.entity.bean.DeviceDateListBean;
import com.rennotec.newlogin.entity.result.DeleteUserTimeResult;
import com.rennotec.newlogin.entity.result.DeviceUserListData;
import com.rennotec.newlogin.entity.result.DeviceUserListResult;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;
import com.rennotec.newlogin.inter.IDeviceUserTime;
import com.rennotec.newlogin.inter.IbackTime;
import com.rennotec.newlogin.params.AddEditUserTimeJGet;
import com.rennotec.newlogin.params.DeleteEditUserTimeJGet;
import com.rennotec.newlogin.params.DeviceUserTimeListParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.TimeSetDialog;

import java.util.List;

public class DeviceUserTimeActivity extends BaseRvActivity implements View.OnClickListener, IDeviceUserTime, IbackTime {
    Intent intent;
    String scanning, userId, token;
    TextView title, tip;
    ImageView back, add;
    Context mContext;
    /**
     * Set from the list reply's device or from the row being edited. It is 0 until one of those
     * happens and is sent with add and edit requests.
     */
    int deviceId;
    SharedPrefUtil sharedPrefUtil;
    LinearLayout com_head;
    TextView device_name, device_type, device_end_time;
    TimeSetDialog timeSetDialog;
    /**
     * Any non-zero value is the id of the entry being edited and is sent as is. It keeps its last
     * value until the add button resets it; for example, after editing entry 12, type stays 12.
     */
    int type = -1;//0为新增，其他为编辑

    @Override
    protected int bindLayout() {
        return R.layout.layout_user_time;
    }

    @Override
    protected void initView() {
        intent = getIntent();
        mContext = this;
        scanning = intent.getStringExtra("contentId");
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title.setText("设备使用时间管理");
        back.setOnClickListener(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        add = (ImageView) findViewById(R.id.search);
        add.setOnClickListener(this);
        add.setVisibility(View.VISIBLE);
        add.setImageResource(R.drawable.icon_add);
        com_head = findViewById(R.id.com_head);
        device_name = findViewById(R.id.device_name);
        device_type = findViewById(R.id.device_type);
        device_end_time = findViewById(R.id.device_end_time);
        device_end_time.setVisibility(View.GONE);
        device_name.setVisibility(View.VISIBLE);
        tip = findViewById(R.id.top_tip);
        tip.setVisibility(View.VISIBLE);
        tip.setText("不设置时间设备全天可用，如设置的时间则仅在设置时段内可用使用，请谨慎设置");
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter gets this activity as its IDeviceUserTime, so row edit and delete actions
        // arrive in editTime and deleteTime.
        mDataAdapter = new DeviceUserListAdapter(mContext, R.layout.item_device_user_time, mData);
        ((DeviceUserListAdapter) mDataAdapter).setiDeviceUserTime(this);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts a refresh as soon as the screen opens; the same call reloads the list after a
        // successful change.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Each pull-down sends the full list request again. Pull-up does nothing, so the list has
        // no paging.
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void handleMessage(BaseNmActivity a, Message msg) {
        switch (msg.what) {
            // The header is shown even when the reply has no device; its texts and deviceId are
            // then left unchanged. A non-empty list goes to the base class's requestBackOperate,
            // and an empty one shows the empty view.
            case 1: {
                DeviceUserListData result = (DeviceUserListData) msg.obj;
                DeviceBean device = result.device;
                com_head.setVisibility(View.VISIBLE);
                if (device != null) {
                    device_name.setText("设备名称:" + device.deviceName);
                    device_type.setText("设备类型:" + device.device_type);
                    deviceId = device.id;
                }
                List<DeviceDateListBean> deviceDateList = result.deviceDateList;
                if (!CommUtil.isEmpty(deviceDateList)) {
                    requestBackOperate(deviceDateList);
                } else {
                    setEmptyView();
                }
                break;
            }
            // Posted after a PassOrNoPassResult or DeleteUserTimeResult success.
            case 2: {
                autoToRefresh();
                break;
            }
        }
    }

    //扫码搜索请求
    private void getData() {
        taskDataParams(new DeviceUserTimeListParams(scanning, userId, token), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back: {
                finish();
                break;
            }
            // The add icon reuses the search view id. Setting type to 0 before opening the blank
            // dialog makes the next backTime an add.
            case R.id.search: {
                type = 0;
                showDialog(null);
                break;
            }
        }
    }

    private void showDialog(DeviceDateListBean bean) {
        // For an edit the dialog is preset with the entry's startDate and endDate; for an add both
        // are empty.
        if (bean != null) {
            timeSetDialog = new TimeSetDialog(mContext, bean.startDate, bean.endDate);
        } else {
            timeSetDialog = new TimeSetDialog(mContext, "", "");
        }
        timeSetDialog.show();
        timeSetDialog.setIbackTime(this);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 must be an Integer, or the cast throws. Only 404 and 500 show a toast, other
        // statuses are silent, and a null tag shows no_re.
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
        int errcode = -1;
        String errmsg = null;
        // For the list reply, errcode 0 with null data does nothing. Code -1 hides the header,
        // shows errmsg and shows the empty view; codes other than 0, -100 and -1 are silent.
        if (result instanceof DeviceUserListResult) {
            DeviceUserListResult deviceListResult = (DeviceUserListResult) result;
            errcode = deviceListResult.errcode;
            errmsg = deviceListResult.errmsg;
            if (errcode == 0) {
                if (deviceListResult.data != null) {
                    DeviceUserListData data = deviceListResult.data;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = data;
                    mHandler.sendMessage(msg);
                }
            } else if (errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else if (errcode == -1) {
                com_head.setVisibility(View.GONE);
                ToastU.showShort(mContext, errmsg);
                setEmptyView();
            }
        }
        // In this branch only -1 shows the server message; other failure codes apart from -100 are
        // silent.
        if (result instanceof PassOrNoPassResult) {
            PassOrNoPassResult passOrNoPassResult = (PassOrNoPassResult) result;
            errcode = passOrNoPassResult.errcode;
            errmsg = passOrNoPassResult.errmsg;
            if (errcode == 0) {
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
            } else if (errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else if (errcode == -1) {
                ToastU.showShort(mContext, errmsg);
            }
        }
        // Unlike the branches above, every failure code other than -100 shows errmsg.
        if (result instanceof DeleteUserTimeResult) {
            DeleteUserTimeResult deleteUserTimeResult = (DeleteUserTimeResult) result;
            errcode = deleteUserTimeResult.errcode;
            errmsg = deleteUserTimeResult.errmsg;
            if (errcode == 0) {
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
            } else if (errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, errmsg);
            }
        }
    }

    @Override
    public void backTime(String startTime, String endTime) {
        // The request carries deviceId and the current type, so whether it adds or edits is set by
        // the last tap on add or on a row's edit.
        if (timeSetDialog != null) {
            timeSetDialog.dismiss();
        }
        AddEditUserTimeJGet params = new AddEditUserTimeJGet(startTime, endTime, deviceId, type, userId, token);
        taskDataParams(params);
    }

    @Override
    public void deleteTime(DeviceDateListBean bean) {
        // Deletes by the entry's id alone, with no confirmation in this class; on success message
        // 2 reloads the list.
        DeleteEditUserTimeJGet params = new DeleteEditUserTimeJGet(bean.id, userId, token);
        taskDataParams(params);
    }

    @Override
    public void editTime(DeviceDateListBean bean) {
        // The entry's own deviceId replaces the one taken from the header.
        deviceId = bean.deviceId;
        //编辑的设备使用时间
        type = bean.id;
        showDialog(bean);
    }
}
