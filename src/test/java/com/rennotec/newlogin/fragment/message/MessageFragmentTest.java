package com.rennotec.newlogin.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.NewHomeReBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manager's 消息 tab: full bins, device faults, pick-up requests and system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** Shows the message tab's page and returns its list once it has rows. */
    private static ViewGroup page(FragmentActivity main, int tab, Class<? extends Fragment> cls) {
        TabLayout tabs = (TabLayout) AppFlow.fragment(main, MessageFragment.class).getView().findViewById(R.id.tablayout);
        tabs.getTabAt(tab).select();
        ViewGroup list = (ViewGroup) AppFlow.fragment(main, cls).getView().findViewById(R.id.general_rv);
        Ui.await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void listsEachKindOfMessageAndOpensAPickUp() {
        FragmentActivity main = (FragmentActivity) AppFlow.loginManager();
        AppFlow.tab(main, 1);
        assertEquals("消息", ((TextView) AppFlow.fragment(main, MessageFragment.class).getView().findViewById(R.id.title)).getText().toString());
        assertTrue(Ui.texts(page(main, 0, BucketfulFragment.class)).contains("厨余垃圾桶已满"));
        assertTrue(Ui.texts(page(main, 1, BreakDownFragment.class)).contains("3号门电机故障"));
        assertTrue(Ui.texts(page(main, 3, SystemNotifyFragment.class)).length() > 0);

        ViewGroup pickups = page(main, 2, HomeRebackFragment.class);
        String rows = Ui.texts(pickups);
        assertTrue(rows, rows.contains("刘洋预约上门回收") && rows.contains("周婷预约上门回收"));
        AppFlow.click(Ui.row(pickups, "周婷预约上门回收"));
        Activity a = AppFlow.next();
        assertTrue(a instanceof NewHomeReBackActivity);
        assertEquals("上门回收", ((TextView) a.findViewById(R.id.title)).getText().toString());
    }
}
