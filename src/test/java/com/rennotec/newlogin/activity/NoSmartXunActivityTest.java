/*
 * Tests the non-smart inspection screen opened from the work menu with a resident code. Each waste
 * type row is rated with stars, and submitting adds the stars to the resident's score. A second
 * test takes a type's photo through the camera and crop screens, then destroys the screen while
 * the photo is still being handled. It waits for the answer to land in the screen's map field. The
 * customers and casts Runnables are run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoSmartXunActivityTest {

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
        WorkMenu.shows(check, "刘洋");
        ((RatingBar) WorkMenu.inRow(WorkMenu.shows(check, "可回收物"), R.id.rb_bar)).setRating(4);
        ((RatingBar) WorkMenu.inRow(WorkMenu.shows(check, "厨余垃圾"), R.id.rb_bar)).setRating(2);
        AppFlow.click(check.findViewById(R.id.sure));
        // 4 stars plus 2 stars: the resident's score grows by 6.
        AppFlow.waitFor(() -> resident.get("score").getAsInt() == before + 6);
        // After the save the screen finishes itself.
        AppFlow.waitFor(check::isFinishing);
    }

    /** A type's photo still going up when the user leaves: its answer reaches the closed screen without a crash. */
    @Test
    public void photoAnsweredAfterLeavingLoadsIntoNoClosedScreen() throws Exception {
        AppFlow.openMenu(AppFlow.loginManager(), "非智能巡检");
        ((EditText) AppFlow.dialog().findViewById(R.id.ed_code)).setText("13600000001");
        AppFlow.click(AppFlow.dialog().findViewById(R.id.commint_ok));
        AppFlow.waitFor(AppFlow::started);
        // The started intent is taken off the application and built into a controller here, so the
        // test can drive the screen's lifecycle and destroy it later.
        ActivityController<NoSmartXunActivity> screen = Robolectric.buildActivity(NoSmartXunActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity check = screen.get();
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(check, "可回收物"), R.id.iv));
        Ui.pass(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The camera is started for a result, with EXTRA_OUTPUT naming where the photo goes.
        Intent camera = shadowOf(check).getNextStartedActivityForResult().intent;
        // A 360 by 360 JPEG at quality 90 is written to that Uri, so the screen finds a real image
        // when the camera returns.
        try (OutputStream out = check.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The camera's result starts a crop screen, and the crop screen's OK result hands the
        // photo on.
        Intent crop = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The screen is destroyed while the photo's request is still open.
        screen.pause().stop().destroy();
        // The screen's map field is read once by reflection. The same map object is then polled
        // until an entry appears after the screen has closed.
        Map<?, ?> photos = ReflectionHelpers.getField(check, "map");
        AppFlow.waitFor(() -> !photos.isEmpty());
    }
}
