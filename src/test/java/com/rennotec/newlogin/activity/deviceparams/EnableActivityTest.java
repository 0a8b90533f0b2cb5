/*
 * Starts the enable screen after a login and turns one switch on by hand. It then applies the 960
 * template and checks both the list's beans and the switch on screen.
 */
package com.rennotec.newlogin.activity.deviceparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.Devices;
import com.rennotec.newlogin.entity.bean.EnableBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 智能模板: the nine enable switches; the 960 template leaves only weighing on, on screen too. */
@RunWith(RobolectricTestRunner.class)
public class EnableActivityTest {

    @Test
    public void template960TurnsOnlyWeighingOn() {
        Activity a = Devices.startAfterLogin(EnableActivity.class, "使能设置");
        View list = a.findViewById(R.id.general_rv);
        assertEquals("刷卡直接开启使能", Devices.rows(list, R.id.menu_name, 9).get(0));
        ((CompoundButton) Devices.row(list, R.id.menu_name, "RFID使能").findViewById(R.id.menu_name)).setChecked(true);

        // Ticking the RFID使能 row sets the sixth bean, so the row's menu_name view is itself the
        // switch and writes through to menuBeans.
        assertTrue(((EnableActivity) a).menuBeans.get(5).isChecked);

        AppFlow.click(a.findViewById(R.id.moban_960));
        for (EnableBean bean : ((EnableActivity) a).menuBeans) {
            // Every bean except 称重使能 must end unchecked, including RFID使能 ticked above. The bean's
            // name is the failure message.
            assertEquals(bean.name, "称重使能".equals(bean.name), bean.isChecked);
        }
        // The switch on screen must agree with the bean after the template.
        assertTrue(((CompoundButton) Devices.row(list, R.id.menu_name, "称重使能").findViewById(R.id.menu_name)).isChecked());
    }
}
