/*
 * Opens one device, 阳光小区1号回收箱, from the list of the weighing screen, which shows four devices. The
 * first test checks the base tab (SIM number, service date, board) and then the second tab's bin
 * weights and totals. The second test first removes contentType from device 1 in the server store.
 * It then checks that the SIM number still loads and that the go view stays visible. That change
 * is undone in a finally block.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device of 设备称重: its base information and SIM, and the weight in each bin with the totals. */
@RunWith(RobolectricTestRunner.class)
public class DeviceWeightEquMentNewDetailActivityTest {

    @Test
    public void showsBaseInformationAndWeights() {
        DeviceWeightEquMentListActivity list = DeviceWeightEquMentListActivityTest.open();
        View rv = list.findViewById(R.id.general_rv);
        Devices.rows(rv, R.id.device_name, 4);
        AppFlow.click(Devices.row(rv, R.id.device_name, "阳光小区1号回收箱"));
        Activity a = AppFlow.next();
        assertTrue(a instanceof DeviceWeightEquMentNewDetailActivity);

        // The details load in the background; the SIM text is awaited before the other fields are
        // read.
        AppFlow.waitFor(() -> "89860000000000000001".equals(Devices.text(a, R.id.sim_num)));
        assertEquals("2026-12-31", Devices.text(a, R.id.fuwu_data));
        assertEquals("MB1001", Devices.text(a, R.id.board_id));

        ((android.support.design.widget.TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting tab 1 only schedules the change; idling lets the weight fragment create its
        // view.
        AppFlow.idle();
        // Scans the screen's fragments for the DeviceWeightFragment, keeping the last one found.
        // If none is found, weights stays null and the lookups below fail.
        View weights = null;
        for (android.support.v4.app.Fragment f : ((DeviceWeightEquMentNewDetailActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.rennotec.newlogin.fragment.homefragment.DeviceWeightFragment) {
                weights = f.getView();
            }
        }
        View w = weights;
        // Four bins weigh 35, 80, 5 and 60, and all_weight shows their sum as 180.0. The all_ongl
        // value of 105 is read as it stands.
        assertEquals(Arrays.asList("35", "80", "5", "60"), Devices.rows(w.findViewById(R.id.list), R.id.rubbish_weight, 4));
        assertEquals("180.0", ((android.widget.TextView) w.findViewById(R.id.all_weight)).getText().toString());
        assertEquals("105", ((android.widget.TextView) w.findViewById(R.id.all_ongl)).getText().toString());
    }

    @Test
    public void aDeviceWithNoContentTypeStillShowsItsSimAndTopUp() {
        // This test changes the devices table itself, so it takes its own restore runnable and
        // runs it in the finally block, even on failure.
        Runnable restore = com.rennotec.Ui.keep("devices");
        try {
            // Only the device with id 1 loses its contentType field; the other devices are
            // unchanged.
            for (com.google.gson.JsonObject d : AppFlow.server().store().t("devices")) {
                if (d.get("id").getAsInt() == 1) {
                    d.remove("contentType");
                }
            }
            DeviceWeightEquMentListActivity list = DeviceWeightEquMentListActivityTest.open();
            View rv = list.findViewById(R.id.general_rv);
            Devices.rows(rv, R.id.device_name, 4);
            AppFlow.click(Devices.row(rv, R.id.device_name, "阳光小区1号回收箱"));
            Activity a = AppFlow.next();
            AppFlow.waitFor(() -> "89860000000000000001".equals(Devices.text(a, R.id.sim_num)));
            // Idling after the SIM text appears lets the rest of the detail answer reach the view
            // before go is checked.
            AppFlow.idle();
            // Without a contentType, the go view is still visible.
            assertEquals(View.VISIBLE, a.findViewById(R.id.go).getVisibility());
        } finally {
            restore.run();
        }
    }
}
