/*
 * Tests the city/county grading screen, reached by typing a resident code from the manager menu.
 * Picking one option in each of two radio groups shows their sum; submitting closes the screen,
 * toasts success and raises the resident's score by that sum. Two tests add a photo through the
 * grid's add cell, a permission grant and a faked capture, then check that the upload is scaled
 * down and that it still arrives with plain http blocked. Another test checks that an unknown code
 * shows the not-found view. The customers and cityScores tables are snapshotted at construction
 * and restored after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityCountyScoActivityTest {

    /**
     * Both snapshots are taken when the test instance is built, before any test body changes the
     * tables.
     */
    private final Runnable customers = Ui.keep("customers"), cityScores = Ui.keep("cityScores");

    @After
    public void restore() {
        customers.run();
        cityScores.run();
    }

    /** From the menu: the typed resident gets a person and a household grade; their sum is the score given. */
    @Test
    public void givesTheSumOfTheTwoGrades() {
        JsonObject resident = AppFlow.row("customers", "id", 1);
        // The score is captured before grading because the same row object is read again after
        // submission to see the server's change.
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        Activity grade = WorkMenu.code(main, "市县评分", "13600000001");
        WorkMenu.shows(grade, "刘洋");
        AppFlow.click(WorkMenu.text(grade.findViewById(R.id.rg_01), "优秀"));
        AppFlow.click(WorkMenu.text(grade.findViewById(R.id.rg), "合格"));
        // The total appears before submitting. With these two grades it is 3, the exact amount
        // later added to the score.
        assertEquals("3", ((TextView) grade.findViewById(R.id.total_tv)).getText().toString());
        AppFlow.click(grade.findViewById(R.id.sure));
        // Submission is asynchronous: the screen finishes only after the answer, so the toast and
        // score are checked after this wait.
        AppFlow.waitFor(grade::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 3, resident.get("score").getAsInt());
    }

    /** A photo taken through the grid's add button ("拍照") shows in the grid and goes up with the score,
     *  cut down to the screen's 800 pixels. */
    @Test
    public void sendsATakenPhotoWithTheScore() throws Exception {
        Activity grade = WorkMenu.code(AppFlow.loginManager(), "市县评分", "13600000001");
        WorkMenu.shows(grade, "刘洋");
        // External storage is reported as mounted before the photo option is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView grid = (RecyclerView) grade.findViewById(R.id.recycleview_show);
        // With no photo yet, the grid's first child is the add cell.
        AppFlow.click(grid.getChildAt(0).findViewById(R.id.photo_image));
        // Advances the clock by 1000 ms before the latest dialog, the option sheet opened by the
        // click, is read.
        Ui.pass(1000);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拍照", sheet.getListView().getAdapter().getItem(0));
        sheet.getListView().performItemClick(null, 0, 0);
        // Grants exactly the permission the screen last requested, so the capture can continue.
        AppFlow.grant(grade, shadowOf(grade).getLastRequestedPermission());
        Ui.takePhoto(grade);
        // Two items: the taken photo and the add cell.
        assertEquals(2, grid.getAdapter().getItemCount());
        AppFlow.click(WorkMenu.text(grade.findViewById(R.id.rg_01), "优秀"));
        AppFlow.click(grade.findViewById(R.id.sure));
        AppFlow.waitFor(grade::isFinishing);
        List<JsonObject> scores = AppFlow.server().store().t("cityScores");
        // Reads the width of the image at the newest score row's url. 800 shows the photo was
        // scaled down before upload.
        assertEquals(800, Ui.imageWidth(scores.get(scores.size() - 1).get("imgUrl").getAsString()));
    }

    /** The photo, the user id in its address, goes up over https: with plain http closed the score with it still lands. */
    @Test
    public void sendsThePhotoOverHttps() throws Exception {
        Activity grade = WorkMenu.code(AppFlow.loginManager(), "市县评分", "13600000001");
        WorkMenu.shows(grade, "刘洋");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFlow.click(((RecyclerView) grade.findViewById(R.id.recycleview_show)).getChildAt(0).findViewById(R.id.photo_image));
        Ui.pass(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppFlow.grant(grade, shadowOf(grade).getLastRequestedPermission());
        Ui.takePhoto(grade);
        AppFlow.click(WorkMenu.text(grade.findViewById(R.id.rg_01), "优秀"));
        List<JsonObject> scores = AppFlow.server().store().t("cityScores");
        // Counted just before submitting, so the later check proves exactly one new row.
        int before = scores.size();
        // Returns the runnable that reopens plain http. The finally block runs it even if the wait
        // fails, so later tests keep plain http.
        Runnable reopen = Ui.closePlainHttp();
        try {
            AppFlow.click(grade.findViewById(R.id.sure));
            AppFlow.waitFor(grade::isFinishing);
        } finally {
            reopen.run();
        }
        assertEquals(before + 1, scores.size());
    }

    /** A code that names no resident: the page shows its not-found view. */
    @Test
    public void showsTheNotFoundViewForAnUnknownCode() {
        Activity grade = WorkMenu.code(AppFlow.loginManager(), "市县评分", "13600009999");
        WorkMenu.showsNotFound(grade);
    }
}
