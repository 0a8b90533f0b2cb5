package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CuringDeviceActivityTest {

    private final Runnable maintenance = Ui.keep("maintenance");

    @After
    public void restore() {
        maintenance.run();
    }

    /** From the menu: the upkeep records, searched by title, one opened in detail, and the add form's own check. */
    @Test
    public void listsSearchesAndOpensUpkeepRecords() {
        WorkMenu.add("maintenance", "{\"id\":902,\"deviceId\":2,\"userId\":1,\"imageUrl\":\"\",\"maintenanceTitle\":\"月度保养\","
                + "\"maintenanceDetails\":\"更换滤网\",\"maintenanceStart\":\"2024-05-01\",\"maintenanceEnd\":\"2024-05-02\","
                + "\"createTime\":\"2024-05-02 10:00:00\"}");
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "设备保养");
        Activity records = AppFlow.next();
        WorkMenu.shows(records, "季度保养");
        WorkMenu.shows(records, "月度保养");

        ((EditText) records.findViewById(R.id.search_data)).setText("滤网");
        AppFlow.click(records.findViewById(R.id.search_dddd));
        Ui.await(() -> WorkMenu.text(records.getWindow().getDecorView(), "季度保养") == null);
        AppFlow.click(WorkMenu.inRow(WorkMenu.shows(records, "月度保养"), R.id.item));
        Activity detail = AppFlow.next();
        WorkMenu.shows(detail, "2024-05-01~2024-05-02");
        WorkMenu.shows(detail, "李明");

        AppFlow.click(records.findViewById(R.id.ib_search));
        Activity add = AppFlow.next();
        AppFlow.clickAndWait(add.findViewById(R.id.sure));
        assertEquals("请输入保养项目", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.baoyangxiangmu)).setText("年度保养");
        AppFlow.clickAndWait(add.findViewById(R.id.sure));
        assertEquals("请选择问题设备", ShadowToast.getTextOfLatestToast());
    }
}
