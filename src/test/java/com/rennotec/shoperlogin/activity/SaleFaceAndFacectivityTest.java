/*
 * Opens 当面销售 from the shop's home menu, types a resident's card into its dialog and works with the
 * sale screen that follows. A known card shows the resident's score and the goods list. The test
 * then checks a refused exchange for lack of stock, a confirmed exchange and its effect on the
 * store's customer, seller and exchange tables, and a refusal for too few points. An unknown card
 * closes the screen with a toast.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 当面销售: a resident's card typed into the sale dialog opens their score and the shop's goods to exchange. */
@RunWith(RobolectricTestRunner.class)
public class SaleFaceAndFacectivityTest {

    /**
     * Each table the exchange writes gets a Runnable from Ui.keep, and restore() runs all four
     * after every test.
     */
    private final Runnable restoreOrders = Ui.keep("exchanges");
    private final Runnable restoreCustomers = Ui.keep("customers");
    private final Runnable restoreGoods = Ui.keep("shopGoods");
    private final Runnable restoreSellers = Ui.keep("sellers");

    @After
    public void restore() {
        restoreOrders.run();
        restoreCustomers.run();
        restoreGoods.run();
        restoreSellers.run();
    }

    /**
     * Shared by both tests. It returns the next started activity after OK, so the unknown-card
     * test gets the sale screen it then expects to finish.
     */
    private static Activity sale(Activity main, String card) {
        ShopUi.home(main, "当面销售");
        // getRootView climbs from the code field to the dialog's whole view, so the OK button can
        // be found from it as well.
        View d = AppFlow.dialog().findViewById(R.id.ed_code).getRootView();
        ((EditText) d.findViewById(R.id.ed_code)).setText(card);
        AppFlow.click(d.findViewById(R.id.commint_ok));
        return AppFlow.next();
    }

    @Test
    public void exchangesGoodsForTheResidentsScore() {
        Activity main = AppFlow.loginShop();
        Activity sale = sale(main, "C0001");
        TextView score = (TextView) sale.findViewById(R.id.score);
        Ui.await(() -> score.getText().toString().equals("320"));
        assertEquals("刘洋", ((TextView) sale.findViewById(R.id.true_name)).getText().toString());
        ViewGroup goods = (ViewGroup) sale.findViewById(R.id.general_rv);

        // 牙膏 has no stock left, so the tap ends in a toast and no confirm dialog opens.
        AppFlow.click(Ui.row(goods, "牙膏").findViewById(R.id.ex_address));
        assertEquals("该商品无剩余可兑换数量", ShadowToast.getTextOfLatestToast());

        // With 320 points and a price of 300, the exchange leaves the resident 20. The seller goes
        // from 500 to 800, and 500 is also the seller score the settlement dialog shows.
        AppFlow.click(Ui.row(goods, "食用油").findViewById(R.id.ex_address));
        assertEquals("确认兑换食用油吗？本次兑换将扣除300积分。", ((TextView) AppFlow.dialog().findViewById(R.id.srcor)).getText().toString());
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // the header shows 20 at once; the resident's score the next check reads comes with the list's reload
        PtrFrameLayout pull = Ui.all(goods.getRootView(), PtrFrameLayout.class).get(0);
        Ui.await(() -> score.getText().toString().equals("20") && !pull.isRefreshing());
        assertEquals(20, ShopUi.row("customers", 1).get("score").getAsInt());
        assertEquals(800, ShopUi.row("sellers", 1).get("score").getAsInt());
        // The newest exchanges row is the order just made: goods 1, with state 1, the value a
        // finished exchange has in the code-entry test too.
        List<JsonObject> orders = AppFlow.server().store().t("exchanges");
        JsonObject last = orders.get(orders.size() - 1);
        assertEquals(1, last.get("goodsId").getAsInt());
        assertEquals(1, last.get("state").getAsInt());

        // 1000 ms pass before the next tap on the list, as they do before each grid tap in the
        // score report test.
        Ui.pass(1000);
        // 抽纸 costs 50, which is more than the 20 points left, so the exchange is refused.
        AppFlow.click(Ui.row(goods, "抽纸").findViewById(R.id.ex_address));
        assertEquals("积分不足无法兑换", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closesOnAnUnknownCard() {
        Activity sale = sale(AppFlow.loginShop(), "C9999");
        // The toast is awaited because the card lookup answers after the screen has opened.
        Ui.await(() -> "未找到该居民".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sale.isFinishing());
    }
}
