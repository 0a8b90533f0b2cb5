/*
 * Tests the two tabs of 人员变更. On the truck tab a truck gets a driver and a collector, and the
 * change then shows on 我的车辆. On the warehouse tab a warehouse gets a new keeper. Every choice goes
 * through pick, which opens a search activity, waits for rows, narrows them to one with the
 * SearchView query and returns the chosen row to the host. The cars and warehouses tables are
 * restored after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.CarChangeFragment;
import com.rennotec.newlogin.fragment.homefragment.WarehouseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 人员变更: who drives and who collects with a truck, who keeps a warehouse; 我的车辆 shows the manager's truck. */
@RunWith(RobolectricTestRunner.class)
public class PersonChangeActivityTest {

    /**
     * Both snapshots are taken when the test instance is built, before the test runs.
     */
    private final Runnable[] restore = {Ui.keep("cars"), Ui.keep("warehouses")};

    @After
    public void restoreStore() {
        for (Runnable r : restore) {
            r.run();
        }
    }

    /** Taps a field that opens a search list, filters it, picks the row and hands the choice back. */
    private static void pick(FragmentActivity host, View field, String query, String row) {
        AppFlow.click(field);
        Activity search = AppFlow.next();
        ViewGroup list = (ViewGroup) search.findViewById(R.id.mListView);
        // Waits for the unfiltered list first, so the query filters loaded data rather than an
        // empty list.
        Ui.await(() -> list.getChildCount() > 0);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(query, false);
        // The query must narrow the list to exactly one row, otherwise this wait never ends.
        Ui.await(() -> list.getChildCount() == 1);
        // The row is found by its text, and its ll_click view is what takes the tap.
        AppFlow.click(Ui.row(list, row).findViewById(R.id.ll_click));
        Ui.returnResult(host, search);
    }

    /**
     * Looks a row up by id in the server's store; get() throws if no row has that id.
     */
    private static JsonObject row(String table, int id) {
        return AppFlow.server().store().t(table).stream().filter(o -> o.get("id").getAsInt() == id).findFirst().get();
    }

    @Test
    public void givesATruckADriverAndACollector() {
        Activity main = AppFlow.loginManager();
        FragmentActivity a = (FragmentActivity) Ui.menu(main, "人员变更");
        View page = AppFlow.fragment(a, CarChangeFragment.class).getView();
        // Submitting with nothing chosen must be refused with the choose-driver toast before any
        // pick is made.
        AppFlow.clickAndWait(page.findViewById(R.id.sure));
        assertEquals("请选择司机", ShadowToast.getTextOfLatestToast());

        // The plate is found by searching its digits.
        pick(a, page.findViewById(R.id.car_tv), "67890", "浙A67890");
        assertEquals("浙A67890", ((TextView) page.findViewById(R.id.car_tv)).getText().toString());
        pick(a, page.findViewById(R.id.siji), "李", "李明");
        pick(a, page.findViewById(R.id.zhuanyun), "王", "王仓");
        AppFlow.clickAndWait(page.findViewById(R.id.sure));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Cars row 2 is the picked truck; ids 1 and 3 belong to the chosen driver and collector.
        assertEquals(1, row("cars", 2).get("driverId").getAsInt());
        assertEquals(3, row("cars", 2).get("carrieriId").getAsInt());

        // The manager's own truck is shown under tab 2. The wait below covers the asynchronous
        // load of its detail.
        AppFlow.tab(main, 2);
        AppFlow.click(main.findViewById(R.id.my_car));
        Activity car = AppFlow.next();
        Ui.await(() -> ((TextView) car.findViewById(R.id.car_tv)).getText().length() > 0);
        assertEquals("浙A67890", ((TextView) car.findViewById(R.id.car_tv)).getText().toString());
        assertEquals("李明", ((TextView) car.findViewById(R.id.user_nick)).getText().toString());
    }

    @Test
    public void givesAWarehouseANewKeeper() {
        FragmentActivity a = (FragmentActivity) Ui.menu(AppFlow.loginManager(), "人员变更");
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        AppFlow.idle();
        assertEquals("操作说明:请保证仓库与人员关联正确且一一对应，并及时更新", ((TextView) a.findViewById(R.id.tip)).getText().toString());
        View page = AppFlow.fragment(a, WarehouseFragment.class).getView();
        pick(a, page.findViewById(R.id.ware_tv), "阳光", "阳光中转仓");
        // Before any change, the keeper field already shows the warehouse's current keeper.
        assertEquals("王仓", ((TextView) page.findViewById(R.id.person_name)).getText().toString());
        pick(a, page.findViewById(R.id.person_name), "张", "张强");
        AppFlow.clickAndWait(page.findViewById(R.id.sure));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张强", row("warehouses", 1).get("enterName").getAsString());
    }
}
