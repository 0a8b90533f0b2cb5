package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 集中收运: scan the transfer point, the collector and the truck, pick the type and time, then weigh and confirm. */
@RunWith(RobolectricTestRunner.class)
public class CenterShouYunActivityTest {

    private final Runnable restore = Ui.keep("collections");
    private final Runnable casts = Ui.keep("casts");
    private final Runnable rules = Ui.keep("retrieveTypes");

    @After
    public void restoreCollections() {
        restore.run();
        casts.run();
        rules.run();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void collectsFromATransferPoint() {
        WorkMenu.add("casts", "{\"id\":90,\"deviceId\":3,\"type_id\":1,\"weight\":900,\"castTime\":\"2099-01-01 00:00:00\"}");
        Activity main = AppFlow.loginManager();
        // the window opens at the point's last collection of 可回收物 and takes the 15 kg dropped since
        Activity sure = scope(main, "2024-05-05 16:00:00");
        assertEquals("15.0kg", text(sure, R.id.all_weight));

        // 12.5 kg taken, 0.3 kg left at the point; a drop after the chosen end stays for the next time
        AppFlow.click(sure.findViewById(R.id.chose_child_rubbish));
        Ui.confirmPicker();
        ((EditText) sure.findViewById(R.id.rubbish_weight_ed)).setText("12.5");
        ((EditText) sure.findViewById(R.id.total_weight)).setText("0.3");
        AppFlow.click(sure.findViewById(R.id.sure_ok));
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("收运成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sure.isFinishing());
        List<JsonObject> done = AppFlow.server().store().t("collections");
        JsonObject c = done.get(done.size() - 1);
        assertEquals(12.5, c.get("reviewWeight").getAsDouble(), 0.001);
        assertEquals("浙A67890", c.get("carNumber").getAsString());
        assertEquals(2, c.get("collectorUser").getAsInt());
        assertTrue(AppFlow.row("casts", "id", 5).has("collectTime"));
        assertFalse(AppFlow.row("casts", "id", 90).has("collectTime"));

        // the next collection counts the new 400 g drop and the 0.3 kg left
        WorkMenu.add("casts", "{\"id\":91,\"deviceId\":3,\"type_id\":1,\"weight\":400,\"castTime\":\"" + c.get("time").getAsString() + "\"}");
        assertEquals("0.7kg(含上次结余0.3kg)", text(scope(main, c.get("time").getAsString()), R.id.all_weight));
    }

    /** The kind's unit comes as text, as the back end sends it: the confirmation screen still opens with the window's weight. */
    @Test
    public void collectsWhereTheKindCarriesUnitText() {
        AppFlow.row("retrieveTypes", "id", 1).addProperty("metering_units", "kg");
        assertEquals("15.0kg", text(scope(AppFlow.loginManager(), "2024-05-05 16:00:00"), R.id.all_weight));
    }

    /** Opens 集中收运, scans the point MB1003, its collector and truck, picks 可回收物 up to now and shows the confirmation screen. */
    private static Activity scope(Activity main, String start) {
        Activity a = Ui.menu(main, "集中收运");
        assertEquals("集中收运", text(a, R.id.title));
        AppFlow.clickAndWait(a.findViewById(R.id.sure));
        assertEquals("请扫描集中点信息", ShadowToast.getTextOfLatestToast());

        Ui.typeCode((TextView) a.findViewById(R.id.scanner_jizhon), "MB1003");
        assertEquals("阳光街道中转点", text(a, R.id.scanner_jizhon));
        Ui.typeCode((TextView) a.findViewById(R.id.sacnner_shouji), "13900000002");
        assertEquals("张强", text(a, R.id.sacnner_shouji));
        Ui.typeCode((TextView) a.findViewById(R.id.car_tv), "浙A67890");
        assertEquals("浙A67890", text(a, R.id.car_tv));
        AppFlow.click(a.findViewById(R.id.rubbish_type));
        Ui.confirmPicker();
        assertEquals(start, text(a, R.id.start_time));
        AppFlow.click(a.findViewById(R.id.end_time));
        Ui.confirmPicker();
        AppFlow.click(a.findViewById(R.id.sure));
        return AppFlow.next();
    }
}
