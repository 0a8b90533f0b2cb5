/*
 * Opens the device usage screen through DeviceUserTimeMostActivityTest and taps its community name
 * to reach the community search. It then narrows the list by typing, taps one community, and
 * checks that the first screen's device list reloads for the chosen community.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 小区搜索 (from 批量设置): the caller's communities, narrowed by typing, the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class QuSearchActivityTest {

    @Test
    public void picksACommunityForTheCaller() {
        Activity most = DeviceUserTimeMostActivityTest.open();
        Devices.rows(most.findViewById(R.id.list), R.id.device_name, 2);   // 阳光小区's devices come before the pick
        AppFlow.click(most.findViewById(R.id.org_name));
        Activity a = AppFlow.next();
        assertTrue(a instanceof QuSearchActivity);
        View list = a.findViewById(R.id.mListView);
        // Both communities are listed, in this order, before any filter.
        assertEquals(Arrays.asList("阳光小区", "花园小区"), Devices.rows(list, R.id.org_name_item, 2));
        ((EditText) a.findViewById(R.id.etSearch)).setText("花园");
        // Typing 花园 narrows the list to the one matching name.
        assertEquals(Arrays.asList("花园小区"), Devices.rows(list, R.id.org_name_item, 1));

        AppFlow.click(Devices.row(list, R.id.org_name_item, "花园小区").findViewById(R.id.qu_click));
        assertTrue(a.isFinishing());
        // The finished picker's result is handed to the first screen.
        Devices.returnResult(most, a);
        assertEquals("花园小区", Devices.text(most, R.id.org_name));
        assertEquals(Arrays.asList("花园小区兑换机"), Devices.rows(most.findViewById(R.id.list), R.id.device_name, 1));
    }
}
