/*
 * Exercises the device management list. The list opens from the manager menu and shows the
 * organisation's four devices. It filters by a code scanned through the scanner dialog, where an
 * unknown code leaves the empty-state text, and a row opens the device detail activity. Another
 * test loads the list with plain http blocked. A third adds eight copied devices, so the ten-row
 * first page fills and pulling up loads the rest; it then inserts a device at the front and pulls
 * down to reload from page one. drag builds the touch gestures, and copy makes distinct rows. The
 * devices table is snapshotted and restored after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 设备管理: the organisation's devices, searched by a scanned code, a row opening the device's functions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private final Runnable restoreDevices = Ui.keep("devices");

    @After
    public void restore() {
        restoreDevices.run();
    }

    @Test
    public void listsSearchesAndOpensADevice() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备管理");
        Activity a = AppFlow.next();
        assertTrue(a instanceof DeviceListActivity);
        assertEquals("设备功能管理", Devices.text(a, com.mivaro.R.id.title));
        View list = a.findViewById(R.id.general_rv);
        assertEquals(Arrays.asList("阳光小区1号回收箱", "花园小区兑换机", "阳光街道中转点", "新注册回收箱"),
                Devices.rows(list, R.id.device_name, 4));

        // Camera permission is granted before the dialog's phone scan option is chosen.
        Devices.grantCamera();
        AppFlow.click(a.findViewById(R.id.scanner));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_scanner));
        // No device has this mainboard, so the search ends on the empty-state text, awaited below.
        Devices.scanned(a, "MB9999");
        Ui.await(() -> Ui.texts(a.findViewById(R.id.pull_lo)).contains("暂无数据"));
        assertFalse(Ui.texts(a.findViewById(R.id.pull_lo)).contains("花园小区兑换机"));

        AppFlow.click(a.findViewById(R.id.scanner));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_scanner));
        Devices.scanned(a, "MB1002");
        // The scanned code is copied into the search box, and the list narrows to the one device
        // with that mainboard.
        assertEquals("MB1002", ((EditText) a.findViewById(R.id.search_data)).getText().toString());
        assertEquals(Arrays.asList("花园小区兑换机"), Devices.rows(list, R.id.device_name, 1));

        AppFlow.click(Devices.row(list, R.id.device_name, "花园小区兑换机"));
        assertTrue(AppFlow.next() instanceof DeviceManagerListDetailActivity);
    }

    /** The list, the token in its address, comes over https: with plain http closed the devices still show. */
    @Test
    public void listsTheDevicesOverHttps() throws IOException {
        Activity main = AppFlow.loginManager();
        Runnable reopen = Ui.closePlainHttp();
        try {
            Activity a = Ui.menu(main, "设备管理");
            // All four rows arrive with plain http closed, so the list request goes over https.
            assertEquals(4, Devices.rows(a.findViewById(R.id.general_rv), R.id.device_name, 4).size());
        } finally {
            reopen.run();
        }
    }

    /** Pages of 10: pulling up at the list's end loads the rest and paging ends; pulling down starts again from page 1. */
    @Test
    public void loadsMoreAtTheEndAndRefreshesWhenPulledDown() {
        List<JsonObject> devices = AppFlow.server().store().t("devices");
        // Four seeded devices plus eight copies make 12: page 1 shows 10, and page 2 the last 2.
        for (int i = 1; i <= 8; i++) {
            devices.add(copy(devices.get(0), 100 + i, "回收箱" + i));
        }
        Activity a = Ui.menu(AppFlow.loginManager(), "设备管理");
        View pull = a.findViewById(R.id.pull_lo);
        View list = a.findViewById(R.id.general_rv);
        assertEquals(10, Devices.rows(list, R.id.device_name, 10).size());

        // Each drag moves the finger up from y 200 to 20. Repeating until the list cannot scroll
        // further down reaches its end and starts the load-more.
        do {
            drag(pull, 200, 20);
        } while (list.canScrollVertically(1));
        Ui.await(() -> Ui.texts(list).contains("回收箱8"));
        // After the last page the footer shows its no-more text, meaning paging has stopped.
        assertEquals("没有更多了", Devices.text(a, R.id.list_refresh_load_more));

        // Inserted at index 0, so a refresh from page 1 lists it first.
        devices.add(0, copy(devices.get(0), 200, "新装回收箱"));
        // Drags down until the list is at its top, where a pull-down refreshes instead of
        // scrolling.
        while (list.canScrollVertically(-1)) {
            drag(pull, 20, 120);
        }
        // A long pull from 10 to 600; drag then idles, so the reloaded first page is in place
        // before the check.
        drag(pull, 10, 600);
        assertEquals("新装回收箱", Devices.rows(list, R.id.device_name, 10).get(0));
    }

    private static JsonObject copy(JsonObject device, int id, String name) {
        // deepCopy leaves the template row untouched. A new id, name and mainboard make each copy
        // a separate device with its own code; for example, id 101 gives MB101.
        JsonObject d = device.deepCopy();
        d.addProperty("id", id);
        d.addProperty("deviceName", name);
        d.addProperty("mainboard", "MB" + id);
        return d;
    }

    /** A finger put down on the view, moved to toY in steps and lifted. */
    private static void drag(View v, float fromY, float toY) {
        v.requestLayout(); // at its size on screen (Devices.rows measures the list at full length)
        Devices.later();
        // All events share down time t. Move events come 10 ms apart and the up event at t+120.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i covers i tenths of the distance: from 200 to 20, step 1 is at y 182 and step
            // 10 at 20.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idling runs any load or refresh the gesture started before the caller checks the list.
        AppFlow.idle();
    }
}
