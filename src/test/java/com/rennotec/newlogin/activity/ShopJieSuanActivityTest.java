/*
 * Settles points for a shop reached by scanning its code from the menu. The shop row gets an
 * encryptionId that the scan dialog is given, and the screen shows the shop and its current score.
 * An empty score is refused with a toast, while 200 points are confirmed in a dialog and
 * subtracted from the shop's score. The sellers and settlements tables go through Ui.keep and are
 * restored after the test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
public class ShopJieSuanActivityTest {

    private final Runnable sellers = Ui.keep("sellers"), settlements = Ui.keep("settlements");

    @After
    public void restore() {
        sellers.run();
        settlements.run();
    }

    /** From the menu: the scanned shop code shows the shop; the score typed is reckoned, confirmed and settled. */
    @Test
    public void settlesTheScoreOfTheScannedShop() {
        JsonObject shop = AppFlow.row("sellers", "id", 1);
        // The shop row is changed in place, so this encryptionId is what the back end finds when
        // the scanned code is looked up.
        shop.addProperty("encryptionId", "SHOP-CODE-1");
        // The score is read first so the final check does not depend on the seeded value.
        int before = shop.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        Activity settle = WorkMenu.code(main, "商户结算", "SHOP-CODE-1");
        WorkMenu.shows(settle, "阳光便利店");
        WorkMenu.shows(settle, String.valueOf(before));

        AppFlow.clickAndWait(settle.findViewById(R.id.sure));
        assertEquals("请输入结算积分", ShadowToast.getTextOfLatestToast());

        ((EditText) settle.findViewById(R.id.ed_score)).setText("200");
        AppFlow.click(settle.findViewById(R.id.sure));
        AppFlow.waitFor(() -> AppFlow.dialog() != null);
        Dialog confirm = AppFlow.dialog();
        // 200 points show as 2.0 in the confirm text, that is 100 points to one unit of money.
        assertEquals("结算积分：200，结算金额：2.0元", ((TextView) confirm.findViewById(R.id.srcor)).getText().toString());
        AppFlow.click(confirm.findViewById(R.id.yes));
        AppFlow.waitFor(settle::isFinishing);
        // The same shop object is read again, so the subtraction is seen directly in the store
        // row.
        assertEquals(before - 200, shop.get("score").getAsInt());
    }
}
