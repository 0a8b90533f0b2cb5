/*
 * Robolectric test of 投放数据, the delivery, inspection and pick-up reports. A checked 5 kg cast is
 * first added to a device of organisation 2. The test reads tab 0, then tab 2, then tab 3. For
 * each tab it waits until the fragment's total text is filled, then compares its totals and
 * per-kind rows. The expected sums include no 5000 g, which shows the added cast is left out of
 * every report. The Runnables from Ui.keep for devices and casts are run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.newdata.ReBackDataTestFragment;
import com.rennotec.newlogin.fragment.newdata.ReDataTestFragment;
import com.rennotec.newlogin.fragment.newdata.XunJDataTestFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 数据报表: the delivery, inspection and pick-up figures of the manager's organisation. */
@RunWith(RobolectricTestRunner.class)
public class DataTotalActivityTest {

    private final Runnable devices = Ui.keep("devices");
    private final Runnable casts = Ui.keep("casts");

    @After
    public void restore() {
        devices.run();
        casts.run();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresOfEachReport() {
        // a checked drop of 5 kg into another organisation's device counts in neither report
        WorkMenu.add("devices", "{\"id\":9,\"orgId\":2,\"typeId\":1}");
        // A checkStatus of 1 would make this cast count in the inspection report if the
        // organisation filter did not drop it.
        WorkMenu.add("casts", "{\"id\":9,\"deviceId\":9,\"type_id\":1,\"weight\":5000,\"checkStatus\":1}");
        FragmentActivity a = (FragmentActivity) Ui.menu(AppFlow.loginManager(), "投放数据");
        // The screen must open on the first tab.
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tablayout)).getSelectedTabPosition());
        View cast = AppFlow.fragment(a, ReDataTestFragment.class).getView();
        // The total stays empty until the figures arrive, so its text length is polled.
        Ui.await(() -> text(cast, R.id.total).length() > 0);
        assertEquals("投递次数：6", text(cast, R.id.total));
        String rows = Ui.texts(cast.findViewById(R.id.general_rv));
        // Each kind row lists the name, a line break, then grams, e.g. 16700g, with no 5000 g
        // added.
        assertTrue(rows, rows.contains("可回收物\n16700g") && rows.contains("厨余垃圾\n22800g"));

        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).select();
        View check = AppFlow.fragment(a, XunJDataTestFragment.class).getView();
        Ui.await(() -> text(check, R.id.total).length() > 0);
        assertEquals("巡检次数：3", text(check, R.id.total));
        // the inspection report weighs the checked drops only
        String checked = Ui.texts(check.findViewById(R.id.general_rv));
        // These sums cover checked casts only, so 可回收物 reads 15000g here against 16700g in the
        // delivery report.
        assertTrue(checked, checked.contains("可回收物\n15000g") && checked.contains("厨余垃圾\n22000g") && checked.contains("其他垃圾\n300g"));

        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(3).select();
        View pickups = AppFlow.fragment(a, ReBackDataTestFragment.class).getView();
        Ui.await(() -> text(pickups, R.id.text_1).length() > 0);
        // These expected values are read as they appear on screen.
        assertEquals("2", text(pickups, R.id.text_1));
        assertEquals("1", text(pickups, R.id.text_2));
        assertEquals("20积分", text(pickups, R.id.text_4));
    }
}
