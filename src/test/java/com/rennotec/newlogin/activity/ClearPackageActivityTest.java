/*
 * Robolectric test of 清除领袋. From the resident list it opens one resident's receipts, handles a
 * stuck receipt and then clears the rest. Three receipts of customer 1 are added first: two with
 * status 0 and one with status 1. Handling the stuck receipt must bring its status to 0 and remove
 * its 卡货 label. 全部清除 must then set the other two to status 2 and hide its own button. The Runnable
 * from Ui.keep for receives is run after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearPackageActivityTest {

    private final Runnable receives = Ui.keep("receives");

    @After
    public void restore() {
        receives.run();
    }

    /** From the resident list: this month's receipts of the resident are listed, a stuck one handled, and all cleared at once; then 全部清除 is gone. */
    @Test
    public void clearsAllReceiptsOfTheResident() {
        JsonObject bags = WorkMenu.add("receives", "{\"id\":901,\"customerId\":1,\"vendingId\":2,\"receiveNum\":\"1\","
                + "\"receiveTime\":\"2024-05-06 09:00:00\",\"receiveOrExchange\":1,\"goodsId\":1,\"goodsName\":\"环保垃圾袋\",\"status\":0}");
        JsonObject soap = WorkMenu.add("receives", "{\"id\":902,\"customerId\":1,\"vendingId\":2,\"receiveNum\":\"1\","
                + "\"receiveTime\":\"2024-05-06 09:30:00\",\"receiveOrExchange\":1,\"goodsId\":2,\"goodsName\":\"洗衣液\",\"status\":0}");
        // Status 1 is the state that shows the 卡货 action, which the test clicks further down.
        JsonObject stuck = WorkMenu.add("receives", "{\"id\":903,\"customerId\":1,\"vendingId\":2,\"receiveNum\":\"1\","
                + "\"receiveTime\":\"2024-05-06 10:00:00\",\"receiveOrExchange\":1,\"goodsId\":1,\"goodsName\":\"环保垃圾袋\",\"status\":1}");
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "清除领袋");
        Activity list = AppFlow.next();
        AppFlow.click(list.findViewById(com.mivaro.R.id.search_button));
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(list, "刘洋"), R.id.clear_package));
        Activity receipts = AppFlow.next();
        WorkMenu.shows(receipts, "洗衣液");
        WorkMenu.shows(receipts, "环保垃圾袋");
        // The 卡货 label itself is the clickable control, and the wait covers the server's reply.
        AppFlow.clickAndWait(WorkMenu.shows(receipts, "卡货"));
        AppFlow.waitFor(() -> stuck.get("status").getAsInt() == 0);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // Polls until no view with the text 卡货 remains on the receipts screen.
        Ui.await(() -> WorkMenu.text(receipts.getWindow().getDecorView(), "卡货") == null);
        AppFlow.click(receipts.findViewById(R.id.clear_all));
        // Both status-0 receipts are expected to move to 2. The first is polled, and the second is
        // then read once.
        AppFlow.waitFor(() -> bags.get("status").getAsInt() == 2);
        assertEquals(2, soap.get("status").getAsInt());
        // After clearing, the button must no longer be shown.
        Ui.await(() -> !receipts.findViewById(R.id.clear_all).isShown());
    }
}
