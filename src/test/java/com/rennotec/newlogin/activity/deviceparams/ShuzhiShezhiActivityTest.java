/*
 * Opens 数值设置 from the device parameters menu and checks three cases on the volume entry: no entry
 * chosen, a volume of 25 turned into its code, and 31 refused.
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

/** 数值设置: the chosen value becomes its setting code; a value off the range is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShuzhiShezhiActivityTest {

    @Test
    public void buildsTheVolumeCodeAndRefusesBadValues() {
        Activity a = DeviceParamsActivityTest.open("数值设置");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // The code button only warns until one of the setting buttons has been chosen.
        assertEquals("请先选择按钮", ShadowToast.getTextOfLatestToast());

        AppFlow.click(a.findViewById(R.id.rb_yinliang_shezhi));
        ((EditText) a.findViewById(R.id.et_input)).setText("25");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 25 becomes the last byte 19. The CRC covers 0C 01 02 19, every byte after the leading
        // 0000.
        assertEquals("00000C0102" + "19" + String.format("%04X", modbus(0x0C, 1, 2, 25)), Devices.qr());

        ((EditText) a.findViewById(R.id.et_input)).setText("31");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 31 is one past the accepted range of 0 to 30.
        assertEquals("请输入0-30的数值", ShadowToast.getTextOfLatestToast());
    }
}
