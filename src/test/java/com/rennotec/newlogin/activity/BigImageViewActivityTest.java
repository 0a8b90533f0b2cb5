package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pick-up photos, opened as the pick-up lists open them (imageurl, index of the tapped slot). */
@RunWith(RobolectricTestRunner.class)
public class BigImageViewActivityTest {

    @Test
    public void slotPastTheListShowsTheLastPhoto() {
        AppFlow.loginManager();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://admin.recycling.example/crra/files/a.png",
                "http://admin.recycling.example/crra/files/b.png"));
        // Started with extras the way the pick-up lists start it.
        BigImageViewActivity viewer = (BigImageViewActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(),
                BigImageViewActivity.class).putExtra("imageurl", (Serializable) urls).putExtra("index", 2));
        // The pager still has exactly the two photos.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
        // The counter clamps to the last photo, 2/2, instead of failing.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.pos)).getText().toString());
    }
}
