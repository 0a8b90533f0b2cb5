/*
 * Follows the about screen from the profile tab. The version shown must equal the one the app
 * reports for itself, and the privacy link must open the help screen. The page that screen's web
 * view was told to load is then fetched and must contain the privacy agreement heading.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.homefragment.MyFragment;
import com.rennotec.utils.SystemUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "关于我们" from the "我的" tab shows the app's version and opens the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class AboutUserActivityTest {

    @Test
    public void showsTheVersionAndOpensThePrivacyTerms() throws IOException {
        Activity main = AppFlow.loginManager();
        // Tab index 2 is the tab whose fragment holds the about entry.
        AppFlow.tab(main, 2);
        AppFlow.click(AppFlow.fragment((FragmentActivity) main, MyFragment.class).getView().findViewById(R.id.about_us));
        Activity about = AppFlow.next();
        // Comparing against the app's own version helper keeps the check true whatever version is
        // built.
        assertEquals(SystemUtil.getVersionName(about), ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        AppFlow.click(about.findViewById(R.id.yinsi_xieyi));
        Activity help = AppFlow.next();
        assertTrue(help instanceof HelpActivity);
        // Robolectric's web view does not render, so the URL it was asked to load is read from the
        // shadow and opened directly.
        try (InputStream page = new URL(shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("隐私协议"));
        }
    }
}
