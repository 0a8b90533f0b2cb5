/*
 * Starts the test bag screen after a login and walks its checks in order. A class must be chosen
 * first, then a board scanned, and only then does the test succeed and close the screen.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 添加测试袋子: needs a class and a scanned board before the test passes. */
@RunWith(RobolectricTestRunner.class)
public class TianjiaCeShiDaiziActivityTest {

    @Test
    public void testsAfterAClassAndAScannedBoard() {
        Activity a = Devices.startAfterLogin(TianjiaCeShiDaiziActivity.class, "添加测试袋子");
        AppFlow.click(a.findViewById(R.id.btn_zhuce));
        assertEquals("请先选择CS类别", ShadowToast.getTextOfLatestToast());
        AppFlow.click(a.findViewById(R.id.rb_anjian_shuliang));
        AppFlow.click(a.findViewById(R.id.btn_zhuce));
        // With the class chosen, the missing scan is the next thing refused.
        assertEquals("请先扫码", ShadowToast.getTextOfLatestToast());

        // Granted before the scan starts, since the phone scanner chosen below uses the camera.
        Devices.grantCamera();
        AppFlow.click(a.findViewById(R.id.ll_saoma));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_scanner));
        // The scanned board is handed to the screen and shown in saoma_zhuban_old before the test
        // button is tapped again.
        Devices.scanned(a, "MB1001");
        assertEquals("MB1001", Devices.text(a, R.id.saoma_zhuban_old));
        AppFlow.click(a.findViewById(R.id.btn_zhuce));
        assertEquals("测试成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
