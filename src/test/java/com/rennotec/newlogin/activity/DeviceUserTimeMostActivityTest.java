package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 使用时间 → 批量设置: the devices of a community, all ticked and handed on to set their periods. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUserTimeMostActivityTest {

    /** Logs in and opens the bulk screen from the 使用时间 entry's dialog; it shows the first community. */
    static Activity open() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "使用时间");
        // The 使用时间 entry opens a dialog first; its most_action_aa button leads to the bulk screen.
        AppFlow.click(AppFlow.dialog().findViewById(R.id.most_action_aa));
        Activity a = AppFlow.next();
        assertTrue(a instanceof DeviceUserTimeMostActivity);
        // The list is read only once the first community has loaded.
        AppFlow.waitFor(() -> "阳光小区".equals(Devices.text(a, R.id.org_name)));
        return a;
    }

    @Test
    public void ticksAllDevicesOfTheCommunity() {
        Activity a = open();
        assertEquals(Arrays.asList("阳光小区1号回收箱", "阳光街道中转点"), Devices.rows(a.findViewById(R.id.list), R.id.device_name, 2));
        AppFlow.click(a.findViewById(R.id.next));
        // Going on with nothing ticked is refused.
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());

        // One tick selects both devices of the community.
        AppFlow.click(((DeviceUserTimeMostActivity) a).checkBox);
        assertEquals("已选(2)项", Devices.text(a, R.id.checked_num));
        AppFlow.click(a.findViewById(R.id.next));
        Activity set = AppFlow.next();
        assertTrue(set instanceof DeviceTimeSetActivity);
        // The ticked ids are passed on comma-joined in list order, "1,3".
        assertEquals("1,3", set.getIntent().getStringExtra("device_id"));
    }
}
