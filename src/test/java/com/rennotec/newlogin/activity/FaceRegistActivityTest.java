/*
 * Drives the manager's face registration from start to end: log in, open the face entry on the
 * third tab, act as the camera app, then check the result. The camera part reads the capture
 * intent the activity started, writes a JPEG into the output Uri the app supplied, and hands the
 * result back. The test then checks the success toast and the hasFace flag on the admin row. The
 * finally block sets that flag back to false, so later tests again see a manager without a face.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.MyFragment;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A manager without a face opens "人脸识别" in "我的", takes a photo and registers it. */
@RunWith(RobolectricTestRunner.class)
public class FaceRegistActivityTest {

    @Test
    public void registersThePhotoTakenWithTheFrontCamera() throws IOException {
        JsonObject admin = AppFlow.row("users", "name", AppFlow.MANAGER);
        try {
            Activity main = AppFlow.loginManager();
            // Tab index 2 hosts MyFragment; the cast below needs the main activity to be a
            // FragmentActivity.
            AppFlow.tab(main, 2);
            AppFlow.click(AppFlow.fragment((FragmentActivity) main, MyFragment.class).getView().findViewById(R.id.face_shibie));
            Activity face = AppFlow.next();
            assertTrue(face instanceof FaceRegistActivity);
            // the camera app: takes the picture into the file it was given
            Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The app must ask for the front camera: the extra is 1 here, while -1 would mean it
            // was never set.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            assertEquals(1, camera.getIntExtra("android.intent.extras.CAMERA_FACING", -1));
            // Writing JPEG bytes to the Uri the app put in EXTRA_OUTPUT is what a camera app does.
            // The try-with-resources closes the stream before the result is delivered, so the app
            // reads a complete file.
            try (OutputStream out = face.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // receiveResult is given the same intent the activity started, so onActivityResult
            // sees the request code that activity used.
            shadowOf(face).receiveResult(camera, Activity.RESULT_OK, new Intent());
            // Registration runs asynchronously, and the activity finishing marks its end. Only
            // after that are the toast and the flag checked.
            AppFlow.waitFor(face::isFinishing);
            assertEquals("人脸注册成功", ShadowToast.getTextOfLatestToast());
            assertTrue(admin.get("hasFace").getAsBoolean());
        } finally {
            // Runs even when an assertion fails, because other tests share the same row.
            admin.addProperty("hasFace", false);
        }
    }
}
