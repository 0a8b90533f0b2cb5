package com.rennotec.manager.modulepublic.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The H5 page fragment: it loads its url; a failed load shows the 404 page, whose refresh loads the url again. */
@RunWith(RobolectricTestRunner.class)
public class UniformWebFragmentTest {

    @Test
    public void failedPageShowsTheErrorPageAndRefreshReloads() {
        String url = "http://admin.recycling.example/h5/help.html";
        Bundle args = new Bundle();
        args.putString("webview_url", url);
        args.putString("WEB_TITLE", "帮助");
        final UniformWebFragment page = UniformWebFragment.newInstance(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.pager);
        host.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return page;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        AppFlow.idle();

        assertEquals("帮助", ((TextView) page.getView().findViewById(R.id.widget_simple_title_title_tv)).getText().toString());
        WebView web = page.getView().findViewById(R.id.home_image_text_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/404.html?go=" + url, shadowOf(web).getLastLoadedUrl());
        page.getView().findViewById(R.id.home_image_text_refresh).performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
