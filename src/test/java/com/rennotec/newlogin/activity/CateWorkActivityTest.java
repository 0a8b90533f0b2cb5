/*
 * Robolectric test of the score-change screen opened from the manager menu. It logs in, lists the
 * organisation's residents through the search button and edits one resident's score through that
 * row's dialog. editScore is the shared path for each edit. The test checks the refusal toast and
 * then the stored score. The Runnables from Ui.keep for the two tables the edits write to are run
 * after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CateWorkActivityTest {

    private final Runnable customers = Ui.keep("customers"), scoreChanges = Ui.keep("scoreChanges");

    @After
    public void restore() {
        customers.run();
        scoreChanges.run();
    }

    /**
     * Opens the fix-score dialog of the row that shows the given text, fills in the change and the
     * cause, then confirms and waits.
     */
    static void editScore(Activity list, String row, String change, String cause) {
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(list, row), R.id.fix_score));
        Dialog d = AppFlow.dialog();
        ((EditText) d.findViewById(R.id.fix_score)).setText(change);
        ((EditText) d.findViewById(R.id.cause)).setText(cause);
        AppFlow.clickAndWait(d.findViewById(R.id.yes));
    }

    /** From the menu: the organization's residents are searched; a score change that would go below zero is refused. */
    @Test
    public void changesTheScoreOfAResidentFound() {
        JsonObject resident = AppFlow.row("customers", "id", 1);
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "修改积分");
        Activity list = AppFlow.next();
        AppFlow.click(list.findViewById(com.mivaro.R.id.search_button));
        WorkMenu.shows(list, "刘洋");
        // The search must list more than one resident, so the edit picks out one row among
        // several.
        assertTrue(((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount() > 1);

        // With a stored score of 50 the change is "-51", one point more than the resident holds,
        // so it would end at -1 and must be refused.
        editScore(list, "刘洋", String.valueOf(-before - 1), "扣除");
        assertEquals("积分不足,无法扣除", ShadowToast.getTextOfLatestToast());
        editScore(list, "刘洋", "30", "补录");
        // Polls the same row until it holds the new sum, e.g. 50 + 30 = 80, instead of reading it
        // only once.
        AppFlow.waitFor(() -> resident.get("score").getAsInt() == before + 30);
        WorkMenu.shows(list, String.valueOf(before + 30));
    }
}
