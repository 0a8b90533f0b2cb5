/*
 * Tests how BluetoothUtils reads a printer's Bluetooth name: the digits after the last dash give
 * the connection type, a check digit and, through the hint, the dpi. Names without a dash and at
 * least eight digits, or with a failing check digit, give None. stripSuffix cuts the name at its
 * last dash.
 */
package com.syrovia.bluetooth;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syrovia.bluetooth.BluetoothUtils.ConnectionHint;
import com.syrovia.bluetooth.BluetoothUtils.ConnectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothUtilsTest {

    private static String typeAndDpi(String name) {
        ConnectionHint hint = new ConnectionHint();
        // Preset to -1 so the result shows whether the call set a dpi.
        hint.dpi = -1;
        return BluetoothUtils.getConnectionType(name, hint) + "/" + hint.dpi;
    }

    @Test
    public void modelCodeGivesTypeAndDpi() {
        // digits 1-2: 00-19 SPP, 20-39 Dual, 40-59 BLE, 60-99 none; digit 4 of a 9-digit code picks the dpi
        assertEquals("SPP/300", typeAndDpi("P-105431234"));
        assertEquals("BLE/300", typeAndDpi("P-145331234"));
        assertEquals("None/-1", typeAndDpi("P-165931234"));
        // Eight digits 12325678: 12 falls in the Dual range and the dpi is 203.
        assertEquals("Dual/203", typeAndDpi("B3-S-12325678"));
    }

    @Test
    public void checkDigitMustMatchExceptOnOldEightDigitCodes() {
        // The same prefix with 1 as fourth digit fails the check and gives None.
        assertEquals("None/-1", typeAndDpi("P1-12315678"));
        // 8 digits with 0 as 4th: not checked
        assertEquals("Dual/203", typeAndDpi("P1-12305678"));
        // 9 digits are always checked
        assertEquals("None/-1", typeAndDpi("P-105031234"));
    }

    @Test
    public void nameNeedsADashFollowedByEightOrMoreDigits() {
        // Seven digits, nothing before the dash, and a letter among the digits each give None.
        assertEquals(ConnectionType.None, BluetoothUtils.getConnectionType("A-1234567"));
        assertEquals(ConnectionType.None, BluetoothUtils.getConnectionType("-12325678"));
        assertEquals(ConnectionType.None, BluetoothUtils.getConnectionType("P1-1232567A"));
        assertEquals(ConnectionType.None, BluetoothUtils.getConnectionType(""));
        assertEquals(ConnectionType.Dual, BluetoothUtils.getConnectionType("P-12325678"));
    }

    @Test
    public void stripSuffixDropsFromTheLastDash() {
        assertEquals("B3-S", BluetoothUtils.stripSuffix("B3-S-12325678"));
        // A dash at the start or no dash leaves the name as it is.
        assertEquals("-5", BluetoothUtils.stripSuffix("-5"));
        assertEquals("P1", BluetoothUtils.stripSuffix("P1"));
    }
}
