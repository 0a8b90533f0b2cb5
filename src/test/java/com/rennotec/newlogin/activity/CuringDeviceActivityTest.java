/*
 * Robolectric test of 设备保养, the upkeep records reached from the menu. It adds a record whose
 * details, not its title, contain 滤网. It searches by that word and expects the other record to
 * disappear. Then it opens the found record's detail. On the add form it checks the validation
 * toasts in order: title first, then device. It then picks a device, both times and a photo, and
 * expects the saved record to hold the full start and end times. The Runnable from Ui.keep for
 * maintenance is run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CuringDeviceActivityTest {

    private final Runnable maintenance = Ui.keep("maintenance");

    @After
    public void restore() {
        maintenance.run();
    }

    /** From the menu: the upkeep records, searched by title, one opened in detail, the add form's checks and a new record's times. */
    @Test
    public void listsSearchesAndOpensUpkeepRecords() throws Exception {
        WorkMenu.add("maintenance", "{\"id\":902,\"deviceId\":2,\"userId\":1,\"imageUrl\":\"\",\"maintenanceTitle\":\"月度保养\","
                + "\"maintenanceDetails\":\"更换滤网\",\"maintenanceStart\":\"2024-05-01\",\"maintenanceEnd\":\"2024-05-02\","
                + "\"createTime\":\"2024-05-02 10:00:00\"}");
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备保养");
        Activity records = AppFlow.next();
        WorkMenu.shows(records, "季度保养");
        WorkMenu.shows(records, "月度保养");

        ((EditText) records.findViewById(R.id.search_data)).setText("滤网");
        AppFlow.click(records.findViewById(R.id.search_dddd));
        // The search word appears only in 月度保养's details, so 季度保养 must vanish: the search covers
        // details as well as titles.
        Ui.await(() -> WorkMenu.text(records.getWindow().getDecorView(), "季度保养") == null);
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(records, "月度保养"), R.id.item));
        Activity detail = AppFlow.next();
        // The detail shows the start and end joined with "~".
        WorkMenu.shows(detail, "2024-05-01~2024-05-02");
        WorkMenu.shows(detail, "李明");

        // The button with this id opens the add form.
        AppFlow.click(records.findViewById(R.id.ib_search));
        Activity add = AppFlow.next();
        // An empty form is refused first for the missing title; the device check comes only once a
        // title is filled in.
        AppFlow.clickAndWait(add.findViewById(R.id.sure));
        assertEquals("请输入保养项目", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.baoyangxiangmu)).setText("年度保养");
        AppFlow.clickAndWait(add.findViewById(R.id.sure));
        assertEquals("请选择问题设备", ShadowToast.getTextOfLatestToast());

        AppFlow.click(add.findViewById(R.id.lin));
        Activity devices = AppFlow.next();
        AppFlow.click(WorkMenu.row(WorkMenu.shows(devices, "阳光小区1号回收箱")));
        // Hands the device list's result back to the add form, since the pick happens on another
        // screen.
        Ui.returnResult(add, devices);
        AppFlow.click(add.findViewById(R.id.start_time_lin));
        // The values are passed as year, month, day, hour, minute and second, and the stored value
        // below reads 2099-03-01 08:00:00.
        Ui.confirmPicker(2099, 3, 1, 8, 0, 0);
        AppFlow.click(add.findViewById(R.id.end_time_lin));
        Ui.confirmPicker(2099, 3, 2, 17, 30, 0);
        // External storage is reported as mounted before the photo slot is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first child of the photo grid is the slot that gets tapped.
        AppFlow.click(((ViewGroup) add.findViewById(R.id.recycleview_show)).getChildAt(0).findViewById(R.id.photo_image));
        Ui.pass(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Grants whichever permission the form asked for last, so the photo step can go on.
        AppFlow.grant(add, shadowOf(add).getLastRequestedPermission());
        Ui.takePhoto(add);
        AppFlow.click(add.findViewById(R.id.sure));
        AppFlow.waitFor(add::isFinishing);
        JsonObject added = AppFlow.row("maintenance", "maintenanceTitle", "年度保养");
        // The new record keeps full date-time strings, while record 902 was stored with dates
        // only.
        assertEquals("2099-03-01 08:00:00", added.get("maintenanceStart").getAsString());
        assertEquals("2099-03-02 17:30:00", added.get("maintenanceEnd").getAsString());
    }
}
