/*
 * Acts as a scanner gun on the 定点巡检 screen. Each digit of a resident's phone is sent as a key
 * press and Enter ends the code. The resident's card and rating rows then appear, and three stars
 * on one row must raise that resident's score in the store by 3. Ui.keep snapshots the customers
 * and casts tables, and the @After method puts them back after each test.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoSmartXunDingDianActivityTest {

    /**
     * Both snapshots are taken when the test instance is built, before the test changes any row.
     */
    private final Runnable customers = Ui.keep("customers"), casts = Ui.keep("casts");

    @After
    public void restore() {
        customers.run();
        casts.run();
    }

    /** From the menu: the code the scanner gun types in finds the resident; the stars rated go to the score. */
    @Test
    public void ratesTheResidentTheScannerGunReads() {
        JsonObject resident = AppFlow.row("customers", "id", 2);
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "定点巡检");
        Activity check = AppFlow.next();
        for (char c : "13600000002".toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so adding the digit turns '7' into
            // KEYCODE_7. Only ACTION_DOWN is sent.
            check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WorkMenu.shows(check, "周婷");
        ((RatingBar) WorkMenu.inRow(WorkMenu.shows(check, "有害垃圾"), R.id.rb_bar_a)).setRating(3);
        AppFlow.click(check.findViewById(R.id.sure));
        // The score update is asynchronous; the wait ends when the row shows before + 3, so 10
        // becomes 13.
        AppFlow.waitFor(() -> resident.get("score").getAsInt() == before + 3);
    }
}
