/*
 * Opens RFID参数设置 from the device parameters menu, fills a block number and six key bytes, and
 * checks the code built from them. A block of 64 is then refused.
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

/** RFID参数设置: a block number and six key bytes become the reader's code; a block past 63 is refused. */
@RunWith(RobolectricTestRunner.class)
public class RFIDCanshuShezhiActivityTest {

    @Test
    public void buildsTheKeyCodeAndRefusesABadBlock() {
        Activity a = DeviceParamsActivityTest.open("RFID参数设置");
        int[] ids = {R.id.et_input_kuaihao, R.id.et_input1, R.id.et_input2, R.id.et_input3, R.id.et_input4, R.id.et_input5, R.id.et_input6};
        // The first value is the block number; the other six are the key bytes, given in decimal.
        String[] values = {"8", "255", "1", "2", "3", "4", "16"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // Block 8 shows as 08 followed by 00, then each key byte as two hex digits: 255 is FF and
        // 16 is 10. The CRC covers the bytes after the leading 0000.
        assertEquals("00001A0400" + "08" + "00" + "FF0102030410"
                + String.format("%04X", modbus(0x1A, 4, 0, 8, 0, 255, 1, 2, 3, 4, 16)), Devices.qr());

        ((EditText) a.findViewById(R.id.et_input_kuaihao)).setText("64");
        AppFlow.click(a.findViewById(R.id.btn_erweima));
        // 64 is the first block past the accepted range of 0 to 63.
        assertEquals("请输入块号数值0-63", ShadowToast.getTextOfLatestToast());
    }
}
