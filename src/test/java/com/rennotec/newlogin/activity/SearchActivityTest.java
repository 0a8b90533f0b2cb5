/*
 * Goes from the inspection screen of device MB1001 to the drop-off search. Confirming the scan
 * dialog without a code gives a toast; typing card C0001 then opens that card's drop-offs, and
 * passing one sets its checkStatus to 1 in the back end. The casts, devices and deviceChecks
 * tables go through Ui.keep, and the returned runnables are run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 查找投递记录 (from 设备巡检): a resident's drop-offs at the device, found by card, and passed. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Runnable casts = Ui.keep("casts");
    private final Runnable devices = Ui.keep("devices");
    private final Runnable checks = Ui.keep("deviceChecks");

    @After
    public void restore() {
        casts.run();
        devices.run();
        checks.run();
    }

    @Test
    public void findsTheDropOffsOfACardAndPassesOne() {
        DeviceNewActivity inspection = DeviceNewActivityTest.open("MB1001");
        Devices.rows(inspection.findViewById(R.id.general_rv), R.id.send_user_name, 3);
        AppFlow.click(inspection.findViewById(R.id.scanner_search));
        // Confirming the dialog with no code typed is refused with a toast, and the scan button is
        // tapped again below.
        AppFlow.click(AppFlow.dialog().findViewById(R.id.commint_ok));
        assertEquals("请重新输入或扫描主板二维码", ShadowToast.getTextOfLatestToast());

        AppFlow.click(inspection.findViewById(R.id.scanner_search));
        Devices.typeCode("C0001");
        Activity a = AppFlow.next();
        assertTrue(a instanceof SearchActivity);
        View list = a.findViewById(R.id.general_rv);
        // Both rows belong to the same resident, so names alone cannot tell them apart.
        assertEquals(Arrays.asList("刘洋", "刘洋"), Devices.rows(list, R.id.send_user_name, 2));

        // The row to pass is picked by row 1's castTime, read from the back end, because the names
        // match.
        String time = AppFlow.row("casts", "id", 1).get("castTime").getAsString();
        AppFlow.clickAndWait(Devices.row(list, R.id.send_time, time).findViewById(R.id.commint));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // Passing writes checkStatus 1 on that cast in the store.
        assertEquals(1, AppFlow.row("casts", "id", 1).get("checkStatus").getAsInt());
    }
}
