package com.rennotec.newlogin.activity;

import android.app.Activity;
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
public class NoSmartXunActivityTest {

    /**
     * Each keep is run in restore() after the test, so the resident's score and the casts written
     * here do not carry into the next test.
     */
    private final Runnable customers = Ui.keep("customers"), casts = Ui.keep("casts");

    @After
    public void restore() {
        customers.run();
        casts.run();
    }

    /** From the menu: the typed resident's types are rated by stars, and the stars go to the resident's score. */
    @Test
    public void ratesTheTypesOfTheTypedResident() {
        JsonObject resident = AppFlow.row("customers", "id", 1);
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        Activity check = WorkMenu.code(main, "非智能巡检", "13600000001");
        // Waiting for the resident's name makes sure the typed code has been looked up before the
        // rating rows are searched.
        WorkMenu.shows(check, "刘洋");
        ((RatingBar) WorkMenu.inRow(WorkMenu.shows(check, "可回收物"), R.id.rb_bar)).setRating(4);
        ((RatingBar) WorkMenu.inRow(WorkMenu.shows(check, "厨余垃圾"), R.id.rb_bar)).setRating(2);
        AppFlow.click(check.findViewById(R.id.sure));
        // Four stars for 可回收物 plus two for 厨余垃圾 add 6 to the score, which is written after the
        // tap, hence the wait.
        AppFlow.waitFor(() -> resident.get("score").getAsInt() == before + 6);
        AppFlow.waitFor(check::isFinishing);
    }
}
