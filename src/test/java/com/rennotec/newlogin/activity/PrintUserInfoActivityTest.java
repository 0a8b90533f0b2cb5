/*
 * Prints QR labels on a Bluetooth printer bonded through Robolectric's shadows. One test prints a
 * resident's code found through 打印居民二维码, and the other prints a device's code on a screen started
 * directly with title and image extras. Each print is first tried unconnected and must fail. Then
 * connect picks the bonded device from the dialog's list and waits for the connected toast. In the
 * resident test, the copy-count dialog refuses 0 before accepting 2.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Printing on the paired Bluetooth label printer: a resident's QR code, and a device's QR code. */
@RunWith(RobolectricTestRunner.class)
public class PrintUserInfoActivityTest {

    @Before
    public void pairAPrinter() {
        // BLUETOOTH_CONNECT is granted so that adapter and device calls pass the permission checks
        // of newer Android levels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        // The address and name set here come back in the connection label checked in connect, name
        // first and address on the second line.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("DP-B50");
        // The bonded set holds just this device, so item 0 of the picker list is the printer.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    /** Taps 连接, picks the paired printer and waits for the app to say it is connected. */
    private static void connect(Activity a) {
        AppFlow.click(a.findViewById(R.id.connection));
        // The first ListView in the latest dialog is the device list; performItemClick with a null
        // view still passes position 0.
        Ui.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        // Connecting is asynchronous, so the wait polls the latest toast.
        Ui.await(() -> "连接打印机成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打印机：DP-B50\n00:11:22:33:44:55", ((TextView) a.findViewById(R.id.connection)).getText().toString());
    }

    @Test
    public void printsAResidentsCode() {
        Activity search = Ui.menu(AppFlow.loginManager(), "打印居民二维码");
        ((EditText) search.findViewById(R.id.ed)).setText("13600000002");
        AppFlow.click(search.findViewById(R.id.search_button));
        ViewGroup list = (ViewGroup) search.findViewById(R.id.list_view);
        Ui.await(() -> list.getChildCount() > 0);
        AppFlow.click(Ui.row(list, "13600000002").findViewById(R.id.print_code));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_print));
        Activity a = AppFlow.next();
        assertEquals("13600000002", ((TextView) a.findViewById(R.id.print_content_tv)).getText().toString());
        AppFlow.click(a.findViewById(R.id.print));
        // Printing before connecting must fail with the connection-failed toast.
        assertEquals("蓝牙连接失败", ShadowToast.getTextOfLatestToast());

        connect(a);
        AppFlow.click(a.findViewById(R.id.print));
        // getRootView reaches the whole dialog, so both et_num and the yes button can be found
        // from it.
        View count = AppFlow.dialog().findViewById(R.id.et_num).getRootView();
        ((EditText) count.findViewById(R.id.et_num)).setText("0");
        AppFlow.click(count.findViewById(R.id.yes));
        // A count of 0 is refused, so print has to be tapped again for the next try.
        assertEquals("打印次数不能小于0", ShadowToast.getTextOfLatestToast());
        AppFlow.click(a.findViewById(R.id.print));
        count = AppFlow.dialog().findViewById(R.id.et_num).getRootView();
        ((EditText) count.findViewById(R.id.et_num)).setText("2");
        AppFlow.click(count.findViewById(R.id.yes));
        Ui.await(() -> "标签打印成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void printsADevicesCode() {
        AppFlow.loginManager();
        // The screen is started with exactly the extras it reads: the title shown in code_title_tv
        // and the address of the QR image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlouePrintActivity.class)
                .putExtra("code_title", "阳光小区1号回收箱").putExtra("code_image", "http://admin.backend.example/crra/qr/code?id=MB1001");
        Activity a = AppFlow.start(intent);
        assertEquals("阳光小区1号回收箱", ((TextView) a.findViewById(R.id.code_title_tv)).getText().toString());
        AppFlow.click(a.findViewById(R.id.print));
        assertEquals("蓝牙连接失败", ShadowToast.getTextOfLatestToast());
        connect(a);
        AppFlow.click(a.findViewById(R.id.print));
        Ui.await(() -> "标签打印成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
