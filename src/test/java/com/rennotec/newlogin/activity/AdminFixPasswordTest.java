/*
 * Covers changing the password from the profile tab against the stub back end. A correct old
 * password with matching new entries sends the manager back to login and changes the stored
 * record. A wrong old password shows the server's own message. open() and type() are the shared
 * steps: open() logs in and reaches the screen, and type() fills it.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The signed-in manager changes the password from the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class AdminFixPasswordTest {

    /**
     * Logs in, switches to tab 2, taps the change-password entry and returns the screen that
     * opened.
     */
    private static Activity open() {
        Activity main = AppFlow.loginManager();
        AppFlow.tab(main, 2);
        AppFlow.click(AppFlow.fragment((FragmentActivity) main, MyFragment.class).getView().findViewById(R.id.fix_password));
        return AppFlow.next();
    }

    /**
     * Fills the three fields in screen order: the old password, the new one, and the new one
     * repeated.
     */
    private static void type(Activity a, String old, String pwd, String again) {
        ((TextView) a.findViewById(R.id.user_password)).setText(old);
        ((TextView) a.findViewById(R.id.agin_user_password)).setText(pwd);
        ((TextView) a.findViewById(R.id.sure_user_password)).setText(again);
    }

    @Test
    public void changesThePasswordAndReturnsToLogin() {
        // Taken before the change, so the same record object can be read after the request and
        // reset in the finally block.
        JsonObject admin = AppFlow.row("users", "name", AppFlow.MANAGER);
        try {
            Activity fix = open();
            assertEquals("请输入原密码", ((TextView) fix.findViewById(R.id.user_password)).getHint().toString());
            assertEquals("请输入新密码", ((TextView) fix.findViewById(R.id.agin_user_password)).getHint().toString());
            assertEquals("请再次输入新密码", ((TextView) fix.findViewById(R.id.sure_user_password)).getHint().toString());
            type(fix, AppFlow.MANAGER_PASSWORD, "admin456", "admin456");
            AppFlow.click(fix.findViewById(R.id.regist));
            // A successful change leads straight to the login screen.
            assertTrue(AppFlow.next() instanceof LoginMainActivity);
            // The record read before the change now holds the new password.
            assertEquals("admin456", admin.get("password").getAsString());
        } finally {
            // Puts the manager's password back even when an assertion fails, since later logins
            // use the usual one.
            admin.addProperty("password", AppFlow.MANAGER_PASSWORD);
        }
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        Activity fix = open();
        type(fix, "nothis123", "admin456", "admin456");
        // Waits for the server's reply, because the toast appears only once the request returns.
        AppFlow.clickAndWait(fix.findViewById(R.id.regist));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
    }
}
