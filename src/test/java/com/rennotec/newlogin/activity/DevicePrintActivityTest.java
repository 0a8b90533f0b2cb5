package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 打印二维码: the scanned device's codes from the back end, each printed on the phone's label printer. */
@RunWith(RobolectricTestRunner.class)
public class DevicePrintActivityTest {

    /** Logs in, opens 打印二维码 for the device and taps 打印 on its board code. */
    static Activity printBoardCode(String device) {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "打印二维码");
        Devices.typeCode(device);
        Activity a = AppFlow.next();
        assertTrue(a instanceof DevicePrintActivity);
        View list = a.findViewById(R.id.general_rv);
        // Device "2" lists its name first, then its board code.
        assertEquals(Arrays.asList("花园小区兑换机", "MB1002"), Devices.rows(list, com.mivaro.R.id.title, 2));
        AppFlow.click(Devices.row(list, com.mivaro.R.id.title, "MB1002").findViewById(R.id.click));
        return a;
    }

    @Test
    public void printsACodeByPhone() {
        printBoardCode("2");
        // The set-printer row of the print dialog is hidden on this path.
        assertEquals(View.GONE, AppFlow.dialog().findViewById(R.id.dialog_set_print).getVisibility());
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_print));
        Activity print = AppFlow.next();
        assertTrue(print instanceof BlouePrintActivity);
        assertEquals("MB1002", print.getIntent().getStringExtra("code_image"));
    }
}
