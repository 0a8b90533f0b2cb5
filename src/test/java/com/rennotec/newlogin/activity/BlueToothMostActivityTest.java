/*
 * Exercises the multi-resident weighing screen, reached from the Bluetooth weighing menu's dialog.
 * Both tests pair the scale first, through the helper in the other Bluetooth test, and the
 * customers and casts tables are restored after each. The first test looks a resident up by number
 * and checks that backing out of the type list scores nothing. It then picks a type, types a
 * weight and waits for the score to land. The second checks the not-found view for an unknown
 * number.
 */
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlueToothMostActivityTest {

    /**
     * Restore actions for both tables the scoring touches, run in restore().
     */
    private final Runnable customers = Ui.keep("customers"), casts = Ui.keep("casts");

    @After
    public void restore() {
        customers.run();
        casts.run();
    }

    /**
     * From the Bluetooth entry's "most action" row: residents are looked up one after another by the
     * number typed; a counted type scores the count.
     */
    @Test
    public void scoresACountedCastOfTheResidentLookedUp() {
        BlueToothXunJianActivityTest.pairedScale();
        JsonObject resident = AppFlow.row("customers", "id", 2);
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "蓝牙称重");
        // The menu entry opens a dialog, and this button in it leads to the multi-action screen.
        AppFlow.click(AppFlow.dialog().findViewById(R.id.most_action_aa));
        Activity most = AppFlow.next();
        assertTrue(most instanceof BlueToothMostActivity);
        // With the number field empty, tapping the icon only asks for a number.
        AppFlow.clickAndWait(most.findViewById(R.id.scanner_ico));
        assertEquals("请扫描或输入用户手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) most.findViewById(R.id.scanner_tv)).setText("13600000002");
        AppFlow.click(most.findViewById(R.id.scanner_ico));
        WorkMenu.shows(most, "周婷");

        AppFlow.click(most.findViewById(R.id.rubbish_type));
        Activity leftWithoutChoosing = AppFlow.next();
        // Backing out picks no type, and returnResult hands that outcome to the weighing screen.
        leftWithoutChoosing.onBackPressed();
        Ui.returnResult(most, leftWithoutChoosing);
        // Without a type, no score is shown.
        assertEquals("", ((TextView) most.findViewById(R.id.get_godle)).getText().toString());

        AppFlow.click(most.findViewById(R.id.rubbish_type));
        Activity types = AppFlow.next();
        AppFlow.click(WorkMenu.shows(types, "其他垃圾"));
        Ui.returnResult(most, types);
        ((EditText) most.findViewById(R.id.rubbish_weight)).setText("3");
        // Worked: a weight of 3 of this type shows 6, two points per unit.
        assertEquals("6", ((TextView) most.findViewById(R.id.get_godle)).getText().toString());
        // Read just before submitting, so the wait compares against the score at that moment.
        int before = resident.get("score").getAsInt();
        AppFlow.click(most.findViewById(R.id.sure));
        // The score changes on the stub server after the request, so the test polls until it
        // equals before plus 6.
        AppFlow.waitFor(() -> resident.get("score").getAsInt() == before + 6);
    }

    /** A number that names no resident: the not-found view shows, and the number field stays to type another. */
    @Test
    public void showsTheNotFoundViewForAnUnknownNumber() {
        BlueToothXunJianActivityTest.pairedScale();
        AppFlow.openMenu(AppFlow.loginManager(), "蓝牙称重");
        AppFlow.click(AppFlow.dialog().findViewById(R.id.most_action_aa));
        Activity most = AppFlow.next();
        // The not-found view stays hidden until a lookup fails.
        assertFalse(most.findViewById(R.id.empty_ui).isShown());
        assertTrue(most.findViewById(R.id.scanner_tv).isShown());
        ((EditText) most.findViewById(R.id.scanner_tv)).setText("13600009999");
        AppFlow.click(most.findViewById(R.id.scanner_ico));
        WorkMenu.showsNotFound(most);
        // The number field is still shown after the failure, so another number can be typed.
        assertTrue(most.findViewById(R.id.scanner_tv).isShown());
    }
}
