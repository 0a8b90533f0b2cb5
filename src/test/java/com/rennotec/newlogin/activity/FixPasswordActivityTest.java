/*
 * Resets a shop account's password through the forgotten-password screen reached from the shop
 * login tab, then logs in with the new password. The code typed into ed_code is the one
 * AppFlow.smsCode returns for the phone, so get_code must be pressed before it is read. The
 * finally block writes AppFlow.SHOP_PASSWORD back into the seller row so other tests can still log
 * in.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.login.ShoperLoginFragment;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shop's forgotten password, from the shop login tab: phone code, new password, log in with it. */
@RunWith(RobolectricTestRunner.class)
public class FixPasswordActivityTest {

    /**
     * Sets the text directly without sending key events, so only listeners on text changes notice
     * it.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetsTheShopPasswordAndLogsInWithIt() {
        JsonObject shop = AppFlow.row("sellers", "userName", AppFlow.SHOP);
        try {
            LoginMainActivity login = AppFlow.toLogin();
            // Page 1 of the login pager is the shop login. Its cb_remerber view opens the
            // forgotten-password screen, as the title check below confirms.
            AppFlow.click(AppFlow.loginPage(login, 1, ShoperLoginFragment.class).findViewById(R.id.cb_remerber));
            Activity fix = AppFlow.next();
            assertEquals("忘记密码", ((TextView) fix.findViewById(R.id.title)).getText().toString());
            String phone = shop.get("mobile").getAsString();
            type(fix, R.id.user_phone, phone);
            // The code request has to be handled before smsCode is asked for the code, hence the
            // click with a wait.
            AppFlow.clickAndWait(fix.findViewById(R.id.get_code));
            type(fix, R.id.ed_code, AppFlow.smsCode(phone));
            type(fix, R.id.user_password, "shop4567");
            type(fix, R.id.agin_user_password, "shop4567");
            AppFlow.click(fix.findViewById(R.id.regist));
            // After the reset the app returns to a login screen; the cast fails if it lands
            // anywhere else.
            LoginMainActivity again = (LoginMainActivity) AppFlow.next();
            AppFlow.submitLogin(again, 1, ShoperLoginFragment.class, AppFlow.SHOP, "shop4567");
            assertTrue(AppFlow.next() instanceof ShoperMainTabActivity);
        } finally {
            shop.addProperty("passWord", AppFlow.SHOP_PASSWORD);
        }
    }
}
