/*
 * Walks the organisation search reached from the org_name field of 设备注册. Part of a name filters
 * the list to one organisation, and one of its units is clicked in that row's nested list. The
 * result handed back must fill org_name as organisation, hyphen, unit.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The organisation search of 设备注册: type part of a name, pick one of its units, and the form shows it. */
@RunWith(RobolectricTestRunner.class)
public class OrginSearchActivityTest {

    @Test
    public void picksAUnitOfAFoundOrganisation() {
        Activity register = Ui.menu(AppFlow.loginManager(), "设备注册");
        AppFlow.click(register.findViewById(R.id.org_name));
        Activity search = AppFlow.next();
        EditText input = (EditText) search.findViewById(R.id.etSearch);
        ViewGroup list = (ViewGroup) search.findViewById(R.id.mListView);
        // The text is cleared and set again on every poll, so the filter runs again if it first
        // ran before the data arrived. Polling stops once the list has any row.
        Ui.await(() -> {
            input.setText("");
            input.setText("翠湖");
            return list.getChildCount() > 0;
        });
        // The typed text must match exactly one organisation.
        assertEquals(1, list.getChildCount());
        ListView units = (ListView) Ui.row(list, "翠湖街道回收中心").findViewById(R.id.my_listView);
        units.performItemClick(Ui.row(units, "翠湖苑"), 0, 0);
        // Ui.returnResult carries the chosen unit back to register; without it org_name keeps its
        // old text.
        Ui.returnResult(register, search);
        assertEquals("翠湖街道回收中心-翠湖苑", ((TextView) register.findViewById(R.id.org_name)).getText().toString());
    }
}
