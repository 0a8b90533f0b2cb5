/*
 * Opens URL参数设置 from the device parameters menu. It checks that numbers above 255 are refused,
 * then turns the address number 10 into its code.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static com.rennotec.newlogin.activity.deviceparams.DeviceParamsActivityTest.modbus;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** URL参数设置: the chosen address number becomes its code; numbers past 255 are refused. */
@RunWith(RobolectricTestRunner.class)
public class URLCanshuShezhiActivityTest {

    @Test
    public void buildsTheAddressCodeAndRefusesBadNumbers() {
        Activity a = DeviceParamsActivityTest.open("URL参数设置");
        ((EditText) a.findViewById(R.id.et_input_kuaihao)).setText("256");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 256 is one past the highest accepted number.
        assertEquals("请输入数值0-255", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_input_kuaihao)).setText("12345678901");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 12345678901 is larger than any Java int and gets the same toast as 256.
        assertEquals("请输入数值0-255", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_input_kuaihao)).setText("10");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 10 becomes the last byte 0A. The CRC covers 0C 07 00 0A, the bytes after the leading
        // 0000.
        assertEquals("00000C0700" + "0A" + String.format("%04X", modbus(0x0C, 7, 0, 10)), Devices.qr());
    }
}
