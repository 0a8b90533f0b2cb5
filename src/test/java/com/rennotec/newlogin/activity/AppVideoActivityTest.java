/*
 * Drives the camera-binding screen through its checks in order: no board code, then no camera
 * code, then a full save. The board code comes in through the scan path, with the camera
 * permission granted first. The save is confirmed by the toast, by the screen closing, and by the
 * device row in the stub data.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设备视频 (绑定摄像头): binds a camera's serial number and code to the scanned board. */
@RunWith(RobolectricTestRunner.class)
public class AppVideoActivityTest {

    /**
     * A restore action for the devices table, run after each test because the save edits a device
     * row.
     */
    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        devices.run();
    }

    @Test
    public void bindsTheCameraToTheScannedBoard() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备视频");
        Activity a = AppFlow.next();
        assertTrue(a instanceof AppVideoActivity);
        AppFlow.click(a.findViewById(R.id.bind));
        // The board code is checked first, so the camera fields don't matter yet.
        assertEquals("请扫描或输入主板码", ShadowToast.getTextOfLatestToast());

        // Granted before the scanner is tapped, so the scan can start without a permission prompt.
        Devices.grantCamera();
        AppFlow.click(a.findViewById(R.id.scanner_ico));
        Devices.scanned(a, "MB1002");
        assertEquals("MB1002", Devices.text(a, R.id.scanner_tv));
        ((EditText) a.findViewById(R.id.camera_num)).setText("D12345678");
        AppFlow.click(a.findViewById(R.id.bind));
        // A serial number alone is not enough; the verification code is checked next.
        assertEquals("请输入摄像头验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.camera_code)).setText("ABCDEF");
        AppFlow.clickAndWait(a.findViewById(R.id.bind));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(a.isFinishing());
        // The row is found by the scanned board code, and both camera fields must have been
        // written to it.
        JsonObject d = AppFlow.row("devices", "mainboard", "MB1002");
        assertEquals("D12345678", d.get("monitorId").getAsString());
        assertEquals("ABCDEF", d.get("monitorCode").getAsString());
    }
}
