/*
 * Opens IC卡设置 from the device parameters menu and tries to save three times. The first try has a
 * short key, the second a bad block, and the third has both valid, which saves and closes the
 * screen.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** IC卡设置: a sector block and a 12-character key are saved; a short key or a block past 63 is refused. */
@RunWith(RobolectricTestRunner.class)
public class SetingIcActivityTest {

    @Test
    public void savesOnlyAValidKey() {
        Activity a = DeviceParamsActivityTest.open("IC卡设置");
        ((EditText) a.findViewById(R.id.et_shanqu_kuai)).setText("70");
        ((EditText) a.findViewById(R.id.et_password)).setText("FFFFFFFFFFF");
        AppFlow.click(a.findViewById(R.id.ll_baocun));
        // The key has 11 characters and the block is 70. With both wrong, the general message
        // comes, so the key is judged before the block range.
        assertEquals("请按要求正确输入", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_password)).setText("FFFFFFFFFFFF");
        AppFlow.click(a.findViewById(R.id.ll_baocun));
        // With a 12-character key, only the block of 70, past 63, is left to refuse.
        assertEquals("扇区块请输入0-63数值", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_shanqu_kuai)).setText("7");
        AppFlow.click(a.findViewById(R.id.ll_baocun));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A good save also finishes the screen.
        assertTrue(a.isFinishing());
    }
}
