package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.MyFragment;
import com.rennotec.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "关于我们" from the "我的" tab shows the app's version and opens the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class AboutUserActivityTest {

    @Test
    public void showsTheVersionAndOpensThePrivacyTerms() {
        Activity main = AppFlow.loginManager();
        AppFlow.tab(main, 2);
        AppFlow.click(AppFlow.fragment((FragmentActivity) main, MyFragment.class).getView().findViewById(R.id.about_us));
        Activity about = AppFlow.next();
        assertEquals(SystemUtil.getVersionName(about), ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        AppFlow.click(about.findViewById(R.id.yinsi_xieyi));
        assertTrue(AppFlow.next() instanceof HelpActivity);
    }
}
