/*
 * Runs a video call screen on top of CallService. initView reads the extras and leaves at once
 * with a tip if sign, room_id or user_id is empty. It then asks for camera and microphone, and
 * only when both are granted does it start the local preview and enter the room. CallService
 * reports progress through the Listener callbacks, each shown as text by showState. Hangup, back
 * and destroy all end by calling exitRoom.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.calls.CallService;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.ToastU;

import java.util.List;

/**
 * 与设备视频通话：DeviceListActivity 以 sign（键为 ""）、room_id、user_id、mId、jumpType（1 为呼叫设备）打开，
 * 取得相机和麦克风权限后显示本地画面，以 user_id 和 sign 进入设备的房间 room_id，挂断或返回即退出房间并关闭
 */
public class VideoCallingActivity extends BaseNmActivity implements View.OnClickListener, CallService.Listener {
    String sign, room_id, user_id, mId;
    int jumpType;
    /**
     * Created with this activity as its Listener, so room events come back to the callbacks below.
     */
    CallService call = new CallService(this);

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
        // Defaults to 0 when absent; only 1 changes the text shown on entering the room.
        jumpType = intent.getIntExtra("jumpType", 0);
        ((TextView) findViewById(com.mivaro.R.id.title)).setText("视频通话");
        findViewById(R.id.capture_imageview_back).setOnClickListener(this);
        findViewById(R.id.video_call_hangup).setOnClickListener(this);
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(room_id) || TextUtils.isEmpty(user_id)) {
            ToastU.showShort(this, getString(R.string.videocall_room_input_error_tip));
            finish();
            // Returning here skips the permission request, so no preview or room entry is
            // attempted with incomplete extras.
            return;
        }
        ((TextView) findViewById(R.id.video_call_info)).setText("设备 " + mId + "\n房间 " + room_id + "  用户 " + user_id);
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The preview starts before enterRoom, and neither runs unless both
                        // permissions were granted.
                        if (all) {
                            call.startLocalPreview((SurfaceView) findViewById(R.id.video_call_local));
                            call.enterRoom(room_id, user_id, sign);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // Any denial ends the page, whether or not it was marked as never ask
                        // again.
                        ToastU.showShort(VideoCallingActivity.this, getString(R.string.videocall_permission_denied_tip));
                        finish();
                    }
                });
    }

    private void showState(String state) {
        ((TextView) findViewById(R.id.video_call_state)).setText(state);
    }

    @Override
    public void onEnterRoom(String roomId) {
        showState(jumpType == 1 ? "已进入房间，正在呼叫设备" : "已进入房间");
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        showState("设备已接通");
    }

    @Override
    public void onExitRoom(String roomId) {
        showState("已退出房间");
    }

    @Override
    public void onError(String message) {
        showState("通话出错：" + message);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onClick(View v) {
        // Leaves the room before finishing; v is not read, which lets onBackPressed pass null.
        call.exitRoom();
        finish();
    }

    @Override
    public void onBackPressed() {
        onClick(null);
    }

    @Override
    protected void onDestroy() {
        // Also exits the room when the activity is destroyed without going through hangup or back.
        call.exitRoom();
        super.onDestroy();
    }
}
