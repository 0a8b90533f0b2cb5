/*
 * Robolectric tests of the attendance screen opened from the "考勤打卡" menu after a manager login.
 * placePhone grants the location permissions and puts a GPS fix in Robolectric's LocationManager.
 * The HereGeocoder shadow turns any position into one fixed address. Clocking in adds a record to
 * the server's "attendance" table, which the tests read back. A mock fix, or no fix and no
 * permission, must give the failure toast and no new record. The runnable kept for that table is
 * run after every test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 考勤打卡: clocking in where the phone's location says it is. */
@RunWith(RobolectricTestRunner.class)
public class WorkDayActivityTest {

    private final Runnable restore = Ui.keep("attendance");

    @After
    public void restoreAttendance() {
        restore.run();
    }

    /**
     * The view under id must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The phone's geocoder: every position is at this address. */
    @Implements(Geocoder.class)
    public static class HereGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "杭州市西湖区阳光路1号");
            return Collections.singletonList(address);
        }
    }

    /** Grants the location permissions and makes 30.27, 120.13 the phone's last known position, a mock one or not. */
    private static void placePhone(boolean mock) {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the screen's location request is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.13);
        // A current time keeps this fix the newest one, since the AMapLocationClient code shown
        // picks the fix with the latest getTime across providers.
        here.setTime(System.currentTimeMillis());
        // With mock true, isFromMockProvider reports true, which the AMapLocationClient code shown
        // turns into ERROR_MOCK_POSITION when its option disallows mocks.
        here.setMock(mock);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    @Config(shadows = HereGeocoder.class)
    public void clocksInAtThePhonesLocation() {
        placePhone(false);

        Activity a = Ui.menu(AppFlow.loginManager(), "考勤打卡");
        assertEquals("考勤打卡", text(a, R.id.title));
        // The address is shown only after the screen has located itself, so the test waits for the
        // text before comparing it.
        Ui.await(() -> text(a, R.id.location_tv).length() > 0);
        assertEquals("杭州市西湖区阳光路1号", text(a, R.id.location_tv));
        AppFlow.click(a.findViewById(R.id.ll_card));
        // A filled morning time is the sign that the clock-in was answered.
        Ui.await(() -> text(a, R.id.tv_daka_am_time).length() > 0);
        assertEquals("杭州市西湖区阳光路1号", text(a, R.id.tv_daka_am_location));
        List<JsonObject> days = AppFlow.server().store().t("attendance");
        // The newest record is taken as the last one in the table.
        JsonObject in = days.get(days.size() - 1);
        assertEquals("work", in.get("kind").getAsString());
        // The fix is stored longitude first: 120.13 then 30.27.
        assertEquals("120.13,30.27", in.get("gps").getAsString());
    }

    @Test
    @Config(shadows = HereGeocoder.class)
    public void refusesToClockInAtAMockLocation() {
        placePhone(true);
        // The table size before clocking in is compared afterwards to prove that nothing was
        // added.
        int records = AppFlow.server().store().t("attendance").size();

        Activity a = Ui.menu(AppFlow.loginManager(), "考勤打卡");
        // A rejected mock fix leaves the location text empty, since no address is filled in.
        assertEquals("", text(a, R.id.location_tv));
        AppFlow.clickAndWait(a.findViewById(R.id.ll_card));
        assertEquals("位置获取失败,请检查是否获取了权限", ShadowToast.getTextOfLatestToast());
        assertEquals(records, AppFlow.server().store().t("attendance").size());
    }

    @Test
    public void stopsTheClockWhenTheScreenCloses() throws Exception {
        AppFlow.openMenu(AppFlow.loginManager(), "考勤打卡");
        // A second WorkDayActivity is built from the intent that the menu started, so the test
        // drives its lifecycle through the controller.
        ActivityController<WorkDayActivity> screen = Robolectric.buildActivity(WorkDayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Reads the private field timeThread by reflection, so renaming that field breaks this
        // test.
        Thread clock = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "timeThread");
        screen.pause().stop().destroy();
        // The join waits at most 3 s. If the thread is still alive after destroy, the assertion
        // fails.
        clock.join(3000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void refusesToClockInWithoutALocation() {
        // No permission is granted and no fix is placed, because Robolectric resets the app for
        // each test.
        Activity a = Ui.menu(AppFlow.loginManager(), "考勤打卡");
        AppFlow.clickAndWait(a.findViewById(R.id.ll_card));
        assertEquals("位置获取失败,请检查是否获取了权限", ShadowToast.getTextOfLatestToast());
    }
}
