/*
 * Robolectric tests of the slkmedia player classes. SLKVideoView is driven through initialize,
 * setListener, setDataSource, prepareAsync and start, with main-looper time advanced so the posted
 * callbacks fire. MediaPlayer in system mode plays paths registered with ShadowMediaPlayer media
 * info. Both video view classes are also initialized a second time after release.
 */
package android.slkmedia.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The slkmedia player: its video view on the stand-in render core, and MediaPlayer on the system player. */
@RunWith(RobolectricTestRunner.class)
public class SLKVideoViewTest {

    @Test
    public void videoViewPlaysASourceToTheEndAndTellsItsListener() {
        SLKVideoView view = new SLKVideoView(RuntimeEnvironment.getApplication());
        // Default options and a TextureView container; the listener, source and playback calls
        // below all go to the player that this call builds.
        view.initialize(new MediaPlayer.MediaPlayerOptions(), SLKVideoView.TEXTUREVIEW_CONTAINER);
        final List<String> events = new ArrayList<>();
        view.setListener(new VideoViewListener() {
            public void onPrepared() { events.add("prepared"); }
            public void onError(int what, int extra) { events.add("error " + what); }
            public void onInfo(int what, int extra) { }
            public void onCompletion() { events.add("completion"); }
            public void onVideoSizeChanged(int w, int h) { events.add(w + "x" + h); }
            public void onBufferingUpdate(int percent) { }
            public void OnSeekComplete() { }
        });
        view.setDataSource("http://media.example/a.mp4", MediaPlayer.VOD_HIGH_CACHE);
        view.prepareAsync();
        // prepareAsync only posts its work, so the looper is idled to deliver onPrepared, and the
        // size change recorded before it, before start is called.
        shadowOf(Looper.getMainLooper()).idle();
        view.start();
        assertTrue(view.isPlaying());
        // Playback position follows looper time: 4 seconds idled gives exactly 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(4000, view.getCurrentPosition());
        // Seven more seconds (11 in all) run past the end, so onCompletion has fired; the list
        // also shows that 640x360 arrived before onPrepared and that onError never ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("[640x360, prepared, completion]", events.toString());
    }

    @Test
    public void mediaPlayerInSystemModeCallsItsListeners() throws Exception {
        String path = "http://media.example/b.mp4";
        // ShadowMediaPlayer plays only paths it has info for; this one gets a 3000 ms duration and
        // a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer.MediaPlayerOptions options = new MediaPlayer.MediaPlayerOptions();
        options.mediaPlayerMode = MediaPlayer.SYSTEM_MEDIAPLAYER_MODE;
        // The options' SYSTEM_MEDIAPLAYER_MODE sends calls to the framework player that
        // ShadowMediaPlayer replaces; the two null arguments are not used in this mode.
        MediaPlayer player = new MediaPlayer(options, null, null, MediaPlayer.SYSTEM_RENDER_MODE);
        final List<String> events = new ArrayList<>();
        // Starting inside onPrepared means the 4 seconds idled below cover the whole 3000 ms clip,
        // so completion fires too.
        player.setOnPreparedListener(p -> { events.add("prepared"); p.start(); });
        player.setOnCompletionListener(p -> events.add("completion"));
        player.setDataSource(path, MediaPlayer.VOD_HIGH_CACHE);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[prepared, completion]", events.toString());
    }

    @Test
    public void mediaPlayerInSystemModeSeeks() throws Exception {
        String path = "http://media.example/c.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer.MediaPlayerOptions options = new MediaPlayer.MediaPlayerOptions();
        options.mediaPlayerMode = MediaPlayer.SYSTEM_MEDIAPLAYER_MODE;
        MediaPlayer player = new MediaPlayer(options, null, null, MediaPlayer.SYSTEM_RENDER_MODE);
        final List<String> events = new ArrayList<>();
        player.setOnSeekCompleteListener(p -> events.add("seeked"));
        player.setDataSource(path, MediaPlayer.VOD_HIGH_CACHE);
        player.prepareAsync();
        // The first idle finishes preparation before seekTo; the seek-complete callback is posted,
        // so a second idle is needed to deliver it.
        shadowOf(Looper.getMainLooper()).idle();
        player.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[seeked]", events.toString());
        assertEquals(1500, player.getCurrentPosition());
    }

    @Test
    public void videoViewInitializedAgainAfterReleaseHostsOnlyTheNewPlayer() {
        SLKVideoView view = new SLKVideoView(RuntimeEnvironment.getApplication());
        view.initialize(new MediaPlayer.MediaPlayerOptions(), SLKVideoView.TEXTUREVIEW_CONTAINER);
        view.release();
        view.initialize(new MediaPlayer.MediaPlayerOptions(), SLKVideoView.TEXTUREVIEW_CONTAINER);
        // Exactly one child after release and a second initialize, so the first player's view must
        // not stay beside the new one.
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void widgetVideoViewInitializedAgainAfterReleaseHostsOnlyTheNewPlayer() {
        // The widget package's SLKVideoView takes only options in initialize and must meet the
        // same one-child rule.
        android.slkmedia.mediaplayerwidget.SLKVideoView view =
                new android.slkmedia.mediaplayerwidget.SLKVideoView(RuntimeEnvironment.getApplication());
        view.initialize(new MediaPlayer.MediaPlayerOptions());
        view.release();
        view.initialize(new MediaPlayer.MediaPlayerOptions());
        assertEquals(1, view.getChildCount());
    }
}
