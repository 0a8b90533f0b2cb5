/*
 * Opens the data settings screen right after a login and checks the title it was given and its
 * four entries, in order.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 数据设置: the fixed list of data settings under the title it is given. */
@RunWith(RobolectricTestRunner.class)
public class DataSetActivityTest {

    @Test
    public void listsTheDataSettings() {
        Activity a = Devices.startAfterLogin(DataSetActivity.class, "数据设置");
        assertEquals("数据设置", Devices.text(a, com.mivaro.R.id.title));
        // The entries are read by their menu_name text from general_rv, so renaming or reordering
        // an entry breaks this list.
        assertEquals(Arrays.asList("桶内传感器组数", "分类按键数量", "音量设置", "投口开启保持时间"),
                Devices.rows(a.findViewById(R.id.general_rv), R.id.menu_name, 4));
    }
}
