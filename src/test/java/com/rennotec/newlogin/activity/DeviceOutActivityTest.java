/*
 * Ships board MB2001 and then revokes the shipping within one login, because both opens reuse the
 * same main screen. The first pass taps the action button: the device row with id 4 moves to
 * status 8 and the screen finishes. Reopening the now-shipped board offers 撤销出厂 in a dialog
 * instead, which sets the status back to 6. Only the devices table is restored afterwards.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设备出厂: ships a registered device; a shipped one offers to revoke its shipping instead. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOutActivityTest {

    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        devices.run();
    }

    /**
     * Takes the main screen instead of logging in, so the second open runs in the same session as
     * the first.
     */
    private static Activity open(Activity main, String board) {
        AppFlow.openMenu(main, "设备出厂");
        Devices.typeCode(board);
        return AppFlow.next();
    }

    @Test
    public void shipsAndRevokes() {
        Activity main = AppFlow.loginManager();
        Activity a = open(main, "MB2001");
        assertTrue(a instanceof DeviceOutActivity);
        assertEquals("MB2001", Devices.text(a, R.id.device_name));
        // deviceBean is filled by a background load; the action is tapped only once it is set.
        AppFlow.waitFor(() -> ((DeviceOutActivity) a).deviceBean != null);
        AppFlow.clickAndWait(a.findViewById(R.id.action_device));
        assertEquals("出厂成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(8, AppFlow.row("devices", "id", 4).get("status").getAsInt());

        Activity again = open(main, "MB2001");
        AppFlow.waitFor(() -> ((DeviceOutActivity) again).deviceBean != null);
        // The revoke dialog's button has no id used here, so it is found by its text.
        AppFlow.clickAndWait(Devices.dialogButton("撤销出厂"));
        AppFlow.waitFor(() -> again.isFinishing());
        assertEquals("撤销出厂成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, AppFlow.row("devices", "id", 4).get("status").getAsInt());
    }
}
