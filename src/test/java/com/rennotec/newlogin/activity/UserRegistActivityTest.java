/*
 * Registers a resident from the work menu step by step. The phone gets a code from the fake
 * server, and the form is sent too early twice to check each toast. The community comes back from
 * a picker screen's result and the scene from a dialog, and the final send stores a customer row.
 * The phone number is fixed, and the row it creates is removed in finally.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** "用户注册" from the work tab: a resident is registered with a phone code, a community and a scene. */
@RunWith(RobolectricTestRunner.class)
public class UserRegistActivityTest {

    @Test
    public void registersAResidentWithThePhoneCode() {
        String phone = "13612345678";
        try {
            Activity main = AppFlow.loginManager();
            AppFlow.openMenu(main, "用户注册");
            Activity regist = AppFlow.next();
            ((TextView) regist.findViewById(R.id.user_phone)).setText(phone);
            TextView send = (TextView) regist.findViewById(R.id.send_code);
            AppFlow.click(send);
            // Sending the code starts a countdown in the button's text, and the button stays
            // unclickable while it runs.
            AppFlow.waitFor(() -> send.getText().toString().endsWith("秒后重新获取"));
            assertFalse(send.isClickable());
            ((TextView) regist.findViewById(R.id.ed_code)).setText(AppFlow.smsCode(phone));
            ((TextView) regist.findViewById(R.id.ed_true_name)).setText("赵六");
            AppFlow.click(regist.findViewById(R.id.nan));
            // Registering before a community is chosen only shows a toast.
            AppFlow.clickAndWait(regist.findViewById(R.id.regist));
            assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
            // the community comes back from the picker screen, which gets the server's list once it has come
            AppFlow.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(regist, "lists") != null);
            AppFlow.click(regist.findViewById(R.id.chose_aer));
            // The picker gets the server's community list as a serialized extra, and the first
            // entry is used.
            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            UnitList unit = ((List<UnitList>) pick.getSerializableExtra("list")).get(0);
            // The picker's answer is delivered by hand, with the chosen community's qu_id and
            // qu_name.
            shadowOf(regist).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra("qu_id", unit.id).putExtra("qu_name", unit.unit_name));
            ((TextView) regist.findViewById(R.id.ed_lou)).setText("3幢201");
            AppFlow.clickAndWait(regist.findViewById(R.id.regist));
            assertEquals("请选择使用场景", ShadowToast.getTextOfLatestToast());
            AppFlow.click(regist.findViewById(R.id.chose_changjing));
            AppFlow.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The scene dialog's positive button accepts the choice shown.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppFlow.clickAndWait(regist.findViewById(R.id.regist));
            assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
            // After success the screen finishes.
            assertTrue(regist.isFinishing());
            JsonObject resident = AppFlow.row("customers", "mobile", phone);
            assertEquals("赵六", resident.get("nick").getAsString());
            // The stored customer keeps the typed name and the picked community's id.
            assertEquals(unit.id, resident.get("unitId").getAsInt());
        } finally {
            // Removes every customer with this phone, even when an assertion fails, so the number
            // is free for the next run.
            AppFlow.server().store().t("customers").removeIf(c -> c.get("mobile").getAsString().equals(phone));
        }
    }
}
