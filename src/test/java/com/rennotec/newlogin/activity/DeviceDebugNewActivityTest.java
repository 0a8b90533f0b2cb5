/*
 * Robolectric test of 设备注册. register() drives the form through its checks. Without a scan it asks
 * for the board; after board MB3001 is scanned it asks for an organisation. It then picks 花园小区
 * under 阳光街道回收中心 and type index 1, fills in an address, and waits for the print dialog. The test
 * checks the stored device. It then changes the type to a collection point, gives each of its
 * doors 厨余垃圾, and registers again. The stored record is expected to change its bigType and hold
 * two doors of capacity 500. The Runnable from Ui.keep for devices is run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 设备注册: a new board with its community, type and position is registered, then offered for printing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDebugNewActivityTest {

    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        devices.run();
    }

    /** Registers board MB3001 as an exchange machine of 花园小区 and returns the registration screen. */
    static Activity register() {
        // This fixed position is the one stored as the device's gps, longitude first.
        Devices.locatedAt(30.27, 120.13);
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备注册");
        Activity a = AppFlow.next();
        AppFlow.click(a.findViewById(R.id.regist));
        assertEquals("请扫描主板二维码", ShadowToast.getTextOfLatestToast());

        AppFlow.click(a.findViewById(R.id.scanner_ico));
        Devices.typeCode("MB3001");
        // The scan is answered with a dialog whose texts include 注册, and the test polls for it.
        AppFlow.waitFor(() -> Devices.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注册") != null);
        AppFlow.click(a.findViewById(R.id.regist));
        assertEquals("请选择机构名称", ShadowToast.getTextOfLatestToast());

        AppFlow.click(a.findViewById(R.id.org_name));
        Activity orgs = AppFlow.next();
        ListView found = (ListView) orgs.findViewById(R.id.mListView);
        // The search text is set again on every poll and the looper is idled, until the result
        // list has at least one row.
        AppFlow.waitFor(() -> {
            ((EditText) orgs.findViewById(R.id.etSearch)).setText("阳光");
            AppFlow.idle();
            return found.getAdapter().getCount() > 0;
        });
        View orgRow = Devices.row(orgs.findViewById(R.id.mListView), R.id.org_name, "阳光街道回收中心");
        // Each organisation row holds its own nested list of units, and two units are expected
        // there.
        ListView units = (ListView) orgRow.findViewById(R.id.my_listView);
        Devices.rows(units, R.id.org_name_item, 2);
        // 花园小区 is clicked at position 1 of the nested list.
        units.performItemClick(Devices.row(units, R.id.org_name_item, "花园小区"), 1, 1);
        Devices.returnResult(a, orgs);
        // The label joins the organisation and the unit with "-".
        assertEquals("阳光街道回收中心-花园小区", Devices.text(a, R.id.org_name));

        AppFlow.click(a.findViewById(R.id.device_type));
        // Picks index 1 of the type picker, which must read 智能设备积分兑换一体机.
        Devices.pickSecond(1);
        assertEquals("智能设备积分兑换一体机", Devices.text(a, R.id.device_type));
        ((EditText) a.findViewById(R.id.address_jt)).setText("南门东侧");
        AppFlow.click(a.findViewById(R.id.regist));
        AppFlow.waitFor(() -> Devices.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即打印") != null);
        return a;
    }

    /** Registered, then registered again as a collection point with its two doors: the big type and the doors' capacity follow the type. */
    @Test
    public void registersTheBoard() {
        Activity a = register();
        JsonObject d = AppFlow.row("devices", "mainboard", "MB3001");
        // Type 2 stores bigType 2, orgId 1 and unitId 2 from the picked organisation and unit.
        assertEquals(2, d.get("typeId").getAsInt());
        assertEquals(2, d.get("bigType").getAsInt());
        assertEquals(1, d.get("orgId").getAsInt());
        assertEquals(2, d.get("unitId").getAsInt());
        assertEquals("120.13,30.27", d.get("gps").getAsString());
        // The generated name starts with the organisation's name followed by the type's name.
        assertTrue(d.get("deviceName").getAsString().startsWith("阳光街道回收中心智能设备积分兑换一体机"));
        assertTrue(d.get("address").getAsString().endsWith("南门东侧"));

        AppFlow.click(a.findViewById(R.id.device_type));
        // Picker position 1, 0 gives the collection-point type, which shows door rows in lin.
        Ui.confirmPicker(1, 0);
        assertEquals("非智能设备集中收运点", Devices.text(a, R.id.device_type));
        ViewGroup doors = (ViewGroup) a.findViewById(R.id.lin);
        // Each door row opens a type list; 厨余垃圾 is picked there and handed back.
        for (int i = 0; i < doors.getChildCount(); i++) {
            AppFlow.click(doors.getChildAt(i).findViewById(R.id.rl_mission));
            Activity types = AppFlow.next();
            AppFlow.click(WorkMenu.shows(types, "厨余垃圾"));
            Devices.returnResult(a, types);
        }
        // The dialog shown now is kept, so that the wait below accepts only a dialog opened after
        // this click.
        Dialog first = ShadowDialog.getLatestDialog();
        AppFlow.click(a.findViewById(R.id.regist));
        // the app's answer too, else it lands in the next test
        AppFlow.waitFor(() -> ShadowDialog.getLatestDialog() != first
                && Devices.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即打印") != null);
        // The second registration changes the same stored record: bigType becomes 3, with two
        // doors.
        assertEquals(3, d.get("bigType").getAsInt());
        assertEquals(2, d.getAsJsonArray("ins").size());
        for (JsonElement door : d.getAsJsonArray("ins")) {
            // Each door must be stored with a capacity of 500.
            assertEquals(500, door.getAsJsonObject().get("capacity").getAsInt());
        }
    }
}
