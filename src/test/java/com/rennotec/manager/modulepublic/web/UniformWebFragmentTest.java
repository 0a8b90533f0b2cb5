/*
 * Drives UniformWebFragment under Robolectric through three flows. In the first, a failed page
 * load sends the WebView to the bundled 404 asset, and the fragment's refresh view reloads the
 * original address. In the second, the title bar's share button evaluates a JavaScript function
 * and passes its JSON answer to a share popup, which starts a text/plain send. In the third, the
 * close button finishes the host activity. Each test fills an argument Bundle, then host adds the
 * address, puts the fragment in a one-page ViewPager of a fresh FragmentActivity and idles, so its
 * view exists before any assertion.
 */
package com.rennotec.manager.modulepublic.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.cache.AccountManager;
import com.rennotec.manager.modulepublic.common.IAccount;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The H5 page fragment: it loads its url; a failed load shows the 404 page, whose refresh loads the url again. */
@RunWith(RobolectricTestRunner.class)
public class UniformWebFragmentTest {

    /**
     * host puts this address into every fragment's arguments, and the load, error and reload
     * assertions all compare against it.
     */
    private static final String URL = "http://admin.recycling.example/h5/help.html";

    @Test
    public void failedPageShowsTheErrorPageAndRefreshReloads() {
        Bundle args = new Bundle();
        // The fragment shows this title in the title bar's text view, which the next assertion
        // reads back.
        args.putString("WEB_TITLE", "帮助");
        UniformWebFragment page = host(args);

        assertEquals("帮助", ((TextView) page.getView().findViewById(R.id.widget_simple_title_title_tv)).getText().toString());
        WebView web = page.getView().findViewById(R.id.home_image_text_webview);
        // The page is already loaded when host returns, because host idles the looper after the
        // view is created.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // Calls the WebViewClient's error callback directly with an error code, a description and
        // the failing url. The fragment reacts by loading the local 404 asset with the failed url
        // appended as its go parameter.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
        assertEquals("file:///android_asset/404.html?go=" + URL, shadowOf(web).getLastLoadedUrl());
        // The refresh view is part of the fragment's own layout, not the asset page. Clicking it
        // reloads the stored url, so the last loaded url switches back.
        page.getView().findViewById(R.id.home_image_text_refresh).performClick();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
    }

    /** The top bar's share asks the page for its share message; Weibo in the popup gets it and the popup says it went. */
    @Test
    public void shareFromTheTopBarReachesWeiboAndReportsSuccess() throws Exception {
        // Registers an activity that accepts ACTION_SEND with text/plain under the package the
        // share entry targets, so the entry finds an installed handler to start.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ComposerActivity");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weibo);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weibo, send);
        AppFlow.freshProcess();
        // the SDK's host gives it the account; here nobody is signed in
        AccountManager.setInstance((IAccount) Proxy.newProxyInstance(IAccount.class.getClassLoader(),
                new Class<?>[] {IAccount.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null));
        Bundle args = new Bundle();
        args.putBoolean("webview_share", true);
        UniformWebFragment page = host(args);

        AppFlow.click(page.getView().findViewById(R.id.widget_simple_title_share_iv));
        WebView web = page.getView().findViewById(R.id.home_image_text_webview);
        // The share click does not build the message itself. It asks the page by evaluating
        // webShareMessages() and waits for the callback's value.
        assertEquals("webShareMessages()", shadowOf(web).getLastEvaluatedJavascript());
        // Answers as the page would, with link, title, describe and image fields; an empty image
        // still lets the popup open.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"link\":\"" + URL + "\",\"title\":\"旧衣回收\",\"describe\":\"周末回收日\",\"image\":\"\"}");
        // Taken from the application's shadow, which records the most recent popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppFlow.click(popup.getContentView().findViewById(R.id.share_weibo));

        Intent sent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        // The sent text joins a fixed tag prefix, the page's title, a fixed mention and the link.
        // The describe field does not appear in it.
        assertEquals("#垃圾分类#旧衣回收 @分类管家 " + URL, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The top bar's close ends the page's activity at once, without asking the page's back hook. */
    @Test
    public void closeFromTheTopBarFinishesThePage() {
        Bundle args = new Bundle();
        args.putBoolean("webview_close", true);
        UniformWebFragment page = host(args);

        AppFlow.click(page.getView().findViewById(R.id.webview_close_tv));
        // Robolectric does not destroy the activity on finish, so the finishing flag is the
        // evidence that finish was called.
        assertTrue(page.getActivity().isFinishing());
    }

    /** Hosts the page for URL in a FragmentActivity's ViewPager. */
    private static UniformWebFragment host(Bundle args) {
        // Every hosted page gets the same url, replacing any webview_url the caller put in args.
        args.putString("webview_url", URL);
        final UniformWebFragment page = UniformWebFragment.newInstance(args);
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // attach the page at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter adds its fragments to the container id and builds their tags from
        // it, so the pager needs an id before the adapter is set.
        pager.setId(R.id.pager);
        host.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance every time: the test holds this reference and reads
                // its view, so the adapter must not create a new fragment.
                return page;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // The pager adds the fragment in a transaction; idling commits it and creates its view, so
        // getView() is usable on return.
        AppFlow.idle();
        return page;
    }
}
