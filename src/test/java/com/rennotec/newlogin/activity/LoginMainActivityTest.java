/*
 * Drives the login screen end to end through the AppFlow helpers and checks where each login
 * lands: the manager's main screen with its bottom tabs, the shop's tab screen, a refused
 * password, a blank user name, and the saved-account picker shown after logging out. Each test
 * logs in from the start, and the assertions read the live views and Robolectric's latest toast
 * and dialog.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.MyFragment;
import com.rennotec.newlogin.fragment.login.ManagerLoginFragment;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: manager and shop login, a wrong password, an empty field, the saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest {

    @Test
    public void managerLoginReachesMainActivityWithItsThreeTabs() {
        Activity main = AppFlow.loginManager();
        assertTrue(main instanceof MainActivity);
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
        assertEquals(3, menu.size());
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager_view);
        // Tabs are tapped from the last to the first so that each tap moves away from the page
        // already shown, since a ViewPager starts on item 0. Each step checks that the page and
        // the checked menu item agree.
        for (int i = 2; i >= 0; i--) {
            AppFlow.tab(main, i);
            assertEquals(i, pages.getCurrentItem());
            assertTrue(menu.getItem(i).isChecked());
        }
    }

    @Test
    public void aManagerHoldingSeveralRolesLogsIn() {
        JsonObject admin = AppFlow.row("users", "name", AppFlow.MANAGER);
        // The shared user row is changed in place to a comma-separated role list with a trailing
        // comma, to check that login still accepts it.
        admin.addProperty("roleId", "1,2,");
        try {
            assertTrue(AppFlow.loginManager() instanceof MainActivity);
        } finally {
            // This is put back as the number 1 in finally, so a failed login still leaves the row
            // as the other tests expect it.
            admin.addProperty("roleId", 1);
        }
    }

    @Test
    public void shopLoginReachesShoperMainTabActivity() {
        assertTrue(AppFlow.loginShop() instanceof ShoperMainTabActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginMainActivity login = AppFlow.toLogin();
        AppFlow.submitLogin(login, 0, ManagerLoginFragment.class, AppFlow.MANAGER, "wrong-password");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must start no further screen.
        assertFalse(AppFlow.started());
    }

    @Test
    public void emptyUserNameShowsTheScreensOwnMessage() {
        LoginMainActivity login = AppFlow.toLogin();
        AppFlow.submitLogin(login, 0, ManagerLoginFragment.class, "", AppFlow.MANAGER_PASSWORD);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedInAccountIsOfferedAfterLogout() {
        Activity main = AppFlow.loginManager();
        AppFlow.tab(main, 2);
        AppFlow.click(AppFlow.fragment((MainActivity) main, MyFragment.class).getView().findViewById(R.id.my_exit));
        LoginMainActivity login = (LoginMainActivity) AppFlow.next();
        View page = AppFlow.fragment(login, ManagerLoginFragment.class).getView();
        // After logout the user-name field starts empty. The account is offered only through the
        // check_login picker.
        assertEquals("", ((TextView) page.findViewById(R.id.et_login_username)).getText().toString());
        AppFlow.click(page.findViewById(R.id.check_login));
        ListView saved = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // There has been one login so far, so the picker dialog lists exactly one account.
        assertEquals(1, saved.getAdapter().getCount());
        // The row view is built from the adapter and its name is tapped. This fills both the
        // user-name field and the password field.
        AppFlow.click(saved.getAdapter().getView(0, null, saved).findViewById(R.id.user_name));
        assertEquals(AppFlow.MANAGER, ((TextView) page.findViewById(R.id.et_login_username)).getText().toString());
        assertEquals(AppFlow.MANAGER_PASSWORD, ((TextView) page.findViewById(R.id.et_login_pwd)).getText().toString());
    }
}
