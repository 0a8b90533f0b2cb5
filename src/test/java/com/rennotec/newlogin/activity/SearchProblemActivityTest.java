/*
 * Starts the picker right after login with no extras, checks its sample device list, and checks
 * that a tap finishes the screen with that device as a serialized TestBean. A second test drives
 * the scan dialog's cancel and phone-scan buttons.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.TestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The problem device picker (no menu opens it): its sample devices, the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class SearchProblemActivityTest {

    @Test
    public void handsBackTheTappedDevice() {
        Activity a = Devices.startAfterLogin(SearchProblemActivity.class, null);
        View list = a.findViewById(R.id.general_rv);
        // Rows are numbered from 0, so the first row reads 设备名称0.
        assertEquals("设备名称0", Devices.rows(list, R.id.dev_name, 20).get(0));
        AppFlow.click(Devices.row(list, R.id.dev_name, "设备名称3").findViewById(R.id.ll));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The tapped row is handed back under the "list" extra. Row 3 carries id 3 and 主板号3.
        TestBean picked = (TestBean) shadowOf(a).getResultIntent().getSerializableExtra("list");
        assertEquals(3, picked.id);
        assertEquals("主板号3", picked.board_num);
    }

    /** The scan dialog: cancel closes it; the phone scan closes it and puts the scanned code in the search field. */
    @Test
    public void scanDialogCancelsOrScansIntoTheSearchField() {
        Activity a = Devices.startAfterLogin(SearchProblemActivity.class, null);
        AppFlow.click(a.findViewById(R.id.scanner_iv));
        Dialog d = AppFlow.dialog();
        AppFlow.click(d.findViewById(R.id.dialog_cancel));
        // Cancel only closes the dialog.
        assertFalse(d.isShowing());
        // Camera access is granted before the second try, so the phone-scan button can go on to
        // the scanner.
        Devices.grantCamera();
        AppFlow.click(a.findViewById(R.id.scanner_iv));
        d = AppFlow.dialog();
        AppFlow.click(d.findViewById(R.id.dialog_phone_scanner));
        assertFalse(d.isShowing());
        // The scanned code is delivered back to the screen and lands in the search field.
        Devices.scanned(a, "MB1002");
        assertEquals("MB1002", ((EditText) a.findViewById(R.id.ed)).getText().toString());
    }
}
