/*
 * Robolectric tests that launch the app through AppFlow and follow the start screen: the agreement
 * dialog, the version check against the first record of the server's "version" table, the storage
 * permission and update dialog that a newer server code brings, the install intent after
 * downloading, and the routing after a saved login. Every test shares that record. serverVersion
 * rewrites its versionCode relative to the installed version, and restoreVersion puts the seeded
 * code back after each test. The failing-check test removes the record and re-inserts it at index
 * 0 so get(0) finds it again.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;
import com.rennotec.utils.SystemUtil;
import com.rennotec.view.UpdataVersionDialog;
import com.rennotec.view.XieYiDialog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: agreement on first start, update prompt for a newer version, routing by the saved login. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    /**
     * JUnit builds a new instance for every test, so seededVersion is read before that test
     * changes anything.
     */
    private final JsonObject version = AppFlow.server().store().t("version").get(0);
    private final int seededVersion = version.get("versionCode").getAsInt();

    @After
    public void restoreVersion() {
        // Puts the seeded code back so a raised versionCode does not carry past this test.
        version.addProperty("versionCode", seededVersion);
    }

    private void serverVersion(int delta) {
        // With an installed version of 5, delta 1 gives 6, newer than the app, which brings the
        // update dialog. Delta 0 gives 5, equal, which the login tests use to get past the version
        // check.
        version.addProperty("versionCode", SystemUtil.getLocalVersion(RuntimeEnvironment.getApplication()) + delta);
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        Activity welcome = AppFlow.launch();
        assertTrue(AppFlow.dialog() instanceof XieYiDialog);
        // The "no" button of the agreement dialog refuses it.
        AppFlow.click(AppFlow.dialog().findViewById(R.id.no));
        // isFinishing is true once finish() has been called on the start screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aNewerServerVersionIsOfferedDownloadedAndInstalled() {
        serverVersion(1);
        Activity welcome = AppFlow.launch();
        AppFlow.click(AppFlow.dialog().findViewById(R.id.yes));
        // After the agreement is accepted, the permission request comes later, so the test polls
        // until one has been recorded.
        AppFlow.waitFor(() -> shadowOf(welcome).getLastRequestedPermission() != null);
        // Granting the requested permission is what lets the update dialog appear.
        AppFlow.grant(welcome, shadowOf(welcome).getLastRequestedPermission());
        Dialog update = AppFlow.dialog();
        assertTrue(update instanceof UpdataVersionDialog);
        String details = version.get("details").getAsString();
        String shown = ((TextView) update.findViewById(R.id.detail)).getText().toString();
        // Only the text after the last newline of details is compared. When details has no
        // newline, lastIndexOf gives -1, +1 gives 0, and the whole string is used. Passing shown
        // as the message prints the dialog's text on failure.
        assertTrue(shown, shown.contains(details.substring(details.lastIndexOf('\n') + 1)));
        // "update": the package is downloaded from the server and handed to the installer
        AppFlow.click(update.findViewById(R.id.yes));
        AppFlow.waitFor(AppFlow::started);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_VIEW with the APK MIME type is how a downloaded package is handed to the
        // installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the next start, with storage already allowed, offers the update again
        AppFlow.launch();
        AppFlow.waitFor(() -> AppFlow.dialog() instanceof UpdataVersionDialog);
    }

    @Test
    public void aFailedUpdateCheckStillGoesOn() {
        List<JsonObject> versions = AppFlow.server().store().t("version");
        versions.remove(version);   // the check now fails on the server (500)
        try {
            AppFlow.launch();
            AppFlow.click(AppFlow.dialog().findViewById(R.id.yes));
            // With the version check failed, accepting the agreement still starts the guide
            // screen.
            Activity guide = AppFlow.next();
            assertTrue(guide instanceof GuidleActivity);
            // its pages' answer lands here, not in a later test
            AppFlow.waitFor(() -> ((ViewPager) guide.findViewById(R.id.first_viewpager)).getAdapter() != null);
        } finally {
            // Re-inserting at index 0 keeps the field version, taken with get(0), pointing at the
            // first record for later tests.
            versions.add(0, version);
        }
    }

    @Test
    public void aSavedManagerLoginOpensMainActivity() {
        serverVersion(0);
        AppFlow.loginManager();
        AppFlow.launch();
        assertTrue(AppFlow.next() instanceof MainActivity);
    }

    @Test
    public void aSavedShopLoginOpensTheShopScreen() {
        serverVersion(0);
        AppFlow.loginShop();
        AppFlow.launch();
        assertTrue(AppFlow.next() instanceof ShoperMainTabActivity);
    }
}
