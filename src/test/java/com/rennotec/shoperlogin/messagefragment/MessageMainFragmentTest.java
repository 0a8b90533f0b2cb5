package com.rennotec.shoperlogin.messagefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;
import com.rennotec.shoperlogin.activity.OrderManagerDetailActivity;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's message tab: order news that open the order, and marking everything read. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainFragmentTest {

    private final Runnable restoreNews = Ui.keep("shopNews");
    private final Runnable restoreReads = Ui.keep("shopReads");

    @After
    public void restore() {
        restoreNews.run();
        restoreReads.run();
    }

    /** The system messages the shop has read. */
    private static int reads() {
        int n = 0;
        for (JsonObject r : AppFlow.server().store().t("shopReads")) {
            n += r.get("sellerId").getAsInt() == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void orderNewsOpensTheOrderAndAllCanBeMarkedRead() {
        Activity main = AppFlow.loginShop();
        AppFlow.tab(main, 1);
        ViewGroup news = (ViewGroup) AppFlow.fragment((ShoperMainTabActivity) main, ShoperMessagFragment.class).getView().findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(news).contains("刘洋下单兑换抽纸"));
        assertTrue(Ui.row(news, "刘洋下单兑换抽纸").findViewById(R.id.red_point).isShown());

        AppFlow.click(Ui.row(news, "刘洋下单兑换抽纸").findViewById(R.id.ll_title));
        Activity order = Robolectric.buildActivity(OrderManagerDetailActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Ui.await(() -> ((TextView) order.findViewById(R.id.order_title)).getText().toString().equals("抽纸"));
        assertEquals(1, ShopUi.row("shopNews", 1).get("lookUp").getAsInt());

        AppFlow.click(main.findViewById(R.id.right_btn));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.yes));
        Ui.await(() -> reads() == 2);
    }
}
