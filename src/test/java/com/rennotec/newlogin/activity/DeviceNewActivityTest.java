/*
 * Drives the device inspection screen for board MB1001, whose list holds three unchecked
 * drop-offs. The first sender's drop-off is passed, and the test checks that the list drops to two
 * rows and that the server row has status 1. The second is refused: the test confirms once with no
 * reason, then picks a reason and takes a photo, and checks the stored status, reason and photo
 * width. customer() links a shown sender name to the customer id that the casts rows are keyed by.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 设备巡检: a device's unchecked drop-offs, passed one by one or refused with a reason and a photo
 *  (uploaded over https, through the stand-in's https proxy, before the refusal is sent). */
@RunWith(RobolectricTestRunner.class)
public class DeviceNewActivityTest {

    /**
     * Each field holds what Ui.keep returned for one server table. restore() runs them after each
     * test, so the next test does not see this test's changes to those tables.
     */
    private final Runnable casts = Ui.keep("casts");
    private final Runnable devices = Ui.keep("devices");
    private final Runnable checks = Ui.keep("deviceChecks");

    @After
    public void restore() {
        casts.run();
        devices.run();
        checks.run();
    }

    /** Logs in, opens 设备巡检 and types the board. */
    static DeviceNewActivity open(String board) {
        // The order is fixed: the manager login comes before the menu, and the menu entry opens
        // the scan dialog that typeCode fills. AppFlow.next() is the screen that the confirmed
        // code opened.
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备巡检");
        Devices.typeCode(board);
        return (DeviceNewActivity) AppFlow.next();
    }

    /**
     * Scans the customers table for the first row whose nick equals the name and returns its id. A
     * name that no row has fails the test with an AssertionError carrying that name.
     */
    private static int customer(String name) {
        for (JsonObject c : AppFlow.server().store().t("customers")) {
            if (name.equals(c.get("nick").getAsString())) {
                return c.get("id").getAsInt();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void passesOneAndRefusesAnotherWithAReasonAndAPhoto() throws Exception {
        DeviceNewActivity a = open("MB1001");
        View list = a.findViewById(R.id.general_rv);
        // Waits until exactly three sender names are shown, so the later row lookups run against a
        // loaded list.
        List<String> users = Devices.rows(list, R.id.send_user_name, 3);
        assertEquals("设备名称:阳光小区1号回收箱", a.device_name.getText().toString());

        AppFlow.clickAndWait(Devices.row(list, R.id.send_user_name, users.get(0)).findViewById(R.id.commint));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // The passed drop-off leaves the list: waiting for two rows proves the list was reloaded
        // after the server answered.
        Devices.rows(list, R.id.send_user_name, 2);
        assertEquals(1, AppFlow.row("casts", "customerId", customer(users.get(0))).get("checkStatus").getAsInt());

        // no_commint on the second sender's row opens the refusal dialog used for the rest of the
        // test.
        AppFlow.click(Devices.row(list, R.id.send_user_name, users.get(1)).findViewById(R.id.no_commint));
        Dialog refuse = AppFlow.dialog();
        AppFlow.click(refuse.findViewById(R.id.btn_sure));
        // Confirming before a reason is chosen is refused with a toast, and the dialog stays open.
        assertEquals("请选择不通过原因", ShadowToast.getTextOfLatestToast());
        AppFlow.click(refuse.findViewById(R.id.view_popul));
        View reasons = a.popupWindow.getContentView().findViewById(R.id.list);
        // The reason popup lists three titles. The one picked by its text is stored below as
        // checkReason 2.
        Devices.rows(reasons, R.id.title, 3);
        AppFlow.click(Devices.row(reasons, R.id.title, "投错类别"));
        // External storage is reported as mounted before the photo cell is tapped, so the photo
        // step runs with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first cell of the photo grid is the one tapped to add a photo.
        AppFlow.click(((RecyclerView) refuse.findViewById(R.id.recycleview_show)).getChildAt(0).findViewById(R.id.photo_image));
        AppFlow.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_01));   // 拍照
        // Grants whichever permission the screen asked for last, as the photo choice triggers a
        // permission request.
        AppFlow.grant(a, shadowOf(a).getLastRequestedPermission());
        Ui.takePhoto(a);
        AppFlow.click(refuse.findViewById(R.id.btn_sure));
        // The refusal is sent in the background, so the test waits for the dialog to close before
        // it reads the toast and the server.
        AppFlow.waitFor(() -> !refuse.isShowing());
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        JsonObject refused = AppFlow.row("casts", "customerId", customer(users.get(1)));
        assertEquals(2, refused.get("checkStatus").getAsInt());
        assertEquals(2, refused.get("checkReason").getAsInt());
        // The uploaded photo's width is checked through its stored path: 800 pixels.
        assertEquals(800, Ui.imageWidth(refused.get("checkPhoto").getAsString()));
    }
}
