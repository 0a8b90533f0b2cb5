/*
 * Runs a video call from the device list with camera and microphone granted. Tapping a device
 * opens the call screen with a signature, room 2 and an eight-character user id, and the local
 * preview starts only once the surface exists. A second CallService entering room 2 as MB1002
 * makes the screen report the device connected. Hang-up leaves the room, finishes the screen and
 * releases the camera. The same intent is then started again without microphone permission, and
 * once more without the signature, and each start finishes with its own toast.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calls.CallService;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 设备对讲: a device row gets a call signature from the back end and opens the call in the device's room;
 *  the call asks for the camera and the microphone, enters the room and leaves it on 挂断. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallingActivityTest {

    @Test
    public void callsTheTappedDeviceAndHangsUp() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备对讲");
        Activity list = AppFlow.next();
        assertEquals("设备列表", Devices.text(list, com.mivaro.R.id.title));
        View rv = list.findViewById(R.id.general_rv);
        Devices.rows(rv, R.id.device_name, 4);
        // Both permissions are granted before the tap, because the call screen checks them as it
        // starts; denying one later exercises the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppFlow.click(Devices.row(rv, R.id.device_name, "花园小区兑换机"));
        Activity call = AppFlow.next();
        assertTrue(call instanceof VideoCallingActivity);
        Intent started = call.getIntent();
        // The signature from the back end travels as a string extra and must not be empty.
        assertFalse(started.getStringExtra("").isEmpty());
        assertEquals("2", started.getStringExtra("room_id"));
        // The user id is checked only for its length of eight characters.
        assertEquals(8, started.getStringExtra("user_id").length());
        assertTrue(Devices.text(call, R.id.video_call_info).contains("MB1002"));
        assertEquals("已进入房间，正在呼叫设备", Devices.text(call, R.id.video_call_state));
        CallService service = ((VideoCallingActivity) call).call;
        assertNull(ReflectionHelpers.getField(service, "camera")); // no surface yet: the camera waits for it
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) call.findViewById(R.id.video_call_local)).getFakeSurfaceHolder();
        // Robolectric does not create the surface on its own, so each registered callback is sent
        // surfaceCreated by hand; only then does the service get a camera.
        for (SurfaceHolder.Callback created : holder.getCallbacks()) created.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(service, "camera");
        // Once the surface exists, the service's camera previews onto that same holder.
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());
        // A second service entering room 2 with the board code makes the call screen switch its
        // state text to the connected message; it then leaves the room again.
        CallService device = new CallService(new CallService.Listener() {});
        device.enterRoom("2", "MB1002", "device-sign");
        assertEquals("设备已接通", Devices.text(call, R.id.video_call_state));
        device.exitRoom();

        // Hang-up must leave the room, close the screen and release the camera opened earlier.
        AppFlow.click(call.findViewById(R.id.video_call_hangup));
        assertEquals("已退出房间", Devices.text(call, R.id.video_call_state));
        assertTrue(call.isFinishing());
        assertTrue(shadowOf(camera).isReleased());

        // Only the microphone is denied and the camera grant stays, so the refusal comes from
        // RECORD_AUDIO alone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The original intent is reused, so permission is the only difference from the successful
        // start.
        Activity refused = AppFlow.start(started);
        assertEquals(call.getString(R.string.videocall_permission_denied_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        // The microphone is still denied here, yet the room-input toast is expected, so a missing
        // signature is reported before permissions.
        Intent unsigned = new Intent(started);
        unsigned.removeExtra("");
        Activity noSign = AppFlow.start(unsigned);
        assertEquals(call.getString(R.string.videocall_room_input_error_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(noSign.isFinishing());
    }
}
