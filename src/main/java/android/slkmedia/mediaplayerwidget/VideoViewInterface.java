/*
 * Defines the control surface of a video view: setup through initialize, choosing a source,
 * preparing, starting, pausing, stopping, seeking, rendering settings, recording and release.
 * getView exposes the Android View to place in a layout, and setListener receives the playback
 * events.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.view.View;

public interface VideoViewInterface {
    void backWardForWardRecordEndAsync(String recordFilePath);

    void backWardForWardRecordStart();

    void backWardRecordAsync(String recordFilePath);

    int getCurrentPosition();

    int getDuration();

    View getView();

    /**
     * The overload without options uses default settings, while the options overload lets the
     * implementation choose its renderer from those options.
     */
    void initialize();

    void initialize(MediaPlayer.MediaPlayerOptions options);

    boolean isPlaying();

    void pause();

    void prepare();

    void prepareAsync();

    void prepareAsyncWithStartPos(int startPos);

    void release();

    void seekTo(int msec);

    void seekToSource(int msec);

    void setDataSource(String path, int formatHint);

    /**
     * Takes an extra trace file path for collecting playback information alongside the normal data
     * source.
     */
    void setDataSource(String path, int formatHint, String traceFilePath);

    void setFilter(int index, String filterPrintablePath);

    void setListener(VideoViewListener listener);

    void setMultiDataSource(MediaSource[] multiSource, int number);

    void setPlayRate(float playRate);

    void setVideoRotationMode(int mode);

    void setVideoScalingMode(int mode);

    void setVolume(float volume);

    void start();

    void stop(boolean stopImmediately);
}
