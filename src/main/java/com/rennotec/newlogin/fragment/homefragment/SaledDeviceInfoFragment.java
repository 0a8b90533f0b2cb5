/*
 * Shows the detail of one device: the header fields come from the arguments packed by newInstance,
 * and a detail request is sent as soon as the view is built. initView reads the stored user id and
 * token, fills the header views, then calls getData, whose request carries the "id" argument; the
 * reply comes back through resolveResultData. A successful reply that has data is passed to
 * mHandler as a what=1 message, which fills the list and the two totals. Error codes switch to the
 * empty panel or to the login prompt.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.DeviceDetailAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.DeviceWeightEqDetaiData;
import com.rennotec.newlogin.entity.DeviceWeightEqDetailResult;
import com.rennotec.newlogin.params.DeviceWeightEqDetailParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.MyListView;

public class SaledDeviceInfoFragment extends BaseFragment {
    Context mContext;
    MyListView listViewForScrollView;
    TextView all_weight, all_ongl;
    TextView address_detail, device_name, device_end_time, device_type;
    SharedPrefUtil sharedPrefUtil;
    String user_Token, user_Id;
    /**
     * has_data and no_data are switched as a pair, so after each handled reply only one of the two
     * panels is visible.
     */
    LinearLayout has_data, no_data;

    @Override
    protected int bindLayout() {
        return R.layout.layout_device_weight_equ_detail;
    }

    /**
     * Depends on initView having loaded user_Id and user_Token first; the device id is read again
     * from the arguments rather than from a field, and the flag true is passed on unchanged to the
     * base class helper.
     */
    private void getData() {
        taskDataParams(new DeviceWeightEqDetailParams(getArguments().getInt("id"), user_Id, user_Token), true);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof DeviceWeightEqDetailResult) {
            DeviceWeightEqDetailResult deviceWeightEqDetailResult = ((DeviceWeightEqDetailResult) result);
            // errcode 0 shows the data panel even when data is null; in that case no message is
            // sent and the list and totals keep what they already held.
            if (deviceWeightEqDetailResult.errcode == 0) {
                has_data.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                if (deviceWeightEqDetailResult.data != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = deviceWeightEqDetailResult.data;
                    mHandler.sendMessage(msg);
                }
            } else if (deviceWeightEqDetailResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                no_data.setVisibility(View.VISIBLE);
                has_data.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the fragment; only what=1 is acted on and other codes fall through silently.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            switch (paramMessage.what) {
                case 1:
                    DeviceWeightEqDetaiData list = (DeviceWeightEqDetaiData) paramMessage.obj;
                    if (!CommUtil.isEmpty(list.getList)) {
                        DeviceDetailAdapter deviceDetailAdapter = new DeviceDetailAdapter(mContext, list.getList);
                        listViewForScrollView.setAdapter(deviceDetailAdapter);
                    } else {
                        ToastU.showShort(mContext, "实时重量获取失败");
                    }
                    // The totals are set whether or not the list was empty, so an empty list still
                    // shows averageCapacity and allWeight next to the short toast.
                    all_ongl.setText(list.averageCapacity);
                    all_weight.setText(list.allWeight);
                    break;
            }
        }
    };

    /**
     * Packs the four values under the keys "id", "deviceName", "boardNum" and "address", which
     * initView and getData read back; both depend on the fragment having been made here.
     */
    public static SaledDeviceInfoFragment newInstance(int sheet, String name, String boardId, String address) {
        Bundle args = new Bundle();
        SaledDeviceInfoFragment fragment = new SaledDeviceInfoFragment();
        args.putInt("id", sheet);
        args.putString("deviceName", name);
        args.putString("boardNum", boardId);
        args.putString("address", address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);

        user_Token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_Id = sharedPrefUtil.getString(CommonParam.USER_ID);

        address_detail = (TextView) view.findViewById(R.id.address_detail);
        device_name = (TextView) view.findViewById(R.id.device_num);
        device_end_time = (TextView) view.findViewById(R.id.board_id);
        device_type = (TextView) view.findViewById(R.id.device_name);
        listViewForScrollView = (MyListView) view.findViewById(R.id.list);
        has_data = (LinearLayout) view.findViewById(R.id.has_data);
        no_data = (LinearLayout) view.findViewById(R.id.no_data);
        all_weight = (TextView) view.findViewById(R.id.all_weight);
        all_ongl = (TextView) view.findViewById(R.id.all_ongl);

        // The int id is shown as text in the view found as device_num, for example 42 becomes
        // "42".
        device_name.setText(String.valueOf(getArguments().getInt("id")));
        device_type.setText(getArguments().getString("deviceName"));
        device_end_time.setText(getArguments().getString("boardNum"));
        address_detail.setText(getArguments().getString("address"));
        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

}
