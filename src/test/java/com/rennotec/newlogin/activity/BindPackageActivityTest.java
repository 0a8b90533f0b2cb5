/*
 * Covers binding one-time bags to a resident. The test opens the resident list from the manager's
 * menu, picks a row's bind action, tries an empty code, binds two codes and deletes one. Ui.keep
 * snapshots the server's oneTimeBags table when the instance is built, and restore puts it back
 * after each test, so bound rows do not reach other tests.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindPackageActivityTest {

    private final Runnable oneTimeBags = Ui.keep("oneTimeBags");

    @After
    public void restore() {
        oneTimeBags.run();
    }

    /**
     * Types the code and clicks bind, waiting for the click's work to settle. An empty code gives
     * the prompt toast instead of a bind.
     */
    static void bind(Activity bags, String code) {
        ((EditText) bags.findViewById(R.id.ed_code)).setText(code);
        AppFlow.clickAndWait(bags.findViewById(R.id.bind));
    }

    /** From the resident list: bags typed in are bound and listed, and one is deleted again. */
    @Test
    public void bindsListsAndDeletesBagsOfTheResident() {
        // The table list is read once and asserted later, so it must reflect the binds and the
        // delete that happen afterwards.
        List<JsonObject> bound = AppFlow.server().store().t("oneTimeBags");
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "清除领袋");
        Activity list = AppFlow.next();
        AppFlow.click(list.findViewById(com.mivaro.R.id.search_button));
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(list, "刘洋"), R.id.bind_package));
        Activity bags = AppFlow.next();
        WorkMenu.shows(bags, "13600000001");

        bind(bags, "");
        assertEquals("请扫描或输入需要绑定的垃圾袋码", ShadowToast.getTextOfLatestToast());
        // the list's first load answers before a bind, else its late answer hides the bound bag
        AppFlow.waitFor(() -> !((com.chanven.lib.cptr.PtrFrameLayout) bags.findViewById(R.id.pull_lo)).isRefreshing());
        bind(bags, "BAG-A");
        WorkMenu.shows(bags, "BAG-A");
        bind(bags, "BAG-B");
        WorkMenu.shows(bags, "BAG-B");
        // Each successful bind adds one row: two codes, two rows.
        assertEquals(2, bound.size());

        // The status view in the bag's row deletes it. The removal happens after the request
        // returns, hence the wait on the table size.
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(bags, "BAG-A"), R.id.status));
        AppFlow.waitFor(() -> bound.size() == 1);
        // Rows store the bag code under qrCode; only the second bag remains.
        assertEquals("BAG-B", bound.get(0).get("qrCode").getAsString());
    }
}
