/*
 * Drives the board change screen through three outcomes. First no old board is given, then the
 * same board is given twice, and then a real move is made. The move's result is read back from the
 * back end's devices table, which restore puts back after the test.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** 更换主板: moves a device from its old board to a new one; both boards are needed and must differ. */
@RunWith(RobolectricTestRunner.class)
public class SetParamsActivityTest {

    /**
     * Obtained when the test instance is built, before the move below writes to the devices table;
     * restore runs it after the test.
     */
    private final Runnable devices = Ui.keep("devices");

    @After
    public void restore() {
        devices.run();
    }

    @Test
    public void movesTheDeviceToTheNewBoard() {
        Activity a = DeviceParamsActivityTest.open("更换主板");
        AppFlow.click(a.findViewById(R.id.sure));
        assertEquals("请输入旧主板号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.old_board)).setText("MB2001");
        ((EditText) a.findViewById(R.id.new_board)).setText(" MB2001 ");
        AppFlow.click(a.findViewById(R.id.sure));
        // The new board is the old one with spaces around it and is still refused, so the two
        // inputs are compared after trimming.
        assertEquals("请输入不同的主板号", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.new_board)).setText("MB2999");
        // clickAndWait lets the move reach the back end before the toast, the closing screen and
        // the stored board are checked.
        AppFlow.clickAndWait(a.findViewById(R.id.sure));
        assertEquals("主板更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The row is looked up by id in the back end's store, not through the screen.
        assertEquals("MB2999", AppFlow.row("devices", "id", 4).get("mainboard").getAsString());
    }
}
