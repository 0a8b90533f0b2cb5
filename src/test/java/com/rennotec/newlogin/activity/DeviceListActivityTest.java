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

/** 设备管理: the organisation's devices, searched by a scanned code, a row opening the device's functions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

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

        Devices.grantCamera();
        AppFlow.click(a.findViewById(R.id.scanner));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_scanner));
        Devices.scanned(a, "MB1002");
        assertEquals("MB1002", ((EditText) a.findViewById(R.id.search_data)).getText().toString());
        assertEquals(Arrays.asList("花园小区兑换机"), Devices.rows(list, R.id.device_name, 1));

        AppFlow.click(Devices.row(list, R.id.device_name, "花园小区兑换机"));
        assertTrue(AppFlow.next() instanceof DeviceManagerListDetailActivity);
    }
}
