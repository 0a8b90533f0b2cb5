/*
 * Opens the 测试袋子 screen from the device parameters menu and checks that submitting without a board
 * gives a toast. It then types board MB1002, submits, and expects the screen to finish and goods
 * way 1 to have goodswayResidue 0. The goodsWays table goes through Ui.keep and is restored after
 * the test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.deviceparams.DeviceParamsActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 测试袋子 (device parameters): empties the goods ways of the board typed in; asks for a board first. */
@RunWith(RobolectricTestRunner.class)
public class TestPackageActivityTest {

    private final Runnable goodsWays = Ui.keep("goodsWays");

    @After
    public void restore() {
        goodsWays.run();
    }

    @Test
    public void emptiesTheGoodsWaysOfTheBoard() {
        Activity a = DeviceParamsActivityTest.open("测试袋子");
        assertTrue(a instanceof TestPackageActivity);
        AppFlow.click(a.findViewById(R.id.btn_zhuce));
        assertEquals("请扫描主板二维码", ShadowToast.getTextOfLatestToast());

        AppFlow.click(a.findViewById(R.id.saoma_zhuban_old));
        Devices.typeCode("MB1002");
        // The typed code is shown back in the same view that was tapped to scan.
        assertEquals("MB1002", Devices.text(a, R.id.saoma_zhuban_old));
        AppFlow.clickAndWait(a.findViewById(R.id.btn_zhuce));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // isFinishing is checked right after the awaited click, so on success the screen closes by
        // itself.
        assertTrue(a.isFinishing());
        assertEquals(0, AppFlow.row("goodsWays", "id", 1).get("goodswayResidue").getAsInt());
    }
}
