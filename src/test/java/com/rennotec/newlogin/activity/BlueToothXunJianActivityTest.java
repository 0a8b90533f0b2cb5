/*
 * Tests the Bluetooth weighing screen against Robolectric's Bluetooth shadows, and holds helpers
 * that the multi-resident test reuses. pairedScale() must run before the screen opens, so that a
 * bonded scale is there to find. weigh() then waits for the screen to report a connection and
 * pushes a reading into the socket the screen opened, reached by reflection. One test scores a
 * weight the scale sends. The other starts with nothing bonded, finds a device through the list
 * screen and waits for the connection.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BlueToothXunJianActivityTest {

    private final Runnable customers = Ui.keep("customers"), casts = Ui.keep("casts");

    @After
    public void restore() {
        customers.run();
        casts.run();
    }

    /**
     * Reads a private field declared on the object's own runtime class; getDeclaredField does not
     * search superclasses, and a wrong name throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A paired scale named HC-06; the screen connects to it on its own. */
    static void pairedScale() {
        // The adapter is enabled, and its bonded set holds only this device, so it is the one the
        // screen finds.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(scale).setName("HC-06");
        shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
    }

    /** What the scale sends reaches the screen through the connection the screen made. */
    static void weigh(Activity screen, String line) throws Exception {
        // The socket exists only once the screen has connected, so the status must read connected
        // before it is looked up.
        AppFlow.waitFor(() -> "已连接".equals(((TextView) screen.findViewById(R.id.right_btn)).getText().toString()));
        // The socket sits in a private field of the screen's chat service, two reflective reads
        // deep.
        BluetoothSocket socket = (BluetoothSocket) field(field(screen, "mChatService"), "mSocket");
        // Bytes written to the feeder come out of the socket's input stream, where the screen
        // reads them as if the scale had sent them.
        shadowOf(socket).getInputStreamFeeder().write(line.getBytes(StandardCharsets.UTF_8));
    }

    /** From the menu: the typed resident's cast is weighed on the paired scale and scored by the type picked. */
    @Test
    public void scoresTheWeightTheScaleSends() throws Exception {
        pairedScale();
        JsonObject resident = AppFlow.row("customers", "id", 1);
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        // Opens the weighing entry with the resident's number as the code.
        Activity check = WorkMenu.code(main, "蓝牙称重", "13600000001");
        WorkMenu.shows(check, "刘洋");
        // A reading of 1.25 kg, sent as one line ending in CR LF.
        weigh(check, "ST,GS,+  1.25kg\r\n");
        WorkMenu.shows(check, "1.25");
        // A weight with no type chosen makes the screen ask for one.
        assertEquals("请选择垃圾类型", ShadowToast.getTextOfLatestToast());

        AppFlow.click(check.findViewById(R.id.rubbish_type));
        Activity types = AppFlow.next();
        AppFlow.click(WorkMenu.shows(types, "可回收物"));
        Ui.returnResult(check, types);
        // Worked: 1.25 kg of this type shows 12500, that is 10000 points per kilogram.
        assertEquals("12500", ((TextView) check.findViewById(R.id.get_godle)).getText().toString());
        AppFlow.click(check.findViewById(R.id.sure));
        // Polls until the stub server has added the same 12500 to the resident.
        AppFlow.waitFor(() -> resident.get("score").getAsInt() == before + 12500);
    }

    /** With no scale paired, the status opens the device list; the scale found there is connected. */
    @Test
    public void connectsTheScalePickedFromTheDeviceList() {
        // Enabled but with no bonded device, so the screen cannot connect on its own.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity main = AppFlow.loginManager();
        Activity check = WorkMenu.code(main, "蓝牙称重", "13600000001");
        TextView status = (TextView) check.findViewById(R.id.right_btn);
        WorkMenu.shows(check, "刘洋");
        AppFlow.click(status);
        Activity devices = AppFlow.next();
        BluetoothDevice scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(scale).setName("SCALE-7");
        // A found-device broadcast makes the scale appear in the list screen.
        devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, scale));
        // The list row shows the name and the address on two lines.
        WorkMenu.tapItem(WorkMenu.shows(devices, "SCALE-7\n00:11:22:33:44:66"));
        // Passes the picked device back to the weighing screen, which then connects to it.
        Ui.returnResult(check, devices);
        AppFlow.waitFor(() -> "已连接".equals(status.getText().toString()));
    }
}
