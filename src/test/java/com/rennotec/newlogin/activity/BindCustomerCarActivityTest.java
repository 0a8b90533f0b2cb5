/*
 * Binds a card to a resident from the bind-card list, against the stub customers table, which is
 * restored after each test. bindScreen() is the shared step: it taps the bind button on the
 * resident's row, types a card number into the scan dialog, confirms, and returns the bind screen.
 * The test first offers a card another resident already holds and expects a refusal with the
 * screen still open, then a free card that is saved.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class BindCustomerCarActivityTest {

    private final Runnable customers = Ui.keep("customers");

    @After
    public void restore() {
        customers.run();
    }

    /**
     * Package-private and static, so other tests in this package can reach the bind screen the
     * same way.
     */
    static Activity bindScreen(Activity list, String card) {
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(list, "13600000003"), R.id.bind_card));
        Dialog scan = AppFlow.dialog();
        ((EditText) scan.findViewById(R.id.ed_code)).setText(card);
        AppFlow.click(scan.findViewById(R.id.commint_ok));
        return AppFlow.next();
    }

    /** From the resident list: the card typed in is shown beside the old one and bound; a card in use is refused. */
    @Test
    public void bindsTheTypedCardToTheResident() {
        JsonObject resident = AppFlow.row("customers", "id", 3);
        // The resident's current card, which the bind screen must show as the old one.
        String old = resident.get("serialNumber").getAsString();
        // Customer 1's card serves as one known to be in use.
        String inUse = AppFlow.row("customers", "id", 1).get("serialNumber").getAsString();
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "绑定随机卡");
        Activity list = AppFlow.next();
        ((EditText) list.findViewById(R.id.ed)).setText("孙磊");
        AppFlow.click(list.findViewById(com.mivaro.R.id.search_button));

        Activity bind = bindScreen(list, inUse);
        assertEquals(old, ((TextView) bind.findViewById(R.id.old_card)).getText().toString());
        assertEquals(inUse, ((TextView) bind.findViewById(R.id.new_card)).getText().toString());
        // clickAndWait lets the refusal come back before the toast is read.
        AppFlow.clickAndWait(bind.findViewById(R.id.sure));
        assertEquals("该卡已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        bind = bindScreen(list, "C0009");
        AppFlow.click(bind.findViewById(R.id.sure));
        // This time the end of the request shows as the screen closing, so the wait is on that.
        AppFlow.waitFor(bind::isFinishing);
        // The resident object read at the start now holds the new card.
        assertEquals("C0009", resident.get("serialNumber").getAsString());
    }
}
