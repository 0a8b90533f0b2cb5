/*
 * Shows the detail page for one weighing device. newInstance stores the device id, name, board
 * number and address in the arguments Bundle, and initView reads them back into the header views
 * before getData sends a detail request built from the id and the stored user id and token. The
 * response comes back through resolveResultData, which switches between the has-data and no-data
 * panels by errcode and posts the payload to mHandler, where the list adapter and the weight
 * totals are filled. onRequestError maps the HTTP status carried by the error to a toast.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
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

public class DeviceWeightFragment extends BaseFragment {

    TextView device_name;
    TextView device_end_time;
    TextView device_type;
    MyListView listViewForScrollView;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String user_Token;
    String user_Id;
    LinearLayout has_data;
    LinearLayout no_data;
    TextView all_weight,all_ongl,address_detail;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment; message
     * what 1 carries a DeviceWeightEqDetaiData.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    DeviceWeightEqDetaiData data=  (DeviceWeightEqDetaiData) msg.obj;
                    // When getList is empty, only the list is skipped and a toast is shown; the
                    // two total texts below are still set.
                    if(!CommUtil.isEmpty(data.getList)){
                        DeviceDetailAdapter adapter=new DeviceDetailAdapter(mContext,data.getList);
                        listViewForScrollView.setAdapter(adapter);
                    } else {
                        ToastU.showShort(mContext,"实时重量获取失败");
                    }
                    all_ongl.setText(data.averageCapacity);
                    all_weight.setText(data.allWeight);
                    break;
            }
        }
    };

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView(View viewRoot) {
        // Context, preferences and credentials must be loaded first, because getData at the end of
        // this method puts user_Id and user_Token into the request.
        mContext=getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        user_Token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_Id = sharedPrefUtil.getString(CommonParam.USER_ID);
        device_name = (TextView) viewRoot.findViewById(R.id.device_num);
        // Fields follow the view ids, not their own names: device_end_time is bound to
        // R.id.board_id and later shows boardNum.
        device_end_time = (TextView) viewRoot.findViewById(R.id.board_id);
        device_type = (TextView) viewRoot.findViewById(R.id.device_name);
        listViewForScrollView = (MyListView) viewRoot.findViewById(R.id.list);
        has_data=(LinearLayout)viewRoot.findViewById(R.id.has_data);
        no_data=(LinearLayout)viewRoot.findViewById(R.id.no_data);
        all_weight=(TextView)viewRoot.findViewById(R.id.all_weight);
        all_ongl=(TextView)viewRoot.findViewById(R.id.all_ongl);
        address_detail=(TextView) viewRoot.findViewById(R.id.address_detail);
        // Reads the keys written by newInstance, so the fragment must be created through that
        // factory or getArguments has nothing to read.
        device_name.setText(String.valueOf(getArguments().getInt("id")));
        device_type.setText(getArguments().getString("deviceName"));
        device_end_time.setText(getArguments().getString("boardNum"));
        address_detail.setText(getArguments().getString("address"));
        getData();
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_device_weight_equ_detail;
    }

    @Override
    protected void initData() {

    }

    private void getData() {
        // The device id is read again from the arguments, and a new request is sent each time
        // initView runs.
        taskDataParams(new DeviceWeightEqDetailParams(getArguments().getInt("id"),user_Id,user_Token), true);
    }


    /**
     * The keys written here must stay the same as the ones read in initView and getData.
     */
    public static DeviceWeightFragment newInstance(int id,String deviceName,String boardNum,String address) {
        Bundle args = new Bundle();
        DeviceWeightFragment fragment = new DeviceWeightFragment();
        args.putInt("id",id);
        args.putString("deviceName",deviceName);
        args.putString("boardNum",boardNum);
        args.putString("address",address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            // tag2 holds the HTTP status as an Integer. Only 404 and 500 get their own toast, and
            // any other status shows nothing beyond what the superclass does; a null tag2 shows
            // the R.string.no_re toast instead.
            Integer code = Integer.valueOf(((Integer) error.getTag2()).intValue());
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
        if (result instanceof DeviceWeightEqDetailResult) {
            DeviceWeightEqDetailResult data = (DeviceWeightEqDetailResult) result;
            // With errcode 0 the data panel is shown even when data.data is null, which leaves its
            // views unfilled.
            if (data.errcode == 0) {
                has_data.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                if (data.data != null) {
                    // The payload goes through mHandler rather than being set here, so the list
                    // and totals are updated on the handler's thread.
                    Message msg=new Message();
                    msg.what=1;
                    msg.obj=data.data;
                    mHandler.sendMessage(msg);
                }
            } else if(data.errcode == -100){
                //token,登录失效
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }else {
                // Any errcode other than 0 or -100 hides the data panel and shows the no-data
                // panel.
                no_data.setVisibility(View.VISIBLE);
                has_data.setVisibility(View.GONE);
            }
        }
    }

}
