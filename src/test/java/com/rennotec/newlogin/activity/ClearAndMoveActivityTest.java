/*
 * Robolectric test of 设备清运, reached from the menu by typing a board code. The first test adds an
 * unchecked cast to device 1. It then expects three things: a per-kind weight row, a confirmation
 * dialog that appears without any click, and a cleanTime on every cast of that device after the
 * dialog is accepted. The second test uses a device with no casts and expects an empty-state label
 * and no confirm button. The Runnables from Ui.keep for casts and devices are run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearAndMoveActivityTest {

    private final Runnable casts = Ui.keep("casts"), devices = Ui.keep("devices");

    @After
    public void restore() {
        casts.run();
        devices.run();
    }

    /** From the menu: the device's casts are summed per kind in its unit; with unchecked casts it asks first, then clears them all. */
    @Test
    public void clearsTheCastsOfTheTypedDevice() {
        // A checkStatus of 0 marks this cast as not yet inspected, which is what makes the screen
        // ask before clearing.
        JsonObject unchecked = WorkMenu.add("casts", "{\"id\":904,\"deviceId\":1,\"type_id\":3,\"customerId\":1,\"weight\":400,"
                + "\"score\":4,\"castTime\":\"2024-05-07 09:00:00\",\"imgUrl\":\"\",\"previousImgUrl\":\"\",\"checkStatus\":0}");
        Activity main = AppFlow.loginManager();
        Activity clear = WorkMenu.code(main, "设备清运", "MB1001");
        WorkMenu.shows(clear, "设备名称:阳光小区1号回收箱");
        // The 有害垃圾 row must read "400", the added cast's weight of 400.
        assertEquals("400", ((TextView) WorkMenu.inRow(WorkMenu.shows(clear, "有害垃圾"), R.id.rb_weight)).getText().toString());
        WorkMenu.shows(clear, "投递个数");
        // The dialog is taken right after the list loads, with no click, because the unchecked
        // cast raises it.
        Dialog ask = AppFlow.dialog();
        assertTrue(Ui.texts(ask.getWindow().getDecorView()).contains("该设备还有未巡检的投递，确定直接清运？取消则先去巡检"));
        AppFlow.click(ask.findViewById(R.id.yes));
        // Waits for the screen to finish, because clearing completes only after the server's
        // reply.
        AppFlow.waitFor(clear::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("清运成功"));
        assertTrue(unchecked.has("cleanTime"));
        // All of device 1's casts must be cleared, not only the unchecked one, while other
        // devices' casts are not checked.
        for (JsonObject c : AppFlow.server().store().t("casts")) {
            if (c.get("deviceId").getAsInt() == 1) {
                assertEquals(true, c.has("cleanTime"));
            }
        }
    }

    /** A device with nothing to clear: 暂无数据 takes the list's place and 确定 is not offered. */
    @Test
    public void offersNoClearingForAnEmptyDevice() {
        Activity main = AppFlow.loginManager();
        Activity clear = WorkMenu.code(main, "设备清运", "MB1002");
        WorkMenu.shows(clear, "暂无数据");
        // Ui.await polls, so the button may still be visible at first and must become hidden.
        Ui.await(() -> !clear.findViewById(R.id.sure_yes).isShown());
    }
}
