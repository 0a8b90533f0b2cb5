/*
 * Checks the device weighing list. The screen opens from the menu after login and shows the
 * organisation's four devices. Once the community list has arrived, the filter button opens a
 * popup; picking a community there narrows the list to its devices, updates the org label and
 * closes the popup.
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

/** 设备称重: the organisation's devices, narrowed to the community picked in the popup. */
@RunWith(RobolectricTestRunner.class)
public class DeviceWeightEquMentListActivityTest {

    /** Logs in and opens 设备称重. */
    static DeviceWeightEquMentListActivity open() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备称重");
        return (DeviceWeightEquMentListActivity) AppFlow.next();
    }

    @Test
    public void listsTheDevicesOfThePickedCommunity() {
        DeviceWeightEquMentListActivity a = open();
        assertEquals("设备称重", Devices.text(a, com.mivaro.R.id.title));
        View list = a.findViewById(R.id.general_rv);
        assertEquals(4, Devices.rows(list, R.id.device_name, 4).size());

        AppFlow.waitFor(() -> a.unit != null);   // the communities come with their own request
        AppFlow.click(a.findViewById(R.id.bt_ceshi));
        // popupWindow2 is the activity's own field, read directly because the test shares its
        // package.
        View popup = a.popupWindow2.getContentView();
        assertEquals(Arrays.asList("阳光小区", "花园小区"), Devices.rows(popup.findViewById(R.id.lv), R.id.name, 2));
        AppFlow.click(Devices.row(popup.findViewById(R.id.lv), R.id.name, "花园小区"));
        assertEquals("花园小区", Devices.text(a, R.id.all_org));
        assertEquals(Arrays.asList("花园小区兑换机"), Devices.rows(list, R.id.device_name, 1));
        // The pick closes the popup as well as filtering the list.
        assertTrue(!a.popupWindow2.isShowing());
    }
}
