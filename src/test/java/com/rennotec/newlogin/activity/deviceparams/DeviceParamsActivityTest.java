package com.rennotec.newlogin.activity.deviceparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 设备参数: the settings menu the back end gives, the system QR code, and a settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceParamsActivityTest {

    /** Logs in, opens 设备参数 and taps the entry; returns the menu screen. */
    public static Activity openParams() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备参数");
        return AppFlow.next();
    }

    /**
     * Opens the menu, taps the entry whose name matches entry exactly, and returns the screen that
     * tap starts. The names from the 12-row listing are dropped; only the lookup after it is used.
     */
    public static Activity open(String entry) {
        Activity params = openParams();
        Devices.rows(params.findViewById(R.id.general_rv), R.id.menu_name, 12);
        AppFlow.click(Devices.row(params.findViewById(R.id.general_rv), R.id.menu_name, entry));
        return AppFlow.next();
    }

    @Test
    public void showsTheMenuTheSystemCodeAndOpensASettingsScreen() {
        Activity params = openParams();
        assertTrue(params instanceof DeviceParamsActivity);
        List<String> menu = Devices.rows(params.findViewById(R.id.general_rv), R.id.menu_name, 12);
        assertEquals("使能位设置", menu.get(0));

        // The leading "0000" stays outside the CRC. The CRC int goes out as four upper-case hex
        // digits, high byte first.
        AppFlow.click(Devices.row(params.findViewById(R.id.general_rv), R.id.menu_name, "系统二维码"));
        // the code's CRC covers the first three bytes only
        assertEquals("00000AFF00" + String.format("%04X", modbus(0x0A, 0xFF, 0x00)), Devices.qr());

        AppFlow.click(Devices.row(params.findViewById(R.id.general_rv), R.id.menu_name, "超声波设置"));
        Activity screen = AppFlow.next();
        assertTrue(screen instanceof ChaoshengboShezhiActivity);
        // The title view's id comes from com.mivaro.R, not from the app's R.
        assertEquals("超声波设置", Devices.text(screen, com.mivaro.R.id.title));
    }

    /** CRC-16/MODBUS (init FFFF, reflected polynomial A001). */
    public static int modbus(int... bytes) {
        // Each byte must be 0-255, since a larger int would flip bits above the low byte. With no
        // bytes the result is FFFF. For the ASCII bytes of "123456789" it is 4B37.
        int crc = 0xFFFF;
        for (int b : bytes) {
            crc ^= b;
            for (int i = 0; i < 8; i++) {
                // Shift right one bit, and fold in A001 when the dropped bit was 1. The value
                // never leaves 16 bits.
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
