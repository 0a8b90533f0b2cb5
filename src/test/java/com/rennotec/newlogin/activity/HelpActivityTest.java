/*
 * Opens the privacy terms from the xieyi link on page 0 of the login pager, the manager login. It
 * then checks the new screen's title and that its WebView was asked to load some URL, without
 * checking which one.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.login.ManagerLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy terms, opened from the login screen's agreement link. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsThePrivacyTermsPage() {
        LoginMainActivity login = AppFlow.toLogin();
        AppFlow.click(AppFlow.loginPage(login, 0, ManagerLoginFragment.class).findViewById(R.id.xieyi));
        Activity help = AppFlow.next();
        assertEquals("隐私协议", ((TextView) help.findViewById(R.id.title)).getText().toString());
        // Robolectric's WebView shadow only records the URL, so no page is fetched.
        assertNotNull(shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
