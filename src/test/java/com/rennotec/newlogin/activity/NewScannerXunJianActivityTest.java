/*
 * Tests the scan-and-score screen opened from the work menu with a typed resident code. The
 * resident is shown, a waste type is picked on a second screen, the score is worked out from the
 * weight, and the confirmed cast raises the resident's score on the fake server. One Runnable from
 * Ui.keep is held for each of the customers, casts and retrieveTypes tables, and all three are run
 * after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewScannerXunJianActivityTest {

    private final Runnable customers = Ui.keep("customers"), casts = Ui.keep("casts"), rules = Ui.keep("retrieveTypes");

    @After
    public void restore() {
        customers.run();
        casts.run();
        rules.run();
    }

    /**
     * From the menu: the typed resident's cast gets a type picked from the unit's rules, its score and
     * weight from the weight typed, also after a type counted by times was picked first.
     */
    @Test
    public void scoresACastOfTheTypedResident() {
        JsonObject resident = AppFlow.row("customers", "id", 1);
        // Holds the score before the cast, so the wait below can check the exact amount added.
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        Activity check = WorkMenu.code(main, "扫码积分", "13600000001");
        WorkMenu.shows(check, "刘洋");
        // Submitting before any type is picked only shows a toast.
        AppFlow.clickAndWait(check.findViewById(R.id.sure));
        assertEquals("请选择垃圾类型", ShadowToast.getTextOfLatestToast());

        AppFlow.click(check.findViewById(R.id.rubbish_type));
        Activity firstTypes = AppFlow.next();
        AppFlow.click(WorkMenu.shows(firstTypes, "有害垃圾"));
        Ui.returnResult(check, firstTypes);
        // This first type shows a score of 20 with no weight typed.
        assertEquals("20", ((TextView) check.findViewById(R.id.get_godle)).getText().toString());

        AppFlow.click(check.findViewById(R.id.rubbish_type));
        Activity types = AppFlow.next();
        AppFlow.click(WorkMenu.shows(types, "可回收物"));
        Ui.returnResult(check, types);
        // A second pick replaces the first: both the type label and the score now follow the new
        // type.
        assertEquals("可回收物", ((TextView) check.findViewById(R.id.rubbish_type)).getText().toString());

        EditText weight = (EditText) check.findViewById(R.id.rubbish_weight);
        // A lone dot is not a number, so the score field is cleared instead of showing a value.
        weight.setText(".");
        assertEquals("", ((TextView) check.findViewById(R.id.get_godle)).getText().toString());
        weight.setText("12.5");
        // Typing 12.5 gives 125 under this type's rule.
        assertEquals("125", ((TextView) check.findViewById(R.id.get_godle)).getText().toString());
        AppFlow.click(check.findViewById(R.id.sure));
        // The resident row is the server's own object, so its score is polled until the 125 has
        // been added.
        AppFlow.waitFor(() -> resident.get("score").getAsInt() == before + 125);
        List<JsonObject> casts = AppFlow.server().store().t("casts");
        // The newest cast is the last one in the table. Its weight is read with getAsInt, so a
        // stored 12.5 reads as 12.
        assertEquals(12, casts.get(casts.size() - 1).get("weight").getAsInt());
    }

    /** The unit's rules carry their unit as text, as the back end sends it: the resident is still found and scored. */
    @Test
    public void scoresWhereTheRuleCarriesUnitText() {
        // Rule 1 gets its unit as the text "kg". The rules Runnable is run after the test.
        AppFlow.row("retrieveTypes", "id", 1).addProperty("metering_units", "kg");
        Activity check = WorkMenu.code(AppFlow.loginManager(), "扫码积分", "13600000001");
        WorkMenu.shows(check, "刘洋");
        AppFlow.click(check.findViewById(R.id.rubbish_type));
        Activity types = AppFlow.next();
        AppFlow.click(WorkMenu.shows(types, "可回收物"));
        Ui.returnResult(check, types);
        ((EditText) check.findViewById(R.id.rubbish_weight)).setText("12.5");
        assertEquals("125", ((TextView) check.findViewById(R.id.get_godle)).getText().toString());
    }

    /** A code that names no resident: the page shows its not-found view. */
    @Test
    public void showsTheNotFoundViewForAnUnknownCode() {
        Activity check = WorkMenu.code(AppFlow.loginManager(), "扫码积分", "13600009999");
        // 13600009999 matches no resident in the table, so the not-found view is expected.
        WorkMenu.showsNotFound(check);
    }
}
