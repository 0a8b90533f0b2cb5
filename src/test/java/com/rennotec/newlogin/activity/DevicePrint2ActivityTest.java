/*
 * Starts from a finished device registration, taken from the registration test's helper, and taps
 * 立即打印 in the dialog it leaves. The test checks that the print list opens and that the
 * registration screen finishes. The list shows two codes, MB3001 first; tapping that row's click
 * view and then the phone print option starts BlouePrintActivity with MB3001 as both the image and
 * the title extra.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 打印投口二维码 (after 设备注册): the codes the registration answered, each printed by phone. */
@RunWith(RobolectricTestRunner.class)
public class DevicePrint2ActivityTest {

    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        devices.run();
    }

    @Test
    public void printsARegisteredCodeByPhone() {
        // register() returns the registration screen while its dialog is still showing, which the
        // next click relies on.
        Activity registration = DeviceDebugNewActivityTest.register();
        AppFlow.click(Devices.dialogButton("立即打印"));
        Activity a = AppFlow.next();
        assertTrue(a instanceof DevicePrint2Activity);
        assertTrue(registration.isFinishing());
        View list = a.findViewById(R.id.general_rv);
        // The code titles use an id from the com.mivaro R class, not the app's own R.
        List<String> codes = Devices.rows(list, com.mivaro.R.id.title, 2);
        assertEquals("MB3001", codes.get(0));

        AppFlow.click(Devices.row(list, com.mivaro.R.id.title, "MB3001").findViewById(R.id.click));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_print));
        Activity print = AppFlow.next();
        assertTrue(print instanceof BlouePrintActivity);
        // The code is passed as the image source and as the title, both equal to the code text.
        assertEquals("MB3001", print.getIntent().getStringExtra("code_image"));
        assertEquals("MB3001", print.getIntent().getStringExtra("code_title"));
    }
}
