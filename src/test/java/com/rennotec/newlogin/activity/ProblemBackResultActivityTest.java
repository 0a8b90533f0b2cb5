/*
 * Drives the problem-report screen reached from the device parameters menu against the shared test
 * back end: it adds a second problem row, checks that both titles are listed, filters by a typed
 * keyword, then opens the remaining row's detail. The problems table is handed to Ui.keep when the
 * test object is built, and the Runnable it returns is run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.deviceparams.DeviceParamsActivityTest;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 问题反馈 of the device parameters: the reported problems, searchable, each opening its detail (待处理 while not handled). */
@RunWith(RobolectricTestRunner.class)
public class ProblemBackResultActivityTest {

    private final Runnable problems = Ui.keep("problems");

    @After
    public void restore() {
        problems.run();
    }

    @Test
    public void listsAndSearchesTheProblems() {
        // Row 1 is deep-copied so that changing the id and texts below leaves the original row
        // untouched; the copy is then stored as row 2.
        JsonObject second = AppFlow.row("problems", "id", 1).deepCopy();
        second.addProperty("id", 2);
        second.addProperty("title", "称重不准");
        second.addProperty("describe", "空桶显示3公斤");
        AppFlow.server().store().t("problems").add(second);

        Activity a = DeviceParamsActivityTest.open("问题反馈");
        assertTrue(a instanceof ProblemBackResultActivity);
        assertEquals("问题反馈", Devices.text(a, com.mivaro.R.id.title));
        View list = a.findViewById(R.id.general_rv);
        // Before any search both rows are listed, the added one first.
        assertEquals(Arrays.asList("称重不准", "投口卡顿"), Devices.rows(list, R.id.pro_title, 2));

        ((EditText) a.findViewById(R.id.key_woard)).setText("称重");
        AppFlow.click(a.findViewById(R.id.search_button_ttt));
        // Only the added row's title contains 称重, so exactly one row remains after the search.
        assertEquals(Arrays.asList("称重不准"), Devices.rows(list, R.id.pro_title, 1));
        AppFlow.click(Devices.row(list, R.id.pro_title, "称重不准").findViewById(R.id.pro_list));
        Activity detail = AppFlow.next();
        assertTrue(detail instanceof ProBackResultDetailActivity);
        // The detail fills in after it opens, so the state text is awaited rather than asserted at
        // once.
        Ui.await(() -> Devices.text(detail, R.id.chuli_fangshi).equals("待处理"));
    }
}
