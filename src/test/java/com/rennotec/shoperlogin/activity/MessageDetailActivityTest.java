/*
 * Opens a system notice from two message lists and checks the detail screen's title and text. On
 * the shop side, the notice is started for a result. After that screen returns, the notice's red
 * unread dot goes away while another notice keeps its dot. On the manager side, the detail screen
 * is taken as the next started activity. The two back end tables the test can change are put back
 * after each test.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.message.MessageFragment;
import com.rennotec.newlogin.fragment.message.SystemNotifyFragment;
import com.rennotec.shoperlogin.messagefragment.SystemMessagFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A system notice opened from the shop's or the manager's message tab: shown in full, and read from then on. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    /**
     * Runnables for the shopReads and messages tables, obtained when the test instance is built
     * and run in restore.
     */
    private final Runnable restoreReads = Ui.keep("shopReads");
    private final Runnable restoreMessages = Ui.keep("messages");

    @After
    public void restore() {
        restoreReads.run();
        restoreMessages.run();
    }

    @Test
    public void showsANoticeAndMarksItRead() {
        Activity main = AppFlow.loginShop();
        // Second bottom tab, then the second inner tab, which holds the shop's system messages.
        AppFlow.tab(main, 1);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        ViewGroup list = (ViewGroup) AppFlow.fragment((ShoperMainTabActivity) main, SystemMessagFragment.class).getView().findViewById(R.id.general_rv);
        // The list fills only after the back end answers, so the test waits for a known title
        // before reading rows.
        Ui.await(() -> Ui.texts(list).contains("积分规则调整"));
        // The notice starts unread.
        assertTrue(Ui.row(list, "系统升级通知").findViewById(R.id.red_point).isShown());

        AppFlow.click(Ui.row(list, "系统升级通知").findViewById(R.id.ll_title));
        // The detail screen is started for a result, and Robolectric only records it; the intent
        // is taken here.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        // Takes the same start off the application's record too, so it is not left for later
        // steps.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        // The title appears once the detail screen has loaded the notice.
        Ui.await(() -> ((TextView) detail.findViewById(R.id.gv_title)).getText().toString().equals("系统升级通知"));
        assertEquals("平台将于5月10日凌晨升级维护", ((TextView) detail.findViewById(R.id.content)).getText().toString());

        AppFlow.click(detail.findViewById(R.id.capture_imageview_back));
        // The result is handed back to the list screen, which then clears that notice's dot.
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Ui.await(() -> !Ui.row(list, "系统升级通知").findViewById(R.id.red_point).isShown());
        // The other notice was not opened and keeps its dot.
        assertTrue(Ui.row(list, "积分规则调整").findViewById(R.id.red_point).isShown());
    }

    @Test
    public void showsAManagersNotice() {
        FragmentActivity main = (FragmentActivity) AppFlow.loginManager();
        AppFlow.tab(main, 1);
        ((TabLayout) AppFlow.fragment(main, MessageFragment.class).getView().findViewById(R.id.tablayout)).getTabAt(3).select();
        // The fourth inner tab of the manager's message tab holds the system notices.
        ViewGroup list = (ViewGroup) AppFlow.fragment(main, SystemNotifyFragment.class).getView().findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(list).contains("积分规则调整"));
        AppFlow.click(Ui.row(list, "积分规则调整").findViewById(R.id.ll_system));
        // Here the detail screen is taken as the next started activity instead of being built from
        // a recorded intent.
        Activity detail = AppFlow.next();
        Ui.await(() -> ((TextView) detail.findViewById(R.id.gv_title)).getText().toString().equals("积分规则调整"));
        assertEquals("可回收物每公斤积分调整为10分", ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }
}
