/*
 * Opens 打分巡检 for board MB1001 and waits until the device's name and type are shown. It then grades
 * the two unchecked drop-offs of the shown door in one step, with a rating dialog set to three
 * stars. The test checks that casts 1 and 3 both get grade 3 and that cast 1's score becomes 9.
 * The casts and deviceChecks tables are restored after the test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RatingBar;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.DeviceSetScoreFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 打分巡检: the scanned device's doors as tabs, each door's unchecked drop-offs graded at once. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetScoreActivityTest {

    private final Runnable casts = Ui.keep("casts");
    private final Runnable checks = Ui.keep("deviceChecks");

    @After
    public void restore() {
        casts.run();
        checks.run();
    }

    @Test
    public void gradesTheDropOffsOfADoor() {
        Activity main = AppFlow.loginManager();
        AppFlow.openMenu(main, "打分巡检");
        Devices.typeCode("MB1001");
        Activity a = AppFlow.next();
        // The device details arrive in the background, so the name is awaited before anything is
        // read.
        AppFlow.waitFor(() -> "设备名称:阳光小区1号回收箱".equals(Devices.text(a, R.id.device_name)));
        assertEquals("设备类型:智能分类回收箱", Devices.text(a, R.id.device_type));

        // The door tab's content is a DeviceSetScoreFragment, and its rows and grade button are
        // looked up in that fragment's view.
        View door = AppFlow.fragment((FragmentActivity) a, DeviceSetScoreFragment.class).getView();
        Devices.rows(door.findViewById(R.id.general_rv), R.id.send_user_name, 2);
        // qu_to grades all listed drop-offs of the door at once, through the dialog it opens.
        AppFlow.click(door.findViewById(R.id.qu_to));
        Dialog rating = AppFlow.dialog();
        ((RatingBar) rating.findViewById(R.id.rb_bar)).setRating(3);
        // clickAndWait lets the grading request finish before the toast and the tables are
        // checked.
        AppFlow.clickAndWait(rating.findViewById(R.id.yes));
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppFlow.row("casts", "id", 1).get("grade").getAsInt());
        assertEquals(3, AppFlow.row("casts", "id", 3).get("grade").getAsInt());
        // A grade of 3 leaves cast 1 with a score of 9, a value read from the server row.
        assertEquals(9, AppFlow.row("casts", "id", 1).get("score").getAsInt());
    }
}
