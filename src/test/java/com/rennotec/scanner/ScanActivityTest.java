/*
 * Opens the bag test screen on the new terminal model and chooses the terminal's scanner. It then
 * types a code into the scanner screen key by key and checks that the code comes back only after
 * Enter. The returned code must land in the board field.
 */
package com.rennotec.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.TestPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** A terminal's own scan head (it types the code and Enter), from the bag test screen on a 5501H terminal. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void typedCodeComesBackOnEnter() {
        AppFlow.loginManager();
        // The model is set before the screen opens, so its scan dialog offers the terminal's
        // scanner.
        ShadowBuild.setModel(CommonParam.NEW_DEVICE);
        Activity page = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), TestPackageActivity.class)
                .putExtra("title", "测试袋子"));
        AppFlow.click(page.findViewById(R.id.saoma_zhuban_old));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_set_scanner));
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        // Choosing that scanner starts NewDeviceScannerActivity for a result, and Robolectric only
        // records the start.
        assertEquals(NewDeviceScannerActivity.class.getName(), scan.getComponent().getClassName());

        // Built from the recorded intent and held as its ScanActivity type.
        ScanActivity scanner = Robolectric.buildActivity(NewDeviceScannerActivity.class, scan).setup().get();
        // The virtual keyboard map turns MB1001 into the key events a scan head would send, a down
        // and an up for each character.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("MB1001".toCharArray())) {
            scanner.dispatchKeyEvent(key);
        }
        assertFalse("nothing comes back before Enter", scanner.isFinishing());
        // Enter alone, as a single key down, ends the scan and finishes the screen.
        scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(scanner.isFinishing());
        // The result is handed back to the page by hand.
        shadowOf(page).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("MB1001", ((TextView) page.findViewById(R.id.saoma_zhuban_old)).getText().toString());
    }
}
