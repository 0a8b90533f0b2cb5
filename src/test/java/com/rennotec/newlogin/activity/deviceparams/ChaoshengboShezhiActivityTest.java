/*
 * Opens the 超声波设置 screen from the device parameters menu. Generating a code before a category is
 * chosen is refused. With one typed value of 100, the QR text must end in the modbus helper's
 * value as four upper-case hex digits, and a value of 200 is refused with the range toast.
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

/** 超声波设置: four bin values become the device's setting code; values out of range are refused. */
@RunWith(RobolectricTestRunner.class)
public class ChaoshengboShezhiActivityTest {

    @Test
    public void buildsTheDistanceCodeAndRefusesOutOfRange() {
        Activity a = DeviceParamsActivityTest.open("超声波设置");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        assertEquals("请先选择类别按钮", ShadowToast.getTextOfLatestToast());

        AppFlow.click(a.findViewById(R.id.rb_tongdijuli));
        ((EditText) a.findViewById(R.id.et_input2)).setText("100");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // The check value comes from the same bytes passed as ints and is appended as four
        // upper-case hex digits.
        assertEquals("0000120201916491" + "91" + String.format("%04X", modbus(0x12, 2, 1, 145, 100, 145, 145)), Devices.qr());

        ((EditText) a.findViewById(R.id.et_input4)).setText("200");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 200 is outside the 50-180 range named in the toast, so no new code is accepted.
        assertEquals("请输入50-180数值", ShadowToast.getTextOfLatestToast());
    }
}
