/*
 * Lists the inner compartments of one board and lets the user open their lower doors or upper drop
 * openings. newInstance puts boardId and deviceId into the arguments. initView reads them back,
 * loads the user id and token from SharedPrefUtil and requests the compartment list. Every reply
 * arrives in resolveResultData, which branches on the result type. A successful list reply builds
 * a DeviceRubbInnerAdapter and registers this fragment with it, so a row action calls openDoorDown
 * or openDoorUp. Those methods store a tip and send an open request; when a success reply comes
 * back, the tip is shown as a toast.
 */
package com.rennotec.newlogin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.DeviceRubbInnerAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.AppSettleResult;
import com.rennotec.newlogin.entity.DeviceManagerOpenDoorInner;
import com.rennotec.newlogin.entity.Downesult;
import com.rennotec.newlogin.entity.result.DeviceInsBean;
import com.rennotec.newlogin.params.OpenDoorDownJGet;
import com.rennotec.newlogin.params.OpenDoorUpJGet;
import com.rennotec.newlogin.params.OpneDoorInnerJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.List;

public class DeviceMnageOpenDoorFragment extends BaseRvFragment implements DeviceRubbInnerAdapter.openDoor{

    DeviceRubbInnerAdapter deviceRubbInnerAdapter;
    Context mContext;
    String userId;
    String token;
    SharedPrefUtil sharedPrefUtil;
    ListView lv;
    String boardId;
    int deviceId;
    String tip;
    /**
     * Sends the stored user id and token with the board id, so initView must load userId and token
     * before calling this method. The reply is handled in resolveResultData.
     */
    private void getInnerInfo(String boardId) {
        taskDataParams(new OpneDoorInnerJGet(userId, token, boardId), true);
    }
    /**
     * Both values go into the argument bundle for initView to read back. For example,
     * newInstance("B1", 7) leads to a request for board B1 and to door requests for device 7.
     */
    public static DeviceMnageOpenDoorFragment newInstance(String boardId,int deviceId) {

        Bundle args = new Bundle();
        DeviceMnageOpenDoorFragment fragment = new DeviceMnageOpenDoorFragment();
        args.putString("boardId", boardId);
        args.putInt("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_open_door;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        mContext=getActivity();
        boardId = getArguments().getString("boardId");
        // If the argument is missing, deviceId falls back to 0.
        deviceId=getArguments().getInt("deviceId",0);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Read from shared preferences on each initView; getInnerInfo sends whatever values are
        // stored here.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        getInnerInfo(boardId);
        lv=(ListView)view.findViewById(R.id.list);

    }

    @Override
    public void openDoorDown(DeviceInsBean bean) {
        // tip holds the message for the most recent open request, and the success toast shows
        // whatever it holds when a reply arrives. The request itself uses deviceId and the bean's
        // inner_order.
        tip = bean.retrieveTitle+"下柜门，开启中...";
        taskDataParams(new OpenDoorDownJGet(deviceId, bean.inner_order), true);
    }

    @Override
    public void openDoorUp(DeviceInsBean bean) {
        // Same flow as openDoorDown, but with the upper-opening message and OpenDoorUpJGet.
        tip =bean.retrieveTitle+ "上投口，开启中...";
        taskDataParams(new OpenDoorUpJGet(deviceId, bean.inner_order), true);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Branches on the runtime type of the reply: first the compartment list, then the two
        // open-door result types.
        if (result instanceof DeviceManagerOpenDoorInner) {
            DeviceManagerOpenDoorInner innerFg = (DeviceManagerOpenDoorInner) result;
            if (innerFg.errcode == 0) {
                List<DeviceInsBean> deviceIns = innerFg.data. deviceIns;
                // Each successful list reply replaces the adapter with a new one. Registering this
                // fragment is what routes row actions back to openDoorDown and openDoorUp.
                deviceRubbInnerAdapter=new DeviceRubbInnerAdapter(mContext,deviceIns);
                lv.setAdapter(deviceRubbInnerAdapter);
                deviceRubbInnerAdapter.setOpenDoor(this);

            } else if (innerFg.errcode == -100) {
                // session expired, ask the user to log in again
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                // Any other nonzero errcode shows the server's errmsg.
                ToastU.showShort(mContext, innerFg.errmsg);
            }

        } else if (result instanceof AppSettleResult) {
            AppSettleResult settlLiftFragmentResult = (AppSettleResult) result;
            if (settlLiftFragmentResult.errcode == 0) {
                // Shows the tip that the preceding open call set.
                ToastU.showShort(mContext, tip);
            } else {
                ToastU.showShort(mContext, settlLiftFragmentResult.errmsg);
            }

        }else if (result instanceof Downesult) {
            // Handled the same way as AppSettleResult: tip on errcode 0, otherwise errmsg.
            Downesult down = (Downesult) result;
            if (down.errcode == 0) {
                ToastU.showShort(mContext, tip);
            } else {
                ToastU.showShort(mContext, down.errmsg);
            }

        }
    }
}
