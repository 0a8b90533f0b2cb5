/*
 * Goes through 问题反馈 in three openings. The first submits a device problem step by step, and the
 * store must gain a row with type "1" and the chosen device id. The second submits a platform
 * problem, stored with type "3". The third switches to the results tab, where the new report sits
 * beside a seeded one and opens into a detail showing 待处理. The problems table is restored after
 * the test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.ProblemBackCommintFragment;
import com.rennotec.newlogin.fragment.homefragment.ProblemBackResultfFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 问题反馈: report a problem, then find it among the reports and open its detail. */
@RunWith(RobolectricTestRunner.class)
public class ProblemBackMainActivityTest {

    /**
     * The snapshot is taken when the test instance is built, before the test adds rows.
     */
    private final Runnable restore = Ui.keep("problems");

    @After
    public void restoreProblems() {
        restore.run();
    }

    @Test
    public void reportsAProblemAndShowsItInTheReports() {
        Activity main = AppFlow.loginManager();
        FragmentActivity a = (FragmentActivity) Ui.menu(main, "问题反馈");
        View form = AppFlow.fragment(a, ProblemBackCommintFragment.class).getView();
        // Each submit has one more field filled, so the toasts pin the order the form checks in:
        // type, then device, then description length.
        AppFlow.clickAndWait(form.findViewById(R.id.commint));
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        AppFlow.click(form.findViewById(R.id.pro_type));
        Ui.confirmPicker(0);
        assertEquals("设备问题", ((TextView) form.findViewById(R.id.pro_type)).getText().toString());
        ((EditText) form.findViewById(R.id.pro_title)).setText("积分未到账");
        AppFlow.clickAndWait(form.findViewById(R.id.commint));
        assertEquals("请选择问题设备", ShadowToast.getTextOfLatestToast());
        AppFlow.click(form.findViewById(R.id.pro_dev));
        Activity devices = AppFlow.next();
        ViewGroup rows = (ViewGroup) devices.findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(rows).contains("阳光小区1号回收箱"));
        AppFlow.click(Ui.row(rows, "阳光小区1号回收箱"));
        Ui.returnResult(a, devices);
        assertEquals("阳光小区1号回收箱", ((TextView) form.findViewById(R.id.pro_dev)).getText().toString());
        ((EditText) form.findViewById(R.id.pro_dec_ed)).setText("居民投递后积分没有到账");
        AppFlow.clickAndWait(form.findViewById(R.id.commint));
        // The first description has 11 characters, below the 14 the toast names; the next one has
        // 21 and passes.
        assertEquals("请输入14~200字，以内的描述", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.pro_dec_ed)).setText("居民昨天投递纸类后积分一直没有到账，请核查");
        AppFlow.clickAndWait(form.findViewById(R.id.commint));
        // The activity finishing marks a successful submit, after which the new report is the last
        // row of the table.
        assertTrue(a.isFinishing());
        List<JsonObject> problems = AppFlow.server().store().t("problems");
        JsonObject added = problems.get(problems.size() - 1);
        assertEquals("积分未到账", added.get("title").getAsString());
        // Picker position 0 is stored as type "1", one more than the index; position 2 below gives
        // "3".
        assertEquals("1", added.get("type").getAsString());
        // deviceId 1 belongs to the device picked from the list.
        assertEquals(1, added.get("deviceId").getAsInt());

        // The problems list fetched above is checked again after this submit, so the test relies
        // on it showing rows added later.
        FragmentActivity platform = (FragmentActivity) Ui.menu(main, "问题反馈");
        assertEquals("发起提交", ((TextView) platform.findViewById(R.id.btn_01)).getText().toString());
        View platformForm = AppFlow.fragment(platform, ProblemBackCommintFragment.class).getView();
        AppFlow.click(platformForm.findViewById(R.id.pro_type));
        Ui.confirmPicker(2);
        assertEquals("平台问题", ((TextView) platformForm.findViewById(R.id.pro_type)).getText().toString());
        ((EditText) platformForm.findViewById(R.id.pro_title)).setText("积分规则打不开");
        ((EditText) platformForm.findViewById(R.id.pro_dec_ed)).setText("平台的积分规则页面打开后一直空白，请核查");
        AppFlow.clickAndWait(platformForm.findViewById(R.id.commint));
        assertTrue(platform.isFinishing());
        assertEquals("3", problems.get(problems.size() - 1).get("type").getAsString());

        FragmentActivity again = (FragmentActivity) Ui.menu(main, "问题反馈");
        assertEquals("查看数据", ((TextView) again.findViewById(R.id.btn_02)).getText().toString());
        AppFlow.click(again.findViewById(R.id.btn_02));
        // The results load asynchronously; waiting for the new title keeps the checks off an empty
        // list.
        ViewGroup list = (ViewGroup) AppFlow.fragment(again, ProblemBackResultfFragment.class).getView().findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(list).contains("积分未到账"));
        // A report already seeded in the store must be listed next to the new one.
        assertTrue(Ui.texts(list).contains("投口卡顿"));
        AppFlow.click(Ui.row(list, "积分未到账").findViewById(R.id.pro_list));
        Activity detail = AppFlow.next();
        // The detail fills in after its own request, hence the wait on the title.
        Ui.await(() -> ((TextView) detail.findViewById(R.id.pro_title)).getText().toString().equals("积分未到账"));
        assertEquals("待处理", ((TextView) detail.findViewById(R.id.chuli_fangshi)).getText().toString());
    }
}
