/*
 * Opens 使用时间 for board MB1001 in the UTC zone and checks its two stored periods, starting at 07:00
 * and 18:00. In the add dialog, 12:00 to 11:30 is refused. The end is then moved to 13:30 in the
 * same dialog and the period is saved, which the test checks both on screen and in deviceDates.
 * Deleting the 07:00 row leaves the other two. The zone and the table are restored afterwards.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 使用时间: the scanned device's usage periods; one is added (its end must follow its start), one deleted. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUserTimeActivityTest {

    private final Runnable dates = Ui.keep("deviceDates");
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        dates.run();
        TimeZone.setDefault(zone);
    }

    @Test
    public void addsAndDeletesPeriods() {
        // a phone outside China's zone: the time picked shows as picked
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "使用时间");
        Devices.typeCode("MB1001");
        Activity a = AppFlow.next();
        View list = a.findViewById(R.id.general_rv);
        // The list shows a start_time view per row, here two periods, checked in display order.
        assertEquals(Arrays.asList("07:00", "18:00"), Devices.rows(list, R.id.start_time, 2));
        assertEquals("设备名称:阳光小区1号回收箱", Devices.text(a, R.id.device_name));

        // The search button opens the add-period dialog on this screen.
        AppFlow.click(a.findViewById(R.id.search));
        Dialog period = AppFlow.dialog();
        Devices.pickTime(period.findViewById(R.id.start_time), 12, 0);
        Devices.pickTime(period.findViewById(R.id.end_time), 11, 30);
        AppFlow.click(period.findViewById(R.id.yes));
        // An end earlier than the start is refused and the dialog stays open, so the same dialog
        // is reused below.
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());
        Devices.pickTime(period.findViewById(R.id.end_time), 13, 30);
        AppFlow.click(period.findViewById(R.id.yes));
        // The new period is appended after the existing rows and not sorted by start time.
        assertEquals(Arrays.asList("07:00", "18:00", "12:00"), Devices.rows(list, R.id.start_time, 3));
        // The saved row is found by its start, and its end must read as picked, 13:30, in the UTC
        // zone.
        assertEquals("13:30", AppFlow.row("deviceDates", "startDate", "12:00").get("endDate").getAsString());

        // The delete view in the 07:00 row removes that period, leaving 18:00 and 12:00 in that
        // order.
        AppFlow.click(Devices.row(list, R.id.start_time, "07:00").findViewById(R.id.delete));
        assertEquals(Arrays.asList("18:00", "12:00"), Devices.rows(list, R.id.start_time, 2));
    }
}
