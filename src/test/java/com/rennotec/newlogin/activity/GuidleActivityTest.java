/*
 * Checks the first-start guide. After launch, the server's version row is given the app's own
 * version code, and the welcome dialog's yes leads to the guide. The guide's pager must have one
 * page per ads row of type 0, and its first page must show the first such row's content. Tapping
 * red_point then moves on to the login screen. The seeded versionCode is restored in finally.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.fragment.GuideFragment;
import com.rennotec.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide on first start: one page per guide picture of the back end, then on to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class GuidleActivityTest {

    @Test
    public void showsTheServersGuidePagesThenTheLogin() {
        JsonObject version = AppFlow.server().store().t("version").get(0);
        int seeded = version.get("versionCode").getAsInt();
        try {
            Activity welcome = AppFlow.launch();
            // getLocalVersion needs a context, so the value is copied only once the welcome
            // activity exists, and before the dialog is answered.
            version.addProperty("versionCode", SystemUtil.getLocalVersion(welcome));
            AppFlow.click(AppFlow.dialog().findViewById(R.id.yes));
            GuidleActivity guide = (GuidleActivity) AppFlow.next();
            JsonObject first = AppFlow.row("ads", "type", 0);
            // The pager gets its adapter asynchronously; calling getCount before then would fail
            // on a null adapter.
            AppFlow.waitFor(() -> ((ViewPager) guide.findViewById(R.id.first_viewpager)).getAdapter() != null);
            // The expected count comes from the store, so adding or removing type-0 ads rows
            // changes it without editing the test.
            long pages = AppFlow.server().store().t("ads").stream().filter(a -> a.get("type").getAsInt() == 0).count();
            assertEquals(pages, ((ViewPager) guide.findViewById(R.id.first_viewpager)).getAdapter().getCount());
            TextView content = (TextView) AppFlow.fragment(guide, GuideFragment.class).getView().findViewById(R.id.content);
            assertEquals(first.get("content").getAsString(), content.getText().toString());
            AppFlow.click(guide.findViewById(R.id.red_point));
            assertTrue(AppFlow.next() instanceof LoginMainActivity);
        } finally {
            version.addProperty("versionCode", seeded);
        }
    }
}
