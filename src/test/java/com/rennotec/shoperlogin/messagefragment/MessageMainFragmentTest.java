/*
 * Tests the shop's message tab end to end: log in as a shop, open the tab, tap news rows and check
 * the shared server store afterwards. Each news tap goes through open, which builds the order
 * detail activity from the intent the main screen started and waits until it shows the expected
 * goods. The Ui.keep runnables are made when the test instance is built and run in restore after
 * each test. They cover every table these tests add rows to or change. The second test seeds its
 * own order and news rows before logging in, so the list loads them.
 */
package com.rennotec.shoperlogin.messagefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;
import com.rennotec.shoperlogin.activity.OrderManagerDetailActivity;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;
import com.rennotec.view.CommProDetalDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop's message tab: order news that open the order, and marking everything read. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainFragmentTest {

    /**
     * JUnit builds a new instance for each test, so these keepers are taken afresh before every
     * test, not once per class.
     */
    private final Runnable restoreNews = Ui.keep("shopNews");
    private final Runnable restoreReads = Ui.keep("shopReads");
    private final Runnable restoreOrders = Ui.keep("exchanges");
    private final Runnable restoreCustomers = Ui.keep("customers");
    private final Runnable restoreGoods = Ui.keep("shopGoods");
    private final Runnable restoreSellers = Ui.keep("sellers");

    @After
    public void restore() {
        // The keepers run in field order; if one throws, the ones after it do not run.
        restoreNews.run();
        restoreReads.run();
        restoreOrders.run();
        restoreCustomers.run();
        restoreGoods.run();
        restoreSellers.run();
    }

    /** The system messages the shop has read. */
    private static int reads() {
        // Only read rows of seller 1 are counted; rows of any other seller leave the count
        // unchanged.
        int n = 0;
        for (JsonObject r : AppFlow.server().store().t("shopReads")) {
            n += r.get("sellerId").getAsInt() == 1 ? 1 : 0;
        }
        return n;
    }

    /** Adds a news of the shop about an order, under its own id. */
    private static void news(int id, int order, String content) {
        // deepCopy is needed because the stored row is changed below; setting id on the original
        // object would rewrite news row 1 itself.
        JsonObject n = ShopUi.row("shopNews", 1).deepCopy();
        n.addProperty("id", id);
        n.addProperty("exchangeId", order);
        n.addProperty("content", content);
        AppFlow.server().store().t("shopNews").add(n);
    }

    /** Taps the news row and returns the order detail it opens, once the order is shown. */
    private static Activity open(Activity main, ViewGroup news, String content, String goods) {
        // The tap lands on the row's title part, found by the row's text content.
        AppFlow.click(Ui.row(news, content).findViewById(R.id.ll_title));
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so the next
        // call to open reads the next one; setup drives the activity through create, start and
        // resume.
        Activity order = Robolectric.buildActivity(OrderManagerDetailActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Takes the next activity started on the application off its queue, so it does not answer
        // a later lookup.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The title is filled later than setup returns, so the wait ends only once it equals the
        // goods name.
        Ui.await(() -> ((TextView) order.findViewById(R.id.order_title)).getText().toString().equals(goods));
        return order;
    }

    @Test
    public void orderNewsOpensTheOrderAndAllCanBeMarkedRead() {
        Activity main = AppFlow.loginShop();
        AppFlow.tab(main, 1);
        ViewGroup news = (ViewGroup) AppFlow.fragment((ShoperMainTabActivity) main, ShoperMessagFragment.class).getView().findViewById(R.id.general_rv);
        // The list fills later than the tab opens; the row must exist before it is looked up.
        Ui.await(() -> Ui.texts(news).contains("刘洋下单兑换抽纸"));
        // Unread news show the red point.
        assertTrue(Ui.row(news, "刘洋下单兑换抽纸").findViewById(R.id.red_point).isShown());

        open(main, news, "刘洋下单兑换抽纸", "抽纸");
        // Opening the news sets lookUp of news 1 to 1 in the store.
        assertEquals(1, ShopUi.row("shopNews", 1).get("lookUp").getAsInt());

        // The right button raises a confirm dialog; yes marks all as read, which ends with two
        // read rows for seller 1.
        AppFlow.click(main.findViewById(R.id.right_btn));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.yes));
        Ui.await(() -> reads() == 2);
    }

    @Test
    public void orderNewsRedeemsAndCancelsTheOrderTheyTellOf() {
        // news 90 tells of order 1, news 91 of order 90: another waiting order, whose id is news 90's
        JsonObject oil = ShopUi.row("exchanges", 1).deepCopy();
        // Order id 90 equals news 90's id, so opening news 90 must load order 1 through
        // exchangeId, not the news id.
        oil.addProperty("id", 90);
        // This number is typed into the redeem dialog further down to redeem this order.
        oil.addProperty("exchangeNo", "20240590");
        oil.addProperty("goodsId", 1);
        AppFlow.server().store().t("exchanges").add(oil);
        news(90, 1, "刘洋要取消抽纸");
        news(91, 90, "刘洋下单兑换食用油");
        Activity main = AppFlow.loginShop();
        AppFlow.tab(main, 1);
        ViewGroup news = (ViewGroup) AppFlow.fragment((ShoperMainTabActivity) main, ShoperMessagFragment.class).getView().findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(news).contains("刘洋下单兑换食用油"));

        // Cancelling from news 90 must change order 1 only: state 2 for order 1, while order 90
        // keeps state 0.
        Activity order = open(main, news, "刘洋要取消抽纸", "抽纸");
        AppFlow.click(order.findViewById(R.id.cancel_order));
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShopUi.row("exchanges", 1).get("state").getAsInt());
        assertEquals(0, ShopUi.row("exchanges", 90).get("state").getAsInt());
        // Takes another started activity off the application's queue before the next open.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        order = open(main, news, "刘洋下单兑换食用油", "食用油");
        AppFlow.click(order.findViewById(R.id.input_back));
        ((EditText) AppFlow.dialog().findViewById(R.id.et_input)).setText("20240590");
        AppFlow.click(AppFlow.dialog().findViewById(R.id.yes));
        // A detail dialog appears after the number is accepted; its yes button completes the
        // redemption, which sets state 1.
        Ui.await(() -> AppFlow.dialog() instanceof CommProDetalDialog);
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShopUi.row("exchanges", 90).get("state").getAsInt());
    }
}
