/*
 * Opens 电机设置 from the device parameters menu and picks a motor. It checks the code built from the
 * six values the screen already holds. It then checks that a value typed off the hints is refused,
 * and that the code follows the motor picked last.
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

/** 电机设置: six motor values become the setting code of the chosen motor; values off the hints are refused. */
@RunWith(RobolectricTestRunner.class)
public class DianjiShezhiActivityTest {

    @Test
    public void buildsTheMotorCodeAndRefusesBadValues() {
        Activity a = DeviceParamsActivityTest.open("电机设置");
        AppFlow.click(a.findViewById(R.id.rb_chuanganqi_lingmindu));
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 28, 0708, 32, 0898, 14 and 04B0 are the screen's own values 40, 1800, 50, 2200, 20 and
        // 1200, each one or two bytes long. The CRC covers every byte after the leading 0000.
        assertEquals("00001C0603" + "28" + "0708" + "32" + "0898" + "14" + "04B0"
                + String.format("%04X", modbus(0x1C, 6, 3, 40, 0x07, 0x08, 50, 0x08, 0x98, 20, 0x04, 0xB0)), Devices.qr());

        ((EditText) a.findViewById(R.id.et_input1)).setText("5");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        assertEquals("请按提示输入", ShadowToast.getTextOfLatestToast());

        // a second motor picked right after the first: the code is the second one's
        AppFlow.click(a.findViewById(R.id.rb_chuanganqi_lingmindu));
        // Called straight on the view, right after the click before it, so the second motor is
        // picked at once.
        a.findViewById(R.id.rb_zhongliang_qingling).performClick();
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // Only the third byte changes, 03 for the first motor and 00 for the second. The values
        // are the same as before, not the 5 typed above.
        assertEquals("00001C0600" + "28" + "0708" + "32" + "0898" + "14" + "04B0"
                + String.format("%04X", modbus(0x1C, 6, 0, 40, 0x07, 0x08, 50, 0x08, 0x98, 20, 0x04, 0xB0)), Devices.qr());
    }
}
