/*
 * Opens 积分明细 from the "my" tab of the shop's main screen. It checks the three score totals and the
 * first list of income rows by day, then picks the second entry of the header's popup and checks
 * that the list is reloaded with settlement rows only. No restore step runs, because the test only
 * reads the store.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.myfragment.MyMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 积分明细 from the shop's "my" page: the score totals, the income by day and, picked in the header, the settlements. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDatailActivityTest {

    @Test
    public void listsIncomeAndSettlements() {
        Activity main = AppFlow.loginShop();
        // Tab 2 is the "my" page, as in the main screen test.
        AppFlow.tab(main, 2);
        AppFlow.click(AppFlow.fragment((ShoperMainTabActivity) main, MyMainFragment.class).getView().findViewById(R.id.score_detail));
        Activity detail = AppFlow.next();
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(rows).contains("食用油"));
        // The expected totals fit together: 500 earned less 200 settled leaves the 300 shown as
        // the total.
        assertEquals("300", ((TextView) detail.findViewById(R.id.all_score_tv)).getText().toString());
        assertEquals("500", ((TextView) detail.findViewById(R.id.shouyi_score_tv)).getText().toString());
        assertEquals("200", ((TextView) detail.findViewById(R.id.jiesuan_tv)).getText().toString());
        assertTrue(Ui.texts(rows).contains("2024-05-05\n食用油\n300积分"));

        AppFlow.click(detail.findViewById(R.id.menu_tv));
        // The header tap opens a PopupWindow. Robolectric's application shadow hands back the
        // latest one, so its entries can be tapped.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppFlow.click(pop.findViewById(R.id.text_2));
        Ui.await(() -> Ui.texts(rows).contains("积分结算"));
        // Picking the second entry turns the header label to 支出.
        assertEquals("支出", ((TextView) detail.findViewById(R.id.menu_tv)).getText().toString());
        assertTrue(Ui.texts(rows).contains("2024-05-03\n积分结算\n200积分"));
        // The reloaded list holds only settlement rows, so the income row for 食用油 is gone.
        assertFalse(Ui.texts(rows).contains("食用油"));
    }
}
