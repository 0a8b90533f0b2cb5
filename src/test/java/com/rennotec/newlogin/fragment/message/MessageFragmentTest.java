package com.rennotec.newlogin.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.NewHomeReBackActivity;
import com.rennotec.shoperlogin.activity.MessageDetailActivity;
import com.rennotec.view.BadgeHelper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manager's 消息 tab: full bins, device faults, pick-up requests and system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Run after each test to put the messages table back, since this test adds a notice and marks
     * two read.
     */
    private final Runnable messages = Ui.keep("messages");

    @After
    public void restore() {
        messages.run();
    }

    /** Shows the message tab's page and returns its list once it has rows. */
    private static ViewGroup page(FragmentActivity main, int tab, Class<? extends Fragment> cls) {
        TabLayout tabs = (TabLayout) AppFlow.fragment(main, MessageFragment.class).getView().findViewById(R.id.tablayout);
        tabs.getTabAt(tab).select();
        ViewGroup list = (ViewGroup) AppFlow.fragment(main, cls).getView().findViewById(R.id.general_rv);
        // The list fills from the back end, so rows are waited for before it is returned.
        Ui.await(() -> list.getChildCount() > 0);
        return list;
    }

    /** True when the red dot that BadgeHelper put on the message tab shows. */
    private static boolean dot(FragmentActivity main, int tab) {
        TabLayout tabs = (TabLayout) AppFlow.fragment(main, MessageFragment.class).getView().findViewById(R.id.tablayout);
        // The tab views sit in the TabLayout's first child. A tab with no BadgeHelper counts as
        // having no dot.
        List<BadgeHelper> dots = Ui.all(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab), BadgeHelper.class);
        return !dots.isEmpty() && dots.get(0).isShown();
    }

    @Test
    public void listsEachKindOfMessageAndOpensAPickUp() {
        // The second unread system notice is added before login, so the page loads it.
        AppFlow.server().store().t("messages").add(JsonParser.parseString("{\"id\":6,\"kind\":\"sys\",\"title\":\"回收站点调整\","
                + "\"content\":\"阳光小区回收站点迁至2幢\",\"create_time\":\"2024-05-07 09:00:00\",\"look_up\":0}").getAsJsonObject());
        FragmentActivity main = (FragmentActivity) AppFlow.loginManager();
        // Tab index 1 is 消息.
        AppFlow.tab(main, 1);
        assertEquals("消息", ((TextView) AppFlow.fragment(main, MessageFragment.class).getView().findViewById(R.id.title)).getText().toString());
        assertTrue(Ui.texts(page(main, 0, BucketfulFragment.class)).contains("厨余垃圾桶已满"));
        assertTrue(Ui.texts(page(main, 1, BreakDownFragment.class)).contains("3号门电机故障"));
        // Page indexes are 0 full bins, 1 faults, 2 pick-ups and 3 system notices.
        ViewGroup notices = page(main, 3, SystemNotifyFragment.class);
        assertTrue(Ui.texts(notices).contains("平台将于5月10日凌晨升级维护"));
        // the two unread notices put a red dot on their tab till both are read
        Ui.await(() -> dot(main, 3));
        for (String title : new String[]{"回收站点调整", "系统升级通知"}) {
            // Notices are opened by tapping ll_system. Each opening reads one notice.
            AppFlow.click(Ui.row(notices, title).findViewById(R.id.ll_system));
            assertTrue(AppFlow.next() instanceof MessageDetailActivity);
        }
        // Reads are saved on the back end, so the test waits for them. The sum reaches 2 only when
        // both rows, ids 4 and 6, are marked 1.
        Ui.await(() -> AppFlow.row("messages", "id", 4).get("look_up").getAsInt() + AppFlow.row("messages", "id", 6).get("look_up").getAsInt() == 2);
        // The test goes to page 0 and back to page 3 before it checks the dot again.
        page(main, 0, BucketfulFragment.class);
        page(main, 3, SystemNotifyFragment.class);
        Ui.await(() -> !dot(main, 3));

        ViewGroup pickups = page(main, 2, HomeRebackFragment.class);
        String rows = Ui.texts(pickups);
        assertTrue(rows, rows.contains("刘洋预约上门回收") && rows.contains("周婷预约上门回收"));
        // For pick-ups the whole row is the tap target.
        AppFlow.click(Ui.row(pickups, "周婷预约上门回收"));
        Activity a = AppFlow.next();
        assertTrue(a instanceof NewHomeReBackActivity);
        assertEquals("上门回收", ((TextView) a.findViewById(R.id.title)).getText().toString());
    }
}
