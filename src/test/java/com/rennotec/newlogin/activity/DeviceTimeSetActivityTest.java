/*
 * Uses the bulk time screen, entered with both devices of the community ticked, in the
 * Asia/Shanghai zone. Saving with no periods is refused. An 8–10 period is added; a 9–11 period
 * overlapping it is refused and its dialog dismissed; a 6–7 period is added and listed before
 * 8–10. After saving, the test checks that devices 1 and 3 each store 06:00-07:00 then
 * 08:00-10:00. The result handed back clears the bulk screen's ticks. The default zone and the
 * deviceDates table are restored afterwards.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设备使用时间管理 (bulk): periods that may not overlap, kept in order, saved for every ticked device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimeSetActivityTest {

    private final Runnable dates = Ui.keep("deviceDates");
    /**
     * The JVM default zone is captured at construction, so restore() can put it back after the
     * test changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        dates.run();
        TimeZone.setDefault(zone);
    }

    /**
     * Adds one whole-hour period through the add dialog and confirms. It does not check the
     * outcome, so callers read the toast or the rows themselves.
     */
    private static void addPeriod(Activity a, int from, int to) {
        AppFlow.click(a.findViewById(R.id.add_view));
        Dialog period = AppFlow.dialog();
        Devices.pickTime(period.findViewById(R.id.start_time), from, 0);
        Devices.pickTime(period.findViewById(R.id.end_time), to, 0);
        AppFlow.click(period.findViewById(R.id.yes));
    }

    @Test
    public void savesOrderedPeriodsForTheTickedDevices() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Activity most = DeviceUserTimeMostActivityTest.open();
        Devices.rows(most.findViewById(R.id.list), R.id.device_name, 2);
        // The screen's checkBox ticks every listed device, here two.
        AppFlow.click(((DeviceUserTimeMostActivity) most).checkBox);
        AppFlow.click(most.findViewById(R.id.next));
        Activity a = AppFlow.next();
        AppFlow.click(a.findViewById(R.id.save));
        // Saving with an empty period list is refused with this toast.
        assertEquals("请新增设备时间", ShadowToast.getTextOfLatestToast());

        addPeriod(a, 8, 10);
        addPeriod(a, 9, 11);
        // 9–11 overlaps 8–10, so the dialog's confirm is refused with this toast.
        assertEquals("时间段重复，请重新设置", ShadowToast.getTextOfLatestToast());
        ((DeviceTimeSetActivity) a).timeSetDialog.dismiss();
        // The refused dialog was closed by hand above, and 6–7 does not overlap 8–10.
        addPeriod(a, 6, 7);
        // Rows are kept ordered by start time, so 06:00 comes before 08:00 although it was added
        // later.
        assertEquals(Arrays.asList("06:00", "08:00"), Devices.rows(a.findViewById(R.id.add_new_data), R.id.start_time, 2));

        AppFlow.clickAndWait(a.findViewById(R.id.save));
        assertTrue(a.isFinishing());
        // 1 and 3 are the ids the bulk screen passed on for the two ticked devices.
        for (int device : new int[]{1, 3}) {
            List<String> periods = new ArrayList<>();
            for (JsonObject d : AppFlow.server().store().t("deviceDates")) {
                if (d.get("deviceId").getAsInt() == device) {
                    periods.add(d.get("startDate").getAsString() + "-" + d.get("endDate").getAsString());
                }
            }
            // Neither device got the refused 9–11 period; each has exactly the two accepted ones,
            // in start order.
            assertEquals(Arrays.asList("06:00-07:00", "08:00-10:00"), periods);
        }
        // The set screen was started for a result; handing it back reloads the list and resets the
        // ticked count to 0.
        Devices.returnResult(most, a);
        Devices.rows(most.findViewById(R.id.list), R.id.device_name, 2);
        assertEquals("已选(0)项", Devices.text(most, R.id.checked_num));
    }
}
