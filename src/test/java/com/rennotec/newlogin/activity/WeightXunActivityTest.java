/*
 * Tests weight inspection for board MB1001, reached through the menu's scan dialog. Two added
 * casts are shown; one is passed and its checkStatus becomes 1. The other can be failed only after
 * a reason is picked from a popup, which gives checkStatus 2 and checkReason 2. A second test
 * opens the device's search screen, checks the empty-weight toast and finds an added cast by
 * weight 999. The casts and devices tables go through Ui.keep and are restored after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeightXunActivityTest {

    private final Runnable casts = Ui.keep("casts"), devices = Ui.keep("devices");

    @After
    public void restore() {
        casts.run();
        devices.run();
    }

    /** From the menu: the typed device's casts of its first door with their weights; one passes, one fails with the reason picked. */
    @Test
    public void passesAndFailsCastsOfTheTypedDevice() {
        // Weight 777 and score 77 are the texts looked up on screen below, so no other row may
        // show them.
        JsonObject good = WorkMenu.add("casts", "{\"id\":901,\"deviceId\":1,\"type_id\":1,\"customerId\":2,\"weight\":777,"
                + "\"score\":77,\"castTime\":\"2024-05-07 08:00:00\",\"imgUrl\":\"\",\"previousImgUrl\":\"\",\"checkStatus\":0}");
        JsonObject bad = WorkMenu.add("casts", "{\"id\":902,\"deviceId\":1,\"type_id\":1,\"customerId\":3,\"weight\":888,"
                + "\"score\":88,\"castTime\":\"2024-05-07 08:10:00\",\"imgUrl\":\"\",\"previousImgUrl\":\"\",\"checkStatus\":0}");
        Activity main = AppFlow.loginManager();
        Activity weight = WorkMenu.code(main, "重量巡检", "MB1001");
        WorkMenu.shows(weight, "设备名称:阳光小区1号回收箱");
        // The weight is shown with a 克 suffix, so 777 appears as 777克.
        WorkMenu.shows(weight, "777克");
        // The row is found through its score text 77, and its commint button is tapped.
        AppFlow.clickAndWait(WorkMenu.inRow(WorkMenu.shows(weight, "77"), R.id.commint));
        // WorkMenu.add puts the returned object itself into the table, so the status change can be
        // awaited on that object.
        AppFlow.waitFor(() -> good.get("checkStatus").getAsInt() == 1);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(weight, "88"), R.id.no_commint));
        Dialog noPass = ShadowDialog.getLatestDialog();
        // Confirming before a reason is chosen is refused with a toast and leaves the dialog open
        // for the next tap.
        AppFlow.clickAndWait(noPass.findViewById(R.id.btn_sure));
        assertEquals("请选择不通过原因", ShadowToast.getTextOfLatestToast());
        AppFlow.click(noPass.findViewById(R.id.view_popul));
        // The reasons sit in a popup window, so it is awaited through the application shadow's
        // latest popup.
        AppFlow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView reasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // WorkMenu.row climbs from the matching text to its list row, and that row is clicked.
        AppFlow.click(WorkMenu.row(WorkMenu.text(reasons, "投错类别")));
        AppFlow.click(noPass.findViewById(R.id.btn_sure));
        AppFlow.waitFor(() -> bad.get("checkStatus").getAsInt() == 2);
        // The reason 投错类别 is stored as checkReason 2.
        assertEquals(2, bad.get("checkReason").getAsInt());
    }

    /** The search screen of the device finds a cast by its weight, and asks for one when none is typed. */
    @Test
    public void searchFindsACastByWeight() {
        // This cast has weight 999, the value the search below is given.
        WorkMenu.add("casts", "{\"id\":903,\"deviceId\":1,\"type_id\":2,\"customerId\":3,\"weight\":999,"
                + "\"score\":9,\"castTime\":\"2024-05-07 08:20:00\",\"imgUrl\":\"\",\"previousImgUrl\":\"\",\"checkStatus\":0}");
        Activity main = AppFlow.loginManager();
        Activity weight = WorkMenu.code(main, "重量巡检", "MB1001");
        WorkMenu.shows(weight, "设备名称:阳光小区1号回收箱");
        AppFlow.click(weight.findViewById(R.id.search));
        Activity search = AppFlow.next();
        // Searching with no weight typed is refused with a toast.
        AppFlow.clickAndWait(search.findViewById(com.mivaro.R.id.search_button));
        assertEquals("请输入垃圾重量", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.weight)).setText("999");
        AppFlow.click(search.findViewById(com.mivaro.R.id.search_button));
        // The cast's customer, id 3, is expected to show as 孙磊 in the results.
        WorkMenu.shows(search, "孙磊");
    }
}
