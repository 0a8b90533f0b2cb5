/*
 * Tests the pick-up screen reached from the manager's work menu against the fake server's
 * "pickups" table. It covers confirming and refusing waiting pick-ups, finishing one with a type,
 * weight and amount, opening the detail of finished and cancelled ones, and searching by name.
 * Each test logs in, opens the screen by its menu title and picks a tab with list(). It then taps
 * row buttons and checks both the dialogs or screens that open and the fields written to the
 * server row. Ui.keep's Runnable for that table is run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.re_back.CancelFragment;
import com.rennotec.newlogin.fragment.re_back.FinishFragment;
import com.rennotec.newlogin.fragment.re_back.WaitForHomeFragment;
import com.rennotec.newlogin.fragment.re_back.WaitForReBackFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 上门回收: the four lists of pick-ups, confirming, refusing, finishing one, its detail and the search. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeReBackActivityTest {

    /**
     * JUnit builds a new instance for every test, so Ui.keep is called before each test and its
     * Runnable is run by restorePickups after it.
     */
    private final Runnable restore = Ui.keep("pickups");

    @After
    public void restorePickups() {
        restore.run();
    }

    private static JsonObject pickup(int id) {
        // Looks up the server's row by id on each call, so assertions see its latest state. get()
        // throws if no row has that id.
        return AppFlow.server().store().t("pickups").stream().filter(p -> p.get("id").getAsInt() == id).findFirst().get();
    }

    /** Opens 上门回收 from the work menu, shows the tab and returns its list once it has loaded. */
    private static ViewGroup list(Activity a, int tab, Class<? extends Fragment> page) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // The tab's fragment is found by class, so the tab index and the page class passed in must
        // match.
        ViewGroup rv = (ViewGroup) AppFlow.fragment((NewHomeReBackActivity) a, page).getView().findViewById(R.id.general_rv);
        // Lists load from the server. Waiting for a first child keeps later row lookups from
        // running on an empty list.
        Ui.await(() -> rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void confirmsAndRefusesPickUpsWaitingForConfirmation() {
        Activity a = Ui.menu(AppFlow.loginManager(), "上门回收");
        assertEquals("上门回收", ((TextView) a.findViewById(R.id.title)).getText().toString());
        ViewGroup rv = list(a, 0, WaitForReBackFragment.class);
        String rows = Ui.texts(rv);
        // Tab 0 holds the pick-ups waiting for confirmation: 刘洋 and 周婷, but not 孙磊, who is found
        // under tab 1.
        assertTrue(rows, rows.contains("刘洋") && rows.contains("周婷") && !rows.contains("孙磊"));

        AppFlow.click(Ui.row(rv, "刘洋").findViewById(R.id.sure_shangm));
        View confirm = AppFlow.dialog().findViewById(R.id.sure_sure).getRootView();
        // Picks the second time slot. The stored goTime is expected to end with "8点左右".
        Ui.choose((Spinner) confirm.findViewById(R.id.data), 1);
        ((EditText) confirm.findViewById(R.id.sure_cause)).setText("带上秤");
        AppFlow.clickAndWait(confirm.findViewById(R.id.sure_sure));
        // Confirming sets order_state of pick-up 1 to 1.
        assertEquals(1, pickup(1).get("order_state").getAsInt());
        assertTrue(pickup(1).get("goTime").getAsString().endsWith("8点左右"));

        AppFlow.click(Ui.row(rv, "周婷").findViewById(R.id.re_shangm));
        View refuse = AppFlow.dialog().findViewById(R.id.sure).getRootView();
        Ui.choose((Spinner) refuse.findViewById(R.id.spinnerButton), 1);
        ((EditText) refuse.findViewById(R.id.cause)).setText("电话不通&改天再约");
        // The cause text holds an ampersand and must come back unchanged in reserveremark.
        // Refusing sets order_state 2 and stores the reason picked at spinner index 1 as
        // refuseName.
        AppFlow.clickAndWait(refuse.findViewById(R.id.sure));
        assertEquals(2, pickup(2).get("order_state").getAsInt());
        assertEquals("预约时间已满", pickup(2).get("refuseName").getAsString());
        assertEquals("电话不通&改天再约", pickup(2).get("reserveremark").getAsString());
    }

    @Test
    public void finishesAPickUpWithWeightTypeAndScore() {
        Activity a = Ui.menu(AppFlow.loginManager(), "上门回收");
        ViewGroup rv = list(a, 1, WaitForHomeFragment.class);
        AppFlow.click(Ui.row(rv, "孙磊").findViewById(R.id.success_re));
        Activity sure = AppFlow.next();
        assertEquals("花园小区5幢503", ((TextView) sure.findViewById(R.id.user_adress)).getText().toString());
        AppFlow.clickAndWait(sure.findViewById(R.id.sure_right));
        // Confirming before a type is picked only shows a toast.
        assertEquals("请选择垃圾类型", ShadowToast.getTextOfLatestToast());

        pickPaper(sure);
        ((EditText) sure.findViewById(R.id.rb_weight)).setText("3.5");
        ((EditText) sure.findViewById(R.id.score_money_id)).setText("30");
        AppFlow.clickAndWait(sure.findViewById(R.id.sure_right));
        // Weight 3.5 with amount 30 is turned down with 请输入有效数据. The same form with weight 3 goes
        // through.
        assertEquals("请输入有效数据", ShadowToast.getTextOfLatestToast());
        ((EditText) sure.findViewById(R.id.rb_weight)).setText("3");
        AppFlow.click(sure.findViewById(R.id.sure_right));
        // The save is waited for on the server row: order_state 5, with total_money 30 and weight
        // "3".
        AppFlow.waitFor(() -> pickup(3).get("order_state").getAsInt() == 5);
        assertEquals(30, pickup(3).get("total_money").getAsInt());
        assertEquals("3", pickup(3).get("weight").getAsString());
        Activity back = AppFlow.next();
        assertTrue(back instanceof NewHomeReBackActivity);
        // After finishing, the pick-up screen opens again on tab 1.
        assertEquals(1, ((TabLayout) back.findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    /** Picks 纸类 as the kind of the pick-up being finished. */
    private static void pickPaper(Activity sure) {
        AppFlow.click(sure.findViewById(R.id.chose_rubb));
        // The picker is started for a result from the finishing screen, and its intent is needed
        // to send the result back.
        Intent pick = shadowOf(sure).getNextStartedActivityForResult().intent;
        // the picker screen also stands in the app's list of started screens: take it off there too
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Delivers result code 3 with 纸类 and id 1, as the picker's answer.
        shadowOf(sure).receiveResult(pick, 3, new Intent().putExtra("rubb_name", "纸类").putExtra("rubb_id", 1));
    }

    @Test
    public void listsAndShowsAPickUpPaidInCashWithCents() {
        Activity a = Ui.menu(AppFlow.loginManager(), "上门回收");
        AppFlow.click(Ui.row(list(a, 1, WaitForHomeFragment.class), "孙磊").findViewById(R.id.success_re));
        Activity sure = AppFlow.next();
        pickPaper(sure);
        ((RadioButton) sure.findViewById(R.id.xianjin)).setChecked(true);
        ((EditText) sure.findViewById(R.id.rb_weight)).setText("3");
        ((EditText) sure.findViewById(R.id.score_money_id)).setText("12.5");
        AppFlow.click(sure.findViewById(R.id.sure_right));
        AppFlow.waitFor(() -> pickup(3).get("order_state").getAsInt() == 5);
        // Paid in cash, the amount keeps its cents: 12.5 is expected exactly, compared with zero
        // tolerance.
        assertEquals(12.5, pickup(3).get("total_money").getAsDouble(), 0);

        // Finishing opens the pick-up screen again, and tab 3 holds the finished pick-ups.
        ViewGroup rv = list(AppFlow.next(), 3, FinishFragment.class);
        AppFlow.click(Ui.row(rv, "孙磊").findViewById(R.id.cancel_ll));
        Activity detail = AppFlow.next();
        // The detail screen fills its fields after loading, so the address is waited for before it
        // is compared.
        Ui.await(() -> ((TextView) detail.findViewById(R.id.user_adress)).getText().length() > 0);
        assertEquals("花园小区5幢503", ((TextView) detail.findViewById(R.id.user_adress)).getText().toString());
    }

    @Test
    public void showsACancelledPickUpsReason() {
        Activity a = Ui.menu(AppFlow.loginManager(), "上门回收");
        ViewGroup rv = list(a, 2, CancelFragment.class);
        AppFlow.click(Ui.row(rv, "周婷").findViewById(R.id.cancel_ll));
        Activity detail = AppFlow.next();
        Ui.await(() -> ((TextView) detail.findViewById(R.id.reason)).getText().length() > 0);
        // The stored reason is shown after the 取消原因： prefix.
        assertEquals("取消原因：不在服务范围", ((TextView) detail.findViewById(R.id.reason)).getText().toString());
        assertEquals("阳光小区2幢202", ((TextView) detail.findViewById(R.id.user_adress)).getText().toString());
    }

    @Test
    public void searchesPickUpsByName() {
        Activity a = Ui.menu(AppFlow.loginManager(), "上门回收");
        AppFlow.click(a.findViewById(R.id.search_tv));
        Activity search = AppFlow.next();
        AppFlow.clickAndWait(search.findViewById(R.id.button_search));
        // An empty search is turned down with a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((Spinner) search.findViewById(R.id.spinnerButton)).setSelection(1);
        ((EditText) search.findViewById(R.id.ed_input)).setText("孙磊");
        // Spinner index 1 is chosen with 孙磊 typed. The test expects this to search by name.
        AppFlow.click(search.findViewById(R.id.button_search));
        ViewGroup list = (ViewGroup) search.findViewById(R.id.list);
        Ui.await(() -> list.getChildCount() > 0);
        // Only one pick-up matches the name.
        assertEquals(1, list.getChildCount());
        AppFlow.click(Ui.row(list, "孙磊").findViewById(R.id.success_re));
        Activity sure = AppFlow.next();
        assertTrue(sure instanceof SureWaitForHomeActivity);
        // A pick-up opened from the search carries jump = "activity" in its intent extras.
        assertEquals("activity", sure.getIntent().getStringExtra("jump"));
    }
}
