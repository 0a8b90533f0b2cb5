/*
 * Robolectric test of a device's detail screen in 设备管理. It opens 阳光小区1号回收箱 from a list of four
 * devices and checks its board and organisation. It opens the lower door of the second of four
 * bins and expects a toast and a downdoorOpen command for device 1 with inner order "2". It then
 * starts spraying, waits for the button's countdown, and expects a spray command. The Runnables
 * from Ui.keep for commands and devices are run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A device of 设备管理: its bins' doors opened remotely, and spraying with its 15 s lock. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerListDetailActivityTest {

    private final Runnable commands = Ui.keep("commands");
    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        commands.run();
        devices.run();
    }

    @Test
    public void opensADoorAndSprays() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备管理");
        Activity list = AppFlow.next();
        View rv = list.findViewById(R.id.general_rv);
        // The list must show four device rows before one is opened.
        Devices.rows(rv, R.id.device_name, 4);
        AppFlow.click(Devices.row(rv, R.id.device_name, "阳光小区1号回收箱"));
        Activity a = AppFlow.next();
        assertTrue(a instanceof DeviceManagerListDetailActivity);
        assertEquals("MB1001", Devices.text(a, R.id.board_id));
        assertEquals("阳光街道回收中心", Devices.text(a, R.id.orgId));

        List<String> bins = Devices.rows(a.findViewById(R.id.list), R.id.tong_num, 4);
        // bins.get(1) is the second bin; its order is sent as "2" in the command below.
        AppFlow.clickAndWait(Devices.row(a.findViewById(R.id.list), R.id.tong_num, bins.get(1)).findViewById(R.id.btn_02));
        // The toast joins the bin label with 下柜门，开启中....
        assertEquals(bins.get(1) + "下柜门，开启中...", ShadowToast.getTextOfLatestToast());
        JsonObject command = AppFlow.row("commands", "command", "downdoorOpen");
        assertEquals(1, command.get("deviceId").getAsInt());
        assertEquals("2", command.get("inner_order").getAsString());

        // This btn_02 is the screen's own button, not the one inside a bin row.
        AppFlow.click(a.findViewById(R.id.btn_02));
        AppFlow.click(a.findViewById(R.id.penling));
        // Polls until the spray button's text ends in "s", the countdown shown while spraying is
        // locked.
        AppFlow.waitFor(() -> Devices.text(a, R.id.penling).endsWith("s"));
        assertEquals(1, AppFlow.row("commands", "command", "spray").get("deviceId").getAsInt());
    }
}
