/*
 * Covers the manager-side forgotten-password screen opened from the manager login fragment. One
 * test does a full reset with the phone code, and the other checks that two differing passwords
 * are refused. Both tests reach the screen through open(), which returns the activity that
 * AppFlow.next yields after the click. The reset test saves the driver row's password first and
 * restores it in finally, because its assertion reads the changed row.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.login.ManagerLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A manager's forgotten password, from the login screen: phone code, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The cb_remerber view of the manager fragment is the way into this screen for both tests.
     */
    private static Activity open() {
        LoginMainActivity login = AppFlow.toLogin();
        AppFlow.click(AppFlow.fragment(login, ManagerLoginFragment.class).getView().findViewById(R.id.cb_remerber));
        return AppFlow.next();
    }

    @Test
    public void resetsThePasswordWithThePhoneCode() {
        JsonObject driver = AppFlow.row("users", "name", "driver");
        String password = driver.get("password").getAsString();
        try {
            Activity forget = open();
            String phone = driver.get("mobile").getAsString();
            type(forget, R.id.user_phone, phone);
            AppFlow.clickAndWait(forget.findViewById(R.id.get_code));
            // The label turning into a countdown ending in 秒后重新获取 shows that the code request went
            // through and the resend timer started.
            assertTrue(((TextView) forget.findViewById(R.id.get_code)).getText().toString().endsWith("秒后重新获取"));
            type(forget, R.id.ed_code, AppFlow.smsCode(phone));
            type(forget, R.id.user_password, "abc12345");
            type(forget, R.id.agin_user_password, "abc12345");
            AppFlow.click(forget.findViewById(R.id.regist));
            AppFlow.waitFor(forget::isFinishing);
            // The row object itself must now hold the new password, which shows the request
            // reached the store.
            assertEquals("abc12345", driver.get("password").getAsString());
        } finally {
            driver.addProperty("password", password);
        }
    }

    @Test
    public void differentRepeatedPasswordIsRefused() {
        Activity forget = open();
        // No code is requested here. The toast is read right after the click without waiting, so
        // the mismatch must be caught before anything is sent, and any phone and code will do.
        type(forget, R.id.user_phone, "13900000002");
        type(forget, R.id.ed_code, "123456");
        type(forget, R.id.user_password, "abc12345");
        type(forget, R.id.agin_user_password, "abc12346");
        AppFlow.click(forget.findViewById(R.id.regist));
        assertEquals("两次输入密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
