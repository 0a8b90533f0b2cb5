/*
 * Walks from the resident search to the phone-print screen. It searches by phone number, opens the
 * print dialog on the single result, picks phone printing, and checks the print screen's fields.
 * With no Bluetooth printer connected, pressing print must only show a connection-failure toast.
 */
package com.rennotec.newlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 打印居民二维码 → 手机打印: the resident's details and QR code, printed only through a connected label printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintTwoActivityTest {

    @Test
    public void showsTheResidentAndWantsAPrinter() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "打印居民二维码");
        Activity residents = AppFlow.next();
        ((EditText) residents.findViewById(R.id.ed)).setText("13600000001");
        AppFlow.click(residents.findViewById(com.mivaro.R.id.search_button));
        View list = residents.findViewById(R.id.list_view);
        // The 1 is the number of rows expected before the print button is looked up inside the
        // list.
        Devices.rows(list, R.id.user_phone, 1);
        AppFlow.click(list.findViewById(R.id.print_code));
        // The print choice is made in a dialog, so its button is found in the dialog, not in the
        // activity.
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_print));
        Activity a = AppFlow.next();
        assertTrue(a instanceof PrintTwoActivity);
        assertEquals("13600000001", Devices.text(a, R.id.user_phone));
        assertEquals("13600000001", Devices.text(a, R.id.print_content_tv));
        assertEquals("IC0001", Devices.text(a, R.id.ic_num));
        assertEquals("未连接蓝牙", Devices.text(a, R.id.connection));

        AppFlow.click(a.findViewById(R.id.print));
        // The status line said no Bluetooth is connected, so the print attempt fails at
        // connecting.
        assertEquals("蓝牙连接失败", ShadowToast.getTextOfLatestToast());
    }
}
