/*
 * Starts the type-picking screen directly with a position extra of 2, taps a type and checks what
 * goes back to the caller: result code 3, the type's name and id, and the same position echoed.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rennotec.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RubblishActivityTest {

    /** Opened as the device screens open it for a door's row: the type tapped goes back with the row's position. */
    @Test
    public void handsBackTheTypeTappedWithThePosition() {
        Activity main = AppFlow.loginManager();
        // The position is passed in only to see it come back unchanged in the result.
        Activity types = AppFlow.start(new Intent(main, RubblishActivity.class).putExtra("position", 2));
        WorkMenu.shows(types, "纸类");
        AppFlow.click(WorkMenu.shows(types, "厨余垃圾"));
        AppFlow.waitFor(types::isFinishing);
        Intent picked = shadowOf(types).getResultIntent();
        // The screen finishes with result code 3, not RESULT_OK.
        assertEquals(3, shadowOf(types).getResultCode());
        assertEquals("厨余垃圾", picked.getStringExtra("rubb_name"));
        assertEquals(2, picked.getIntExtra("rubb_id", 0));
        assertEquals(2, picked.getIntExtra("position", 0));
    }
}
