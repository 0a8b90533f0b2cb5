/*
 * Robolectric test of 设备激活. It logs in at a fixed position and tries to activate twice. Without a
 * board the toast asks for one. After a board is scanned, the device's type and default name fill
 * in, and a second try is refused for lacking a community. Once a community is picked in the
 * search screen and the name is changed, activation succeeds. The stored device must then hold the
 * new name, the community's unit, status 2 and the position. The Runnable from Ui.keep for devices
 * is run after each test.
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

/** 设备激活: a board, its name, the phone's position and a community picked in 小区搜索 activate a device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActionActivityTest {

    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        devices.run();
    }

    /** Logs in at a known position and opens 设备激活. */
    static DeviceActionActivity open() {
        // Latitude 30.27 and longitude 120.13; the stored gps below lists longitude first, as
        // "120.13,30.27".
        Devices.locatedAt(30.27, 120.13);
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备激活");
        return (DeviceActionActivity) AppFlow.next();
    }

    @Test
    public void activatesTheBoardInThePickedCommunity() {
        DeviceActionActivity a = open();
        AppFlow.click(a.findViewById(R.id.action));
        assertEquals("主板ID不能为空!", ShadowToast.getTextOfLatestToast());

        AppFlow.click(a.findViewById(R.id.re_code));
        Devices.typeCode("MB2001");
        // The type label is filled after the board lookup, so it is polled.
        AppFlow.waitFor(() -> "智能分类回收箱".equals(Devices.text(a, R.id.device_type)));
        assertEquals("新注册回收箱", Devices.text(a, R.id.et_device_name));
        AppFlow.click(a.findViewById(R.id.action));
        // A scanned board alone is not enough: the community is checked next.
        assertEquals("没有获取到，有效的小区!", ShadowToast.getTextOfLatestToast());

        AppFlow.click(a.findViewById(R.id.org_name));
        Activity search = AppFlow.next();
        // The row is found by its community name, and its 选择 control (qu_click) is clicked, not
        // the row itself.
        AppFlow.click(Devices.row(search.findViewById(R.id.mListView), R.id.org_name_item, "花园小区").findViewById(R.id.qu_click));
        // Hands the search screen's result back to the activation screen.
        Devices.returnResult(a, search);
        assertEquals("花园小区", Devices.text(a, R.id.org_name));

        ((EditText) a.findViewById(R.id.et_device_name)).setText("花园小区2号回收箱");
        // The edited name replaces the default 新注册回收箱 before activation.
        AppFlow.clickAndWait(a.findViewById(R.id.action));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JsonObject d = AppFlow.row("devices", "mainboard", "MB2001");
        assertEquals("花园小区2号回收箱", d.get("deviceName").getAsString());
        // unitId 2 is the value stored for the community 花园小区 that was picked.
        assertEquals(2, d.get("unitId").getAsInt());
        assertEquals(2, d.get("status").getAsInt());
        assertEquals("120.13,30.27", d.get("gps").getAsString());
    }
}
