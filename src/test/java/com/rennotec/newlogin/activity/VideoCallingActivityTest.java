package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设备对讲: a device row gets a call signature from the back end and opens the call in the device's room. */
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
        AppFlow.click(Devices.row(rv, R.id.device_name, "花园小区兑换机"));
        Activity call = AppFlow.next();
        assertTrue(call instanceof VideoCallingActivity);
        Intent started = call.getIntent();
        assertFalse(started.getStringExtra("").isEmpty());
        assertEquals("2", started.getStringExtra("room_id"));
        assertEquals(8, started.getStringExtra("user_id").length());
        assertTrue(Devices.text(call, R.id.video_call_info).contains("MB1002"));

        AppFlow.click(call.findViewById(R.id.video_call_hangup));
        assertTrue(call.isFinishing());

        Intent unsigned = new Intent(started);
        unsigned.removeExtra("");
        Activity noSign = AppFlow.start(unsigned);
        assertEquals(call.getString(R.string.videocall_room_input_error_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(noSign.isFinishing());
    }
}
