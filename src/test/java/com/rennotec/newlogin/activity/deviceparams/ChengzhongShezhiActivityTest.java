/*
 * Opens the 称重设置 screen from the device parameters menu. Tapping the zeroing option shows its code
 * at once. Calibrating with one typed value of 500 gives a code of two bytes per value followed by
 * a four-hex-digit modbus value, and clearing a field makes the next submit fail with a toast.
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

/** 称重设置: zeroing gives its fixed code at once; calibration values become a code with two bytes each. */
@RunWith(RobolectricTestRunner.class)
public class ChengzhongShezhiActivityTest {

    @Test
    public void zeroesAndCalibrates() {
        Activity a = DeviceParamsActivityTest.open("称重设置");
        AppFlow.click(a.findViewById(R.id.rb_zhongliang_qingling));
        // Zeroing needs no submit: tapping the option alone puts the code on screen.
        assertEquals("00000E03000000" + String.format("%04X", modbus(0x0E, 3, 0, 0, 0)), Devices.qr());

        AppFlow.click(a.findViewById(R.id.rb_tongdijuli));
        ((EditText) a.findViewById(R.id.et_input1)).setText("500");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 500 becomes 01F4 and each of the other three values gives 2710, that is 10000. Each
        // value is split into its high and low byte for the check value.
        assertEquals("00001A0300" + "01F4" + "2710" + "2710" + "2710"
                + String.format("%04X", modbus(0x1A, 3, 0, 0x01, 0xF4, 0x27, 0x10, 0x27, 0x10, 0x27, 0x10)), Devices.qr());

        ((EditText) a.findViewById(R.id.et_input3)).setText("");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // With one field emptied, the submit is refused with the 请输入完成 toast.
        assertEquals("请输入完成", ShadowToast.getTextOfLatestToast());
    }
}
