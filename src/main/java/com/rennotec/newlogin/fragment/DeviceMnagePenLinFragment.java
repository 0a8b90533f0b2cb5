/*
 * Shows a single penling button for one device. A tap sends PenLinJGet with the deviceId taken
 * from the arguments, and the reply comes back to resolveResultData. On errcode 0 it posts message
 * 1000 to mHanader, which starts the CircleCountDownTimerUtils attached to the button. Any other
 * errcode shows the server's errmsg in a toast.
 */
package com.rennotec.newlogin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.newlogin.entity.PenLinsult;
import com.rennotec.newlogin.params.PenLinJGet;
import com.rennotec.utils.CircleCountDownTimerUtils;
import com.rennotec.utils.ToastU;

public class DeviceMnagePenLinFragment extends BaseRvFragment implements View.OnClickListener {

    CircleCountDownTimerUtils mCountDownTimerUtils;
    Context mContext;
    int deviceId;
    TextView penling;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * acts only on message 1000, which starts the countdown, and ignores every other message.
     */
    Handler mHanader=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    mCountDownTimerUtils.start();
                    break;

            }
        }
    };

    public static DeviceMnagePenLinFragment newInstance(int deviceId) {

        Bundle args = new Bundle();
        DeviceMnagePenLinFragment fragment = new DeviceMnagePenLinFragment();
        args.putInt("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    private void penLin() {
        taskData(new PenLinJGet(deviceId), true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_penlin;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

        mContext=getActivity();
        // If the argument is missing, deviceId falls back to 0.
        deviceId=getArguments().getInt("deviceId",0);
        penling = (TextView)view.findViewById(R.id.penling);
        penling.setOnClickListener(this);
        // The timer must exist before any success reply arrives, because the handler calls start
        // on it without a null check.
        mCountDownTimerUtils = new CircleCountDownTimerUtils(penling, 15 * 1000, 1000,2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.penling:
                penLin();
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof PenLinsult) {
            PenLinsult penLinsult = (PenLinsult) result;
            if (penLinsult.errcode == 0) {
                // The timer is started through the handler instead of directly, so start runs on
                // the handler's thread.
                Message message=new Message();
                message.what=1000;
                mHanader.sendMessage(message);
            } else {
                ToastU.showShort(mContext, penLinsult.errmsg);
            }

        }
    }
}
