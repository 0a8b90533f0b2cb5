/*
 * Logs in as a shop on the new terminal model and opens 订单管理 from the home menu. It checks the
 * all-orders list and the waiting tab. It then tries to redeem an order that was already redeemed,
 * and redeems a waiting one with a code typed into the terminal's scanner. The exchanges and
 * sellers tables are put back after each test.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.shoperlogin.ShopUi;
import com.rennotec.shoperlogin.activity.ordermanagerfragment.AllOrderManagerFragment;
import com.rennotec.shoperlogin.activity.ordermanagerfragment.WaintOrderManagerFragment;
import com.rennotec.view.CommProDetalDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** 订单管理: the residents' exchange orders by state, redeemed with the code the terminal's scan head reads. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {

    /**
     * Runnables for the exchanges and sellers tables, obtained when the test instance is built and
     * run in restore.
     */
    private final Runnable restoreOrders = Ui.keep("exchanges");
    private final Runnable restoreSellers = Ui.keep("sellers");

    @After
    public void restore() {
        restoreOrders.run();
        restoreSellers.run();
    }

    @Test
    public void listsOrdersByStateAndRedeemsAScannedCode() {
        Activity main = AppFlow.loginShop();
        // Set before the orders screen opens, so the scan dialog offers the terminal's scanner.
        ShadowBuild.setModel(CommonParam.NEW_DEVICE);
        ShopUi.home(main, "订单管理");
        OrderManagerActivity orders = (OrderManagerActivity) AppFlow.next();
        ViewGroup all = (ViewGroup) AppFlow.fragment(orders, AllOrderManagerFragment.class).getView().findViewById(R.id.general_rv);
        // The list fills after the back end answers, so the test waits for a known product first.
        Ui.await(() -> Ui.texts(all).contains("牙膏"));
        String rows = Ui.texts(all);
        // Ui.texts puts each product's number on the line after its name; a cancelled order is
        // also listed.
        assertTrue(rows, rows.contains("抽纸\n50") && rows.contains("食用油\n300") && rows.contains("已取消"));

        ((TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(1).select();
        View waiting = AppFlow.fragment(orders, WaintOrderManagerFragment.class).getView();
        Ui.await(() -> Ui.texts(waiting).contains("抽纸"));
        // The waiting tab holds 抽纸 but not 食用油, which was already redeemed.
        assertFalse(Ui.texts(waiting).contains("食用油"));
        ((TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(0).select();

        AppFlow.click(Ui.row(all, "食用油").findViewById(R.id.ll_scanner));
        // A redeemed order is refused before any scan starts.
        assertEquals("此订单已兑换,无法再次兑换", ShadowToast.getTextOfLatestToast());

        AppFlow.click(Ui.row(all, "抽纸").findViewById(R.id.ll_scanner));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_set_scanner));
        // The scanner is started for a result and Robolectric only records it; the intent is taken
        // here.
        Intent scan = shadowOf(orders).getNextStartedActivityForResult().intent;
        // Takes the same start off the application's record too, so it is not left for later
        // steps.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewDeviceScannerActivity scanner = Robolectric.buildActivity(NewDeviceScannerActivity.class, scan).setup().get();
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("20240501".toCharArray())) {
            scanner.dispatchKeyEvent(key);
        }
        // A single Enter key down ends the scan and sets the screen's result.
        scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(orders).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The scanned code leads to a product detail dialog, which must be confirmed.
        Ui.await(() -> AppFlow.dialog() instanceof CommProDetalDialog);
        // The redemption goes through the back end, so the test waits for it before reading the
        // toast.
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Row 1 of the exchanges table now has state 1.
        assertEquals(1, ShopUi.row("exchanges", 1).get("state").getAsInt());
        // Once no row shows 待兑换, the list has been reloaded after the redemption.
        Ui.await(() -> !Ui.texts(all).contains("待兑换"));
    }
}
