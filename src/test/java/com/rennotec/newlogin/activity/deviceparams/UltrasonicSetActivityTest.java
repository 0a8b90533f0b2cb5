/*
 * Two Robolectric tests that start UltrasonicSetActivity after a login, with "超声设置" as its title,
 * and read the general_rv list. One checks the title and the three row labels in order. The other
 * clicks two rows in turn and checks that only the last one clicked stays checked.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 超声设置: the fixed list of ultrasonic settings under the title it is given. */
@RunWith(RobolectricTestRunner.class)
public class UltrasonicSetActivityTest {

    @Test
    public void listsTheUltrasonicSettings() {
        Activity a = Devices.startAfterLogin(UltrasonicSetActivity.class, "超声设置");
        // The title view's id comes from the com.mivaro resources, not from the app's own R.
        assertEquals("超声设置", Devices.text(a, com.mivaro.R.id.title));
        assertEquals(Arrays.asList("超声波灵敏度", "传感器到桶底距离", "内筒深度"),
                Devices.rows(a.findViewById(R.id.general_rv), R.id.menu_name, 3));
    }

    @Test
    public void keepsOneSettingChosen() {
        Activity a = Devices.startAfterLogin(UltrasonicSetActivity.class, "超声设置");
        View list = a.findViewById(R.id.general_rv);
        Devices.rows(list, R.id.menu_name, 3);
        AppFlow.click(Devices.row(list, R.id.menu_name, "超声波灵敏度").findViewById(R.id.menu_name));
        AppFlow.click(Devices.row(list, R.id.menu_name, "内筒深度").findViewById(R.id.menu_name));
        Devices.rows(list, R.id.menu_name, 3);
        // After 内筒深度 is chosen, the earlier choice must be unchecked, so the rows behave as one
        // radio group across the list.
        assertFalse(((RadioButton) Devices.row(list, R.id.menu_name, "超声波灵敏度").findViewById(R.id.menu_name)).isChecked());
        assertTrue(((RadioButton) Devices.row(list, R.id.menu_name, "内筒深度").findViewById(R.id.menu_name)).isChecked());
    }
}
