/*
 * Checks the shop's main screen after a shop login. The test enters a typed exchange code through
 * the home menu, confirms it and tries the same code again, then opens the settlement dialog and
 * the "my" tab. Both tests change or read the exchanges and sellers tables, which restore() brings
 * back after each test.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;
import com.rennotec.shoperlogin.myfragment.MyMainFragment;
import com.rennotec.view.CommEditDialog;
import com.rennotec.view.CommProDetalDialog;
import com.rennotec.view.JiSuanScoreDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop's main screen after a shop login: the home menu (code entry, settlement) and the "my" page. */
@RunWith(RobolectricTestRunner.class)
public class ShoperMainTabActivityTest {

    /**
     * The code exchange changes the order's state and the seller's score, so both tables get a
     * Runnable from Ui.keep.
     */
    private final Runnable restoreOrders = Ui.keep("exchanges");
    private final Runnable restoreSellers = Ui.keep("sellers");

    @After
    public void restore() {
        restoreOrders.run();
        restoreSellers.run();
    }

    @Test
    public void redeemsATypedExchangeCode() {
        Activity main = AppFlow.loginShop();
        ShopUi.home(main, "兑换码录入");
        Dialog input = AppFlow.dialog();
        assertTrue(input instanceof CommEditDialog);
        AppFlow.click(input.findViewById(R.id.yes));
        // An empty code is refused in the input dialog, and no detail dialog opens.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.et_input)).setText("20240501");
        AppFlow.click(input.findViewById(R.id.yes));
        // The lookup answers asynchronously, and the detail dialog replaces the input dialog once
        // it does.
        Ui.await(() -> AppFlow.dialog() instanceof CommProDetalDialog);
        Dialog detail = AppFlow.dialog();
        assertEquals("抽纸", ((TextView) detail.findViewById(R.id.pro_name)).getText().toString());
        assertEquals("50积分", ((TextView) detail.findViewById(R.id.score)).getText().toString());
        AppFlow.clickAndWait(detail.findViewById(R.id.yes));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The exchange sets order 1 to state 1, and the seller goes from 500 to 550 by the order's
        // 50 points.
        assertEquals(1, ShopUi.row("exchanges", 1).get("state").getAsInt());
        assertEquals(550, ShopUi.row("sellers", 1).get("score").getAsInt());

        // the same code again: the order is no longer waiting
        ShopUi.home(main, "兑换码录入");
        ((EditText) AppFlow.dialog().findViewById(R.id.et_input)).setText("20240501");
        // The order is no longer waiting, so a second entry of the code is refused with 该商品已兑换.
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("该商品已兑换", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheSettlementCodeAndTheShop() {
        Activity main = AppFlow.loginShop();
        ShopUi.home(main, "店铺结算");
        Ui.await(() -> AppFlow.dialog() instanceof JiSuanScoreDialog);
        assertEquals("积分：500", ((TextView) AppFlow.dialog().findViewById(R.id.score)).getText().toString());
        // The dialog shows 500 points as 5.0元.
        assertEquals("金额：5.0元", ((TextView) AppFlow.dialog().findViewById(R.id.score_money)).getText().toString());
        AppFlow.dialog().dismiss();

        // Tab 2 is the "my" page, whose shop name and address load after it shows, so the name is
        // awaited before it is checked.
        AppFlow.tab(main, 2);
        View my = AppFlow.fragment((ShoperMainTabActivity) main, MyMainFragment.class).getView();
        assertTrue(my.isShown());
        Ui.await(() -> ((TextView) my.findViewById(R.id.user_name)).length() > 0);
        assertEquals("阳光便利店", ((TextView) my.findViewById(R.id.user_name)).getText().toString());
        assertEquals("阳光路12号", ((TextView) my.findViewById(R.id.address)).getText().toString());
    }
}
