package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuiHuanJiNewActivityTest {

    private final Runnable goods = Ui.keep("goods"), goodsWays = Ui.keep("goodsWays"), bags = Ui.keep("bags"), commands = Ui.keep("commands");

    @After
    public void restore() {
        goods.run();
        goodsWays.run();
        bags.run();
        commands.run();
    }

    /** From the menu: the machine typed in lists its goods; a scanned bag restocks one way of the bag goods. */
    @Test
    public void restocksAWayWithAScannedBag() {
        JsonObject way = AppFlow.row("goodsWays", "id", 2);
        int before = way.get("goodswayResidue").getAsInt();
        Activity main = AppFlow.loginManager();
        Activity machine = WorkMenu.code(main, "智能一体机", "MB1002");
        WorkMenu.shows(machine, "洗衣液");
        ListView goods = (ListView) machine.findViewById(R.id.list_view);
        assertEquals(2, goods.getAdapter().getCount());
        goods.performItemClick(null, 0, 0);
        Activity buHuo = AppFlow.next();
        WorkMenu.shows(buHuo, "环保垃圾袋补货");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditText left = (EditText) WorkMenu.inRow(WorkMenu.shows(buHuo, "货道2"), R.id.et_num);
        assertEquals(String.valueOf(before), left.getText().toString());
        AppFlow.click(WorkMenu.inRow(left, R.id.ib_jia));
        WorkMenu.scan(buHuo, "BAG0001");
        AppFlow.waitFor(() -> way.get("goodswayResidue").getAsInt() == before + 1);
        WorkMenu.shows(buHuo, String.valueOf(before + 1));
    }

    /** The way search tells a number no way has as not found, however long, and letters too. */
    @Test
    public void waySearchTellsANumberItCannotFind() {
        Activity buHuo = ways("智能一体机", 0);
        WorkMenu.shows(buHuo, "货道2");
        for (String number : new String[]{"99999999999", "二"}) {
            ShadowToast.reset();
            ((EditText) buHuo.findViewById(R.id.num)).setText(number);
            AppFlow.click(buHuo.findViewById(R.id.searcgh));
            assertEquals("您搜索的货道不存在", ShadowToast.getTextOfLatestToast());
        }
    }

    /** From the menu of that machine kind: the ways of the machine's goods in that row. */
    private static Activity ways(String menu, int goods) {
        Activity machine = WorkMenu.code(AppFlow.loginManager(), menu, "MB1002");
        WorkMenu.shows(machine, "洗衣液");
        ((ListView) machine.findViewById(R.id.list_view)).performItemClick(null, goods, goods);
        return AppFlow.next();
    }

    /** The ways answers the app has had (AsyncDataLoader logs each answer). */
    private static long waysAnswers() {
        return ShadowLog.getLogsForTag("AsyncDataLoader").stream().filter(l -> l.msg.contains("goodswayVOList")).count();
    }

    /** The machine's search: by name among its goods, by way number at the back end; the ways of the goods found are edited. */
    @Test
    public void searchesGoodsAndEditsTheWaysOfOneFound() {
        AppFlow.row("goods", "id", 2).addProperty("goodsType", "0");
        JsonObject way = AppFlow.row("goodsWays", "id", 3);
        int before = way.get("goodswayResidue").getAsInt();
        Activity main = AppFlow.loginManager();
        Activity machine = WorkMenu.code(main, "兑换机", "MB1002");
        WorkMenu.shows(machine, "洗衣液");
        AppFlow.click(machine.findViewById(R.id.search));
        Activity search = AppFlow.next();
        ListView found = (ListView) search.findViewById(R.id.mListView);
        ((EditText) search.findViewById(R.id.etSearch)).setText("洗衣");
        WorkMenu.shows(search, "洗衣液");
        assertEquals(1, found.getAdapter().getCount());

        ((Spinner) search.findViewById(R.id.spinnerButton)).setSelection(1);
        AppFlow.idle();
        ((EditText) search.findViewById(R.id.etSearch)).setText("3");
        WorkMenu.shows(search, "洗衣液");
        long asked = waysAnswers();
        found.performItemClick(null, 0, 0);
        Activity ways = AppFlow.next();
        // the screen asks for its ways twice (at start and by its delayed pull-down refresh): edits wait for both answers
        Ui.await(() -> waysAnswers() >= asked + 2);
        WorkMenu.shows(ways, "货道4");
        AppFlow.click(ways.findViewById(R.id.right_btn));
        View plus = WorkMenu.inRow(WorkMenu.shows(ways, "货道3"), R.id.ib_jia);
        AppFlow.click(plus);
        AppFlow.click(plus);
        // a count cleared before a tap on plus counts from 0
        EditText four = (EditText) WorkMenu.inRow(WorkMenu.shows(ways, "货道4"), R.id.et_num);
        four.setText("");
        AppFlow.click(WorkMenu.inRow(four, R.id.ib_jia));
        assertEquals("1", four.getText().toString());
        AppFlow.click(ways.findViewById(R.id.right_btn));
        AppFlow.waitFor(ways::isFinishing);
        assertEquals(before + 2, way.get("goodswayResidue").getAsInt());
    }

    /** Ordinary goods restock in a batch: nothing checked is refused; the checked way is filled to its volume. */
    @Test
    public void fillsTheCheckedWaysOfOrdinaryGoods() {
        AppFlow.row("goods", "id", 2).addProperty("goodsType", "0");
        int before = AppFlow.row("goodsWays", "id", 3).get("goodswayResidue").getAsInt();
        Activity buHuo = ways("袋子机", 1);
        WorkMenu.shows(buHuo, "货道4");
        AppFlow.clickAndWait(buHuo.findViewById(R.id.bt_mancang));
        assertEquals("请选择需要满仓的货道", ShadowToast.getTextOfLatestToast());

        ((CheckBox) WorkMenu.inRow(WorkMenu.shows(buHuo, "货道4"), R.id.checkbox)).setChecked(true);
        AppFlow.click(buHuo.findViewById(R.id.bt_mancang));
        AppFlow.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure));
        AppFlow.waitFor(buHuo::isFinishing);
        assertEquals(10, AppFlow.row("goodsWays", "id", 4).get("goodswayResidue").getAsInt());
        assertEquals(before, AppFlow.row("goodsWays", "id", 3).get("goodswayResidue").getAsInt());
    }

    /** Full stock and clear that the user cancels change nothing: a later save keeps the way's residue. */
    @Test
    public void cancelledFullStockOrClearLeavesTheResidueForSave() {
        AppFlow.row("goods", "id", 2).addProperty("goodsType", "0");
        JsonObject way = AppFlow.row("goodsWays", "id", 3);
        int before = way.get("goodswayResidue").getAsInt();
        Activity buHuo = ways("袋子机", 1);
        ((CheckBox) WorkMenu.inRow(WorkMenu.shows(buHuo, "货道3"), R.id.checkbox)).setChecked(true);
        AppFlow.click(buHuo.findViewById(R.id.bt_mancang));
        AppFlow.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel));
        assertEquals(String.valueOf(before), ((EditText) WorkMenu.inRow(WorkMenu.shows(buHuo, "货道3"), R.id.et_num)).getText().toString());
        AppFlow.click(buHuo.findViewById(R.id.bt_clear));
        AppFlow.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel));
        AppFlow.click(buHuo.findViewById(R.id.right_btn));
        AppFlow.waitFor(buHuo::isFinishing);
        assertEquals(before, way.get("goodswayResidue").getAsInt());
    }

    /** One-click clearing empties every way of the machine once confirmed. */
    @Test
    public void clearsAllWaysOfTheMachineOnceConfirmed() {
        Activity main = AppFlow.loginManager();
        Activity machine = WorkMenu.code(main, "智能一体机", "MB1002");
        WorkMenu.shows(machine, "洗衣液");
        AppFlow.click(machine.findViewById(R.id.clear_all));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.yes));
        WorkMenu.shows(machine, "0/100");
        for (int id = 1; id <= 4; id++) {
            assertEquals(0, AppFlow.row("goodsWays", "id", id).get("goodswayResidue").getAsInt());
        }
    }
}
