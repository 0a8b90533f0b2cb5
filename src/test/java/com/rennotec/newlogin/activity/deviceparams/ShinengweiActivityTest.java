/*
 * Opens 使能位设置 from the device parameters menu. It applies template 1, then ticks two more
 * switches, and checks the enable code each time.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static com.rennotec.newlogin.activity.deviceparams.DeviceParamsActivityTest.modbus;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 使能位设置: the ticked switches become one byte of the enable code; template 1 ticks the 3rd and 4th. */
@RunWith(RobolectricTestRunner.class)
public class ShinengweiActivityTest {

    @Test
    public void buildsTheEnableCode() {
        Activity a = DeviceParamsActivityTest.open("使能位设置");
        AppFlow.click(a.findViewById(R.id.btn_moban1));
        // The template shows the code without a tap on btn_erweima. The last byte 0C is bits 2 and
        // 3, the third and fourth switches. The CRC skips the leading 0000.
        assertEquals("00001200000000" + "00" + "0C" + String.format("%04X", modbus(0x12, 0, 0, 0, 0, 0, 0x0C)), Devices.qr());

        ((CheckBox) a.findViewById(R.id.cb_09)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_08)).setChecked(true);
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // cb_08 adds bit 7, so 0C becomes 8C, and cb_09 adds bit 8, which lands in the byte before
        // as 01.
        assertEquals("00001200000000" + "01" + "8C" + String.format("%04X", modbus(0x12, 0, 0, 0, 0, 1, 0x8C)), Devices.qr());
    }
}
