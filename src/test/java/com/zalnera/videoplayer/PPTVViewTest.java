/*
 * Robolectric tests of PPTVView and its DACHelper statistics. playing() sets up a connected Wi-Fi
 * network, builds a PPTVView inside a bare Activity, and records the name of every listener call
 * through a dynamic proxy. It then starts a programme and waits for onStarted. Tests move the main
 * looper's simulated clock to drive playback to its end or through an error and replay, then stop
 * and uninitialise the view. The DAC tests build a helper directly from a PPTVVideoView's manager
 * and check elapsed times against that simulated clock.
 */
package com.zalnera.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.rennotec.AppFlow;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DacPlayBackInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The zalnera video view plays a programme through the stand-in streaming SDK and media engine. */
@RunWith(RobolectricTestRunner.class)
public class PPTVViewTest {

    /** With the network up, a PPTVView starts a programme; its listener's calls land in events. */
    private PPTVView playing(List<String> events) throws Exception {
        AppFlow.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The network is set as connected Wi-Fi before the view is built, so play sees a
        // connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PPTVView view = new PPTVView(activity, null);
        view.initVideoView(activity, new ImageView(activity));
        // The proxy returns null from every method. This only works while the listener's methods
        // return void or objects, since a null returned for a primitive return type throws
        // NullPointerException.
        view.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BasePlayerStatusListener.class}, (p, m, a) -> { events.add(m.getName()); return null; }));
        assertTrue(view.play(activity, "vid=300151&ft=1&isNeedPlayAd=false"));
        AppFlow.waitFor(() -> events.contains("onStarted"));
        return view;
    }

    @Test
    public void playsAProgrammeToTheEndAndTellsItsListener() throws Exception {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        PPTVView view = playing(events);
        // Runs every main-looper task due within 12 simulated seconds, which covers playback to
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // events.toString() as the message shows every call that was seen if the check fails.
        assertTrue(events.toString(), events.containsAll(List.of("onPrepared", "onStarted", "onCompletion")));
        view.stop(false);
        view.unInitVideoView();
    }

    /** A DAC helper of a new video view, told that a playback has started. */
    private static DACHelper started() {
        AppFlow.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper is built on the video view's manager, without a PPTVView around it.
        DACHelper dac = new DACHelper(new PPTVVideoView(activity, null, null).getmVideoViewManager());
        dac.init(activity);
        // STATUS_NEW_START marks the start of a playback that is not yet reported.
        dac.onPrepare(BasePlayerStatusListener.STATUS_NEW_START);
        return dac;
    }

    @Test
    public void aPlaybackStartedOverAnUnreportedOneTimesItsOwnPrepare() throws Exception {
        DACHelper dac = started();
        dac.onPrepare(BasePlayerStatusListener.STATUS_NEW_START);
        // Advances the simulated clock by 700 ms. The exact 700 asserted below holds only because
        // the helper's times follow this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        dac.onPrepare(BasePlayerStatusListener.STATUS_PREPARE_FINISH);
        // Start at t, PREPARE_FINISH at t+700, so timeBetweenStartAndPrepared is 700.
        assertEquals(700, dac.timeBetweenStartAndPrepared);
    }

    @Test
    public void aPlaybackFailingBeforeItsPrepareReportsItsStartupTimeInMilliseconds() throws Exception {
        DACHelper dac = started();
        // The report object is taken before the error so the field is read on this same instance.
        DacPlayBackInfo report = dac.dacPlaybackInfo;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        dac.onError("1");
        // startuptimeVideoplay is a private field read by reflection. 2700 ms elapsed since the
        // start are expected as 2700, in milliseconds.
        assertEquals(2700L, (long) ReflectionHelpers.getField(report, "startuptimeVideoplay"));
    }

    @Test
    public void aPlayerErrorWhileOnlinePlaysTheProgrammeAgain() throws Exception {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        PPTVView view = playing(events);
        // Cleared so that only the calls caused by the error are checked.
        events.clear();

        ((PPTVVideoView) view.getChildAt(0)).onError(1, -1004);
        // idle runs the tasks already due without moving the clock, so the replay must be
        // scheduled at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.containsAll(List.of("onError", "onPrepared", "onStarted")));
        view.stop(false);
        view.unInitVideoView();
    }
}
