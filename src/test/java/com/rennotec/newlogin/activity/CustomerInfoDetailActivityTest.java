/*
 * Robolectric test of the resident detail screen, reached by scanning a code on the 打印居民二维码 list.
 * It checks the resident's name, cast weight and score. It then raises the score by 10 in place
 * and binds the card C0010 from the same screen. Each change is checked both on screen and in the
 * stored resident row. The Runnables from Ui.keep for customers and scoreChanges are run after
 * each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerInfoDetailActivityTest {

    private final Runnable customers = Ui.keep("customers"), scoreChanges = Ui.keep("scoreChanges");

    @After
    public void restore() {
        customers.run();
        scoreChanges.run();
    }

    /** From the resident list's scan: the resident of the code with the weights of their casts, the score edited in place, and a card bound from here. */
    @Test
    public void showsTheScannedResidentAndEditsAndBinds() {
        // The row for resident 2 is read before the edits, so its score and serialNumber can be
        // checked after them.
        JsonObject resident = AppFlow.row("customers", "id", 2);
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "打印居民二维码");
        Activity list = AppFlow.next();
        AppFlow.click(list.findViewById(R.id.scanner_search));
        Dialog scan = AppFlow.dialog();
        ((EditText) scan.findViewById(R.id.ed_code)).setText("13600000002");
        AppFlow.click(scan.findViewById(R.id.commint_ok));
        Activity detail = AppFlow.next();
        WorkMenu.shows(detail, "周婷");
        // The detail must show the weight of the resident's casts in grams, here 800克.
        WorkMenu.shows(detail, "800克");
        WorkMenu.shows(detail, String.valueOf(before));

        AppFlow.click(detail.findViewById(R.id.edit));
        Dialog edit = AppFlow.dialog();
        ((EditText) edit.findViewById(R.id.fix_score)).setText("10");
        ((EditText) edit.findViewById(R.id.cause)).setText("补录");
        // This is a plain click, not a waiting one. The waiting WorkMenu.shows on the next line
        // covers the reply.
        AppFlow.click(edit.findViewById(R.id.yes));
        WorkMenu.shows(detail, String.valueOf(before + 10));
        // The stored score must match the shown one, e.g. 50 + 10 = 60.
        assertEquals(before + 10, resident.get("score").getAsInt());

        AppFlow.click(detail.findViewById(R.id.bind_card));
        // Binding uses the same scan dialog layout as the opening lookup.
        scan = AppFlow.dialog();
        ((EditText) scan.findViewById(R.id.ed_code)).setText("C0010");
        AppFlow.click(scan.findViewById(R.id.commint_ok));
        Activity bind = AppFlow.next();
        AppFlow.click(bind.findViewById(R.id.sure));
        // Confirming the bind opens a new screen, which must show the card number.
        Activity again = AppFlow.next();
        WorkMenu.shows(again, "C0010");
        assertEquals("C0010", resident.get("serialNumber").getAsString());
    }
}
