/*
 * Opens the order search from the order list and checks three things: input of only spaces is
 * refused, a resident's phone number finds only that resident's orders, and a row opens the
 * order's detail. Closing that detail is expected to finish it without starting any other screen,
 * so the search stays underneath.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order search of the order list: by the resident's phone, its rows open the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchOrderManagerActivityTest {

    @Test
    public void findsOrdersByPhone() {
        ShopUi.home(AppFlow.loginShop(), "订单管理");
        Activity orders = AppFlow.next();
        AppFlow.click(orders.findViewById(R.id.search));
        Activity search = AppFlow.next();
        assertEquals(SearchOrderManagerActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.ed_input)).setText("  ");
        AppFlow.click(search.findViewById(R.id.button_search));
        assertEquals("请输入手机号、订单号", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.ed_input)).setText("13600000002");
        AppFlow.click(search.findViewById(R.id.button_search));
        ViewGroup rows = (ViewGroup) search.findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(rows).contains("食用油"));
        // The phone number matches the resident of the 食用油 order, so the 抽纸 order is left out.
        assertFalse(Ui.texts(rows).contains("抽纸"));

        AppFlow.click(Ui.row(rows, "食用油").findViewById(R.id.order));
        Activity detail = AppFlow.next();
        // The status is awaited because the detail loads its order after it opens.
        Ui.await(() -> ((TextView) detail.findViewById(R.id.order_status)).getText().toString().equals("已兑换"));
        AppFlow.click(detail.findViewById(R.id.capture_imageview_back));
        assertTrue(detail.isFinishing());
        // Unlike a detail opened from the order list, which starts the list again after a cancel,
        // this back tap starts nothing.
        assertFalse("a detail opened from the search goes back to it", AppFlow.started());
    }
}
