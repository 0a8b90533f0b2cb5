package com.rennotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.GuidleActivity;
import com.rennotec.newlogin.activity.LoginMainActivity;
import com.rennotec.newlogin.entity.result.result.bean.ChildrenBean;
import com.rennotec.newlogin.fragment.homefragment.WorkFragment;
import com.rennotec.newlogin.fragment.login.ManagerLoginFragment;
import com.rennotec.newlogin.fragment.login.ShoperLoginFragment;
import com.rennotec.view.UpdataVersionDialog;
import com.rennotec.view.XieYiDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;

/**
 * Goes through the app the way a user does, for the screens' Robolectric tests: the stand-in back end
 * (started once per JVM; the JVM's http proxy points at it, so the app's URLs reach it), the launcher,
 * and the manager and shop logins with the accounts the server seeds (stubs/server/seed.json).
 * From the screen a login returns, tests go on as a user: tab(main, i), openMenu(main, "entry name"),
 * click(view) / clickAndWait(view), next() for the screen the app starts; row(...) and smsCode(...)
 * read the server's store (tests that change it put it back).
 */
public final class AppFlow {

    public static final String MANAGER = "admin";
    public static final String MANAGER_PASSWORD = "admin123";
    public static final String SHOP = "shop";
    public static final String SHOP_PASSWORD = "shop123";
    /** How long a step may wait for the back end and the main looper. */
    public static final long TIMEOUT_MS = 20000;

    private static BackEnd backEnd;
    private static Object application;

    private AppFlow() {
    }

    /** The stand-in back end, started on the first call, with the JVM's http proxy set to it. */
    public static synchronized BackEnd server() {
        // Synchronized, so the back end starts and is made the proxy only once per JVM, on a free
        // port.
        if (backEnd == null) {
            backEnd = BackEnd.start(0);
            BackEnd.useAsProxy(backEnd);
        }
        return backEnd;
    }

    /** Starts the app from its launcher intent (WelComeActivity), as Android does. */
    public static Activity launch() {
        server();
        // Resets the app's singletons only if Robolectric's Application has changed since the last
        // call.
        freshProcess();
        Context ctx = RuntimeEnvironment.getApplication();
        return start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
    }

    /** Creates, starts and resumes the activity an intent names, then lets the main looper run. */
    public static Activity start(Intent intent) {
        try {
            // The intent must name its component; an implicit intent has none to build from.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts another activity, and starts it. */
    public static Activity next() {
        waitFor(AppFlow::started);
        // getNextStartedActivity takes the intent, so started() is false again until the app
        // starts another.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** From the launcher to the login screen as on a first start: agree to the privacy terms, answer an
     *  update prompt with "later" (granting the storage permission it asks for first), skip the guide. */
    public static LoginMainActivity toLogin() {
        Activity a = launch();
        // The permission request answered last. The wait below treats only a different request as
        // new, so one request is never answered twice.
        ShadowActivity.PermissionsRequest answered = null;
        while (!(a instanceof LoginMainActivity)) {
            if (a instanceof GuidleActivity) {
                click(a.findViewById(R.id.red_point));
            }
            final Activity cur = a;
            final ShadowActivity.PermissionsRequest done = answered;
            // Three things can move the start on: a started screen, one of the app's dialogs, or a
            // new permission request.
            waitFor(() -> started() || dialog() != null
                    || (shadowOf(cur).getLastRequestedPermission() != null && shadowOf(cur).getLastRequestedPermission() != done));
            Dialog d = dialog();
            // A started screen wins over a dialog still showing on the old screen.
            if (started()) {
                a = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            } else if (d instanceof XieYiDialog) {
                click(d.findViewById(R.id.yes));
            } else if (d instanceof UpdataVersionDialog) {
                click(d.findViewById(R.id.no));
            } else {
                // Reached only through a new permission request, the last thing the wait accepts.
                answered = shadowOf(cur).getLastRequestedPermission();
                grant(cur, answered);
            }
        }
        return (LoginMainActivity) a;
    }

    /** Logs in with the seeded manager account and returns the screen the app opens: MainActivity. */
    public static Activity loginManager() {
        return login(0, ManagerLoginFragment.class, MANAGER, MANAGER_PASSWORD);
    }

    /** Logs in with the seeded shop account and returns the screen the app opens: ShoperMainTabActivity. */
    public static Activity loginShop() {
        return login(1, ShoperLoginFragment.class, SHOP, SHOP_PASSWORD);
    }

    private static Activity login(int tab, Class<? extends Fragment> page, String user, String password) {
        LoginMainActivity login = toLogin();
        submitLogin(login, tab, page, user, password);
        // Success means the app started a screen. Otherwise the latest toast's text explains the
        // failure.
        if (!started()) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
        return next();
    }

    /** On the login screen: opens the tab, types the account, ticks the agreement, taps login and waits
     *  for the app's answer (a started screen or a toast). */
    public static void submitLogin(LoginMainActivity login, int tab, Class<? extends Fragment> page, String user, String password) {
        View v = loginPage(login, tab, page);
        ((EditText) v.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) v.findViewById(R.id.et_login_pwd)).setText(password);
        ((CheckBox) v.findViewById(R.id.check)).setChecked(true);
        clickAndWait(v.findViewById(R.id.bt_submit_login));
    }

    /** On the login screen: opens the tab (0 manager, 1 shop) and returns its page's view. */
    public static View loginPage(LoginMainActivity login, int tab, Class<? extends Fragment> page) {
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(tab).select();
        idle();
        return fragment(login, page).getView();
    }

    /** Taps a view and waits until the app answers with a toast or a started screen. */
    public static void clickAndWait(View view) {
        // Counted before the tap, so a toast shown earlier does not end the wait.
        int toasts = ShadowToast.shownToastCount();
        click(view);
        waitFor(() -> ShadowToast.shownToastCount() > toasts || started());
    }

    /** Taps a view as a user does (the app drops taps that come too fast, so a moment passes first). */
    public static void click(View view) {
        // One second of looper time passes first, so the tap is not taken as too fast after the
        // last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (!view.isEnabled()) {
            throw new AssertionError("not enabled: " + view);
        }
        view.performClick();
        idle();
    }

    /** Taps the i-th item of the screen's bottom navigation (MainActivity, ShoperMainTabActivity). */
    public static void tab(Activity main, int i) {
        click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(i));
    }

