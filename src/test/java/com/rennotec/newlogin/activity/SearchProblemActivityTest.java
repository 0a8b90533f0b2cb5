package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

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
        // Started with no extras.
        Activity a = Devices.startAfterLogin(SearchProblemActivity.class, null);
        View list = a.findViewById(R.id.general_rv);
        // The list holds 20 sample devices, named by index from 0.
        assertEquals("设备名称0", Devices.rows(list, R.id.dev_name, 20).get(0));
        AppFlow.click(Devices.row(list, R.id.dev_name, "设备名称3").findViewById(R.id.ll));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked device comes back serialized under the key "list".
        TestBean picked = (TestBean) shadowOf(a).getResultIntent().getSerializableExtra("list");
        // Row 3 carries id 3 and board 主板号3.
        assertEquals(3, picked.id);
        assertEquals("主板号3", picked.board_num);
    }
}
