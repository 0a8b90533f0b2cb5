package com.rennotec.newlogin.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.ToastU;

/**
 * 与设备视频通话：DeviceListActivity 以 sign（键为 ""）、room_id、user_id、mId 打开，
 * 以 user_id 和 sign 进入设备的房间 room_id，挂断即关闭
 */
public class VideoCallingActivity extends BaseNmActivity implements View.OnClickListener {
    String sign, room_id, user_id, mId;

    @Override
    protected int bindLayout() {
        return R.layout.activity_video_calling;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        sign = intent.getStringExtra("");
        room_id = intent.getStringExtra("room_id");
        user_id = intent.getStringExtra("user_id");
        mId = intent.getStringExtra("mId");
        ((TextView) findViewById(com.mivaro.R.id.title)).setText("视频通话");
        findViewById(R.id.capture_imageview_back).setOnClickListener(this);
        findViewById(R.id.video_call_hangup).setOnClickListener(this);
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(room_id) || TextUtils.isEmpty(user_id)) {
            ToastU.showShort(this, getString(R.string.videocall_room_input_error_tip));
            finish();
            return;
        }
        ((TextView) findViewById(R.id.video_call_info)).setText("设备 " + mId + "\n房间 " + room_id + "  用户 " + user_id);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