    /** On the manager's main screen: opens the work tab, then the menu group that holds the entry
     *  (by its name, as the back end's menu gives it), and taps the entry. */
    public static void openMenu(Activity main, String entry) {
        tab(main, 0);
        WorkFragment work = fragment((FragmentActivity) main, WorkFragment.class);
        TabLayout groups = (TabLayout) work.getView().findViewById(R.id.tablayout);
        for (int g = 0; g < groups.getTabCount(); g++) {
            groups.getTabAt(g).select();
            idle();
            for (Fragment page : work.getChildFragmentManager().getFragments()) {
                // Skips pages of groups not selected, and pages with no view yet.
                if (!page.getUserVisibleHint() || page.getView() == null) {
                    continue;
                }
                GridView grid = (GridView) page.getView().findViewById(R.id.my_gridview);
                ListAdapter items = grid.getAdapter();
                for (int i = 0; items != null && i < items.getCount(); i++) {
                    // Exact match on the name from the back end's menu.
                    if (entry.equals(((ChildrenBean) items.getItem(i)).name)) {
                        // The same one-second gap as in click(), so the item tap is not dropped.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        grid.performItemClick(items.getView(i, null, grid), i, items.getItemId(i));
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** The fragment of that class the activity (or one of its fragments) holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // Searches one level of child fragments, and only in added fragments.
            if (f.isAdded()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        return cls.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in " + activity);
    }

    /** Answers the last permission request of the activity as granted. */
    public static void grant(Activity activity, ShadowActivity.PermissionsRequest request) {
        // Every requested permission is granted in the shadow application and in the result passed
        // to the activity.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
    }

    /** The app's own dialog on screen (not the loading dialog), or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The package prefix leaves out the loading dialog and any other dialog not from
        // com.rennotec.view; a dismissed dialog counts as none.
        return d != null && d.isShowing() && d.getClass().getName().startsWith("com.rennotec.view.") ? d : null;
    }

    /** True when the app has started an activity that nobody has taken yet. */
    public static boolean started() {
        // peek leaves the intent in place; next() and toLogin() take it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the back end answers on background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Idles before each check, so work the back end's answers posted to the main looper
            // runs first.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first record of a back-end table whose field reads as the value (live: changes show in the server). */
    public static JsonObject row(String table, String field, Object value) {
        for (JsonObject o : server().store().t(table)) {
            // Compared as strings: the value 5 matches the JSON number 5 and the string "5".
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        throw new AssertionError("no " + table + " with " + field + "=" + value);
    }

    /** The last phone code the back end "sent" to the number. */
    public static String smsCode(String phone) {
        // The last matching row wins; null when the number has none.
        String code = null;
        for (JsonObject m : server().store().t("sms")) {
            if (m.get("phone").getAsString().equals(phone)) {
                code = m.get("code").getAsString();
            }
        }
        return code;
    }

    /**
     * Each test gets a new Application from Robolectric, but the app's singletons live on in the JVM;
     * on a new Application they are reset as a new process would have them.
     */
    public static void freshProcess() {
        // Compares references: repeated calls in one test keep the state built so far.
        if (application == RuntimeEnvironment.getApplication()) {
            return;
        }
        application = RuntimeEnvironment.getApplication();
        reset("com.rennotec.manager.modulepublic.utils.SharedPrefUtil", "sharedPrefUtil", null);
        // Zero, so the first tap of a new test is not taken as too fast.
        reset("com.rennotec.manager.modulepublic.utils.FastClickLimitUtil", "lastClickTime", 0L);
    }

    private static void reset(String cls, String field, Object value) {
        try {
            Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
