/*
 * Sets the device model, opens the print choice for board 2 and takes the terminal-print option.
 * It then checks the type extra, the board code shown and the visible connect button, and that
 * tapping connect and print adds no toast.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** 终端机打印 (from 打印二维码 on a terminal with a printer): shows the code and prints it on the terminal. */
@RunWith(RobolectricTestRunner.class)
public class SetPrintActivityTest {

    @Test
    public void printsOnTheTerminalsPrinter() {
        // Build.MODEL is set to CommonParam.NEW_PHONE_IS_PRINT before the print dialog is opened.
        ShadowBuild.setModel(CommonParam.NEW_PHONE_IS_PRINT);
        Activity list = DevicePrintActivityTest.printBoardCode("2");
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_set_print));
        Activity a = AppFlow.next();
        assertTrue(a instanceof SetPrintActivity);
        assertEquals("3", a.getIntent().getStringExtra("type"));
        assertEquals("MB1002", Devices.text(a, R.id.code_title_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.connection).getVisibility());
        // The toast count before the taps is kept so the two taps can be shown to add none.
        int toasts = ShadowToast.shownToastCount();
        AppFlow.click(a.findViewById(R.id.connection));
        AppFlow.click(a.findViewById(R.id.print));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
