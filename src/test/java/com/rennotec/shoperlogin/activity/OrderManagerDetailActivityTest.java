/*
 * Walks from a shop login through the order list to one order's detail, cancels that waiting order
 * in its confirm dialog, and checks both the screens and the rows left in the store that the
 * server reads. Opening the detail is expected to finish the list, and cancelling is expected to
 * start the list again.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;
import com.rennotec.shoperlogin.activity.ordermanagerfragment.AllOrderManagerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An order's detail, opened from its row in the order list: cancelling it gives the resident the score back. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerDetailActivityTest {

    /**
     * Cancelling writes the exchanges, customers and shopGoods tables, so each table gets a
     * Runnable from Ui.keep, and restore() runs all three after the test.
     */
    private final Runnable restoreOrders = Ui.keep("exchanges");
    private final Runnable restoreCustomers = Ui.keep("customers");
    private final Runnable restoreGoods = Ui.keep("shopGoods");

    @After
    public void restore() {
        restoreOrders.run();
        restoreCustomers.run();
        restoreGoods.run();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cancelsAWaitingOrder() {
        ShopUi.home(AppFlow.loginShop(), "订单管理");
        OrderManagerActivity orders = (OrderManagerActivity) AppFlow.next();
        // The rows of the all-orders page arrive after the page opens, so the test reads that
        // fragment's list and waits until the order's row shows.
        ViewGroup all = (ViewGroup) AppFlow.fragment(orders, AllOrderManagerFragment.class).getView().findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(all).contains("抽纸"));
        AppFlow.click(Ui.row(all, "抽纸").findViewById(R.id.order));
        Activity detail = AppFlow.next();
        // Opening a detail from the order list finishes the list. The search test expects the
        // opposite, where a detail goes back to the search.
        assertTrue(orders.isFinishing());
        Ui.await(() -> text(detail, R.id.order_title).equals("抽纸"));
        assertEquals("待兑换", text(detail, R.id.order_status));
        assertEquals("50", text(detail, R.id.pay_score));
        assertEquals("刘洋", text(detail, R.id.g_name));

        AppFlow.click(detail.findViewById(R.id.cancel_order));
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // After the cancel, order 1's state is 2. The code-entry test expects 1 for a finished
        // exchange of this same order.
        assertEquals(2, ShopUi.row("exchanges", 1).get("state").getAsInt());
        // 370 is the 320 that the sale test reads for this resident, plus the 50 this order cost,
        // which pay_score showed above.
        assertEquals(370, ShopUi.row("customers", 1).get("score").getAsInt());
        assertEquals(31, ShopUi.row("shopGoods", 2).get("surplus").getAsInt());
        // Once the cancel is done, the order list is started again while the detail finishes.
        Activity back = AppFlow.next();
        assertEquals(OrderManagerActivity.class, back.getClass());
        assertTrue(detail.isFinishing());
    }
}
