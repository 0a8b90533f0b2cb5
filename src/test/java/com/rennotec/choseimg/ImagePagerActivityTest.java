/*
 * Opens the photo viewer directly with three paths and a start index of 1. It checks that the
 * pager holds all three photos and that the position label tracks paging. It then taps a photo and
 * expects the viewer to close. The manager is logged in before the viewer is started.
 */
package com.rennotec.choseimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Viewing the photos a screen has taken, opened as the photo screens open it (image_urls, image_index). */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void opensAtTheTappedPhotoAndPages() {
        AppFlow.loginManager();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        ImagePagerActivity viewer = (ImagePagerActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(),
                ImagePagerActivity.class).putExtra("image_urls", photos).putExtra("image_index", 1));
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView pos = viewer.findViewById(R.id.pos);
        assertEquals(3, pager.getAdapter().getCount());
        // The label is one-based: index 1 from the extra shows as 2 of 3.
        assertEquals("2/3", pos.getText().toString());
        // The label must update at once, since the assertion follows with no looper idle in
        // between.
        pager.setCurrentItem(2);
        assertEquals("3/3", pos.getText().toString());
        // Child 0 is the first page view the pager holds, which need not be the page on screen;
        // the tap goes to it.
        View photo = pager.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap rather than a long
        // press or a drag.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling the main looper for a second runs any tap handling posted with a delay, before
        // the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("a tap on the photo closes the viewer", viewer.isFinishing());
    }
}
