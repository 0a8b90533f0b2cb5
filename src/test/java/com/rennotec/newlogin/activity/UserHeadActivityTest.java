/*
 * Marks the manager user as having a face, logs in, and opens the face entry from the third tab's
 * MyFragment. It then taps delete and expects the screen to finish with hasFace false in the
 * store.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A manager with a registered face opens "人脸识别" in "我的" and deletes the face. */
@RunWith(RobolectricTestRunner.class)
public class UserHeadActivityTest {

    @Test
    public void deletesTheManagersFace() {
        // The users row is changed in place, so the flag set here is what the back end returns for
        // the manager.
        JsonObject admin = AppFlow.row("users", "name", AppFlow.MANAGER);
        admin.addProperty("hasFace", true);
        try {
            Activity main = AppFlow.loginManager();
            // Tab index 2 is the third tab, whose MyFragment holds the face entry.
            AppFlow.tab(main, 2);
            AppFlow.click(AppFlow.fragment((FragmentActivity) main, MyFragment.class).getView().findViewById(R.id.face_shibie));
            Activity head = AppFlow.next();
            assertTrue(head instanceof UserHeadActivity);
            AppFlow.clickAndWait(head.findViewById(R.id.delete));
            assertTrue(head.isFinishing());
            assertFalse(admin.get("hasFace").getAsBoolean());
        } finally {
            // hasFace is reset in finally because the users table is not given to Ui.keep here; a
            // failed assertion would otherwise leave the flag set for later tests.
            admin.addProperty("hasFace", false);
        }
    }
}
