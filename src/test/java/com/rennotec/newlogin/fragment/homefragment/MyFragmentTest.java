/*
 * Logs in as the manager and drives the 我的 tab. Clearing the cache must remove a file written into
 * the cache directory. Checking for an update compares the back end's version with the installed
 * one, and logging out returns to the login screen. Two tests edit the shared version row, and
 * restoreVersion puts it back after each test.
 */
package com.rennotec.newlogin.fragment.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.LoginMainActivity;
import com.rennotec.utils.SystemUtil;
import com.rennotec.view.UpdataVersionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The manager's "我的" tab: clear the cache, check for an update, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * The first row of the back end's version table; its versionCode is what the update check
     * compares with the app's own version.
     */
    private final JsonObject version = AppFlow.server().store().t("version").get(0);
    private final int seededVersion = version.get("versionCode").getAsInt();

    @After
    public void restoreVersion() {
        // Puts back the versionCode read when the test instance was built.
        version.addProperty("versionCode", seededVersion);
    }

    /**
     * Switches to the third bottom tab and returns the view of its MyFragment.
     */
    private static View my(Activity main) {
        AppFlow.tab(main, 2);
        return AppFlow.fragment((FragmentActivity) main, MyFragment.class).getView();
    }

    @Test
    public void clearCacheEmptiesTheCache() throws IOException {
        Activity main = AppFlow.loginManager();
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 8192 bytes, so the cache is not empty before the clear.
            out.write(new byte[8192]);
        }
        View my = my(main);
        AppFlow.click(my.findViewById(R.id.clear_cacah));
        // The clear is confirmed in the dialog and waited for before its toast, the file and the
        // size line are checked.
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // The size line reads 0K once the cache is gone.
        assertEquals("0K", ((TextView) my.findViewById(R.id.cache_size)).getText().toString());
    }

    @Test
    public void checkUpdateSaysTheAppIsUpToDate() {
        Activity main = AppFlow.loginManager();
        // Equal versions count as up to date.
        version.addProperty("versionCode", SystemUtil.getLocalVersion(main));
        AppFlow.clickAndWait(my(main).findViewById(R.id.my_version));
        assertEquals("当前已是最新版本,无需更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdateOffersANewerVersion() {
        Activity main = AppFlow.loginManager();
        // One above the installed version counts as newer.
        version.addProperty("versionCode", SystemUtil.getLocalVersion(main) + 1);
        AppFlow.click(my(main).findViewById(R.id.my_version));
        // The update check first asks for a permission, and the update dialog only appears after
        // that permission is granted.
        AppFlow.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        AppFlow.grant(main, shadowOf(main).getLastRequestedPermission());
        Dialog update = AppFlow.dialog();
        assertTrue(update instanceof UpdataVersionDialog);
        AppFlow.click(update.findViewById(R.id.no));
        // Tapping no closes the dialog.
        assertFalse(update.isShowing());
        // asked again with the permissions held: the dialog comes straight away
        AppFlow.click(my(main).findViewById(R.id.my_version));
        // The permission is already held, so no grant is needed and waiting for the dialog is
        // enough.
        AppFlow.waitFor(() -> AppFlow.dialog() instanceof UpdataVersionDialog);
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        Activity main = AppFlow.loginManager();
        AppFlow.click(my(main).findViewById(R.id.my_exit));
        assertTrue(AppFlow.next() instanceof LoginMainActivity);
        assertTrue(main.isFinishing());
        // Logging out leaves the stored user id empty.
        assertEquals("", SharedPrefUtil.getInstance(main).getString(CommonParam.USER_ID));
    }
}
