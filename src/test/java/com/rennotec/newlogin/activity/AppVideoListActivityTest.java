/*
 * Checks the camera device list. Two seeded devices are given monitor ids before the screen loads,
 * so both are listed. Scanning a board code narrows the list to that board's device, and tapping
 * it starts a view intent for the live page. The intent's URL carries the device's token and
 * monitor id, and the page it names is fetched to confirm it shows the device and its monitor.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 视频列表: the devices with a camera, found by a scanned board, each opening its live video page. */
@RunWith(RobolectricTestRunner.class)
public class AppVideoListActivityTest {

    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        devices.run();
    }

    @Test
    public void listsTheCamerasAndOpensOne() throws IOException {
        // Device 1 gets an id and a token and device 2 only an id; these edits come before login
        // and the menu so the list request already sees them.
        AppFlow.row("devices", "id", 1).addProperty("monitorId", "D0001");
        AppFlow.row("devices", "id", 1).addProperty("monitorToken", "tk1");
        AppFlow.row("devices", "id", 2).addProperty("monitorId", "D0002");
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "视频列表");
        Activity a = AppFlow.next();
        // The title id is taken from the com.mivaro resources, not the app's own.
        assertEquals("监控设备列表", Devices.text(a, com.mivaro.R.id.title));
        View list = a.findViewById(R.id.general_rv);
        // The 2 is the row count expected, matching the two devices given a monitor id.
        assertEquals(Arrays.asList("阳光小区1号回收箱", "花园小区兑换机"), Devices.rows(list, R.id.device_name, 2));

        Devices.grantCamera();
        AppFlow.click(a.findViewById(R.id.scanner));
        // The scanner offers a choice in a dialog; the phone camera option is picked.
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_scanner));
        Devices.scanned(a, "MB1001");
        assertEquals(Arrays.asList("阳光小区1号回收箱"), Devices.rows(list, R.id.device_name, 1));

        AppFlow.click(Devices.row(list, R.id.device_name, "阳光小区1号回收箱"));
        // The row starts a view intent instead of one of the app's screens, so the started intent
        // is read directly.
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // Device 1's token and monitor id end the URL, in that order.
        assertTrue(video.getDataString().endsWith("accessToken=tk1&monitorId=D0001"));
        try (InputStream page = new URL(video.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("阳光小区1号回收箱 监控 D0001"));
        }
    }
}
