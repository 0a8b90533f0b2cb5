package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.newdata.ReBackDataTestFragment;
import com.rennotec.newlogin.fragment.newdata.ReDataTestFragment;
import com.rennotec.newlogin.fragment.newdata.XunJDataTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 数据报表: the delivery, inspection and pick-up figures of the manager's organisation. */
@RunWith(RobolectricTestRunner.class)
public class DataTotalActivityTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresOfEachReport() {
        FragmentActivity a = (FragmentActivity) Ui.menu(AppFlow.loginManager(), "投放数据");
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tablayout)).getSelectedTabPosition());
        View cast = AppFlow.fragment(a, ReDataTestFragment.class).getView();
        Ui.await(() -> text(cast, R.id.total).length() > 0);
        assertEquals("投递次数：" + AppFlow.server().store().t("casts").size(), text(cast, R.id.total));
        String rows = Ui.texts(cast.findViewById(R.id.general_rv));
        assertTrue(rows, rows.contains("可回收物") && rows.contains("厨余垃圾"));

        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).select();
        View check = AppFlow.fragment(a, XunJDataTestFragment.class).getView();
        Ui.await(() -> text(check, R.id.total).length() > 0);
        assertTrue(text(check, R.id.total).startsWith("巡检次数："));

        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(3).select();
        View pickups = AppFlow.fragment(a, ReBackDataTestFragment.class).getView();
        Ui.await(() -> text(pickups, R.id.text_1).length() > 0);
        assertEquals("2", text(pickups, R.id.text_1));
        assertEquals("1", text(pickups, R.id.text_2));
        assertEquals("20积分", text(pickups, R.id.text_4));
    }
}
