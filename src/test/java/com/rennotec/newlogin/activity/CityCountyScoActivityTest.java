package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToast.class)
public class CityCountyScoActivityTest {

    private final Runnable customers = Ui.keep("customers"), cityScores = Ui.keep("cityScores");

    @After
    public void restore() {
        customers.run();
        cityScores.run();
    }

    /** From the menu: the typed resident gets a person and a household grade; their sum is the score given. */
    @Test
    public void givesTheSumOfTheTwoGrades() {
        JsonObject resident = AppFlow.row("customers", "id", 1);
        int before = resident.get("score").getAsInt();
        Activity main = AppFlow.loginManager();
        Activity grade = WorkMenu.code(main, "市县评分", "13600000001");
        WorkMenu.shows(grade, "刘洋");
        AppFlow.click(WorkMenu.text(grade.findViewById(R.id.rg_01), "优秀"));
        AppFlow.click(WorkMenu.text(grade.findViewById(R.id.rg), "合格"));
        assertEquals("3", ((TextView) grade.findViewById(R.id.total_tv)).getText().toString());
        AppFlow.click(grade.findViewById(R.id.sure));
        AppFlow.waitFor(grade::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 3, resident.get("score").getAsInt());
    }
}
