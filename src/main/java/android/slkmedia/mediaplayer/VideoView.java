/*
 * Hosts a MediaPlayer on this SurfaceView. The holder callback hands the surface to the player,
 * initialize builds the player with the shared library directory and crash listener, and each
 * control call is forwarded when a player exists. The surface and the player can appear in either
 * order: initPlayer attaches an existing surface, and surfaceCreated attaches to an existing
 * player. Events reach the listener set with setListener through a MediaPlayerListenerBridge.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView player: one MediaPlayer created by initialize() renders into this view's surface.
 * Before initialize() or after release(), commands are ignored and queries return 0 or false.
 */
public class VideoView extends SurfaceView implements VideoViewInterface {
    private static final String TAG = "VideoView";

    /**
     * Static, shared by every instance and read when initialize() creates the player.
     */
    private static String externalLibraryDirectory = null;
    /**
     * Static like the directory: one crash listener for all views, read only by players created
     * after it is set.
     */
    private static OnNativeCrashListener mNativeCrashListener = null;

    /**
     * Replaced by each initialize and cleared by release.
     */
    private MediaPlayer mMediaPlayer = null;
    private final MediaPlayerListenerBridge mListenerBridge = new MediaPlayerListenerBridge();
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; initPlayer uses it to attach a
     * surface that existed before the player.
     */
    private SurfaceHolder mSurfaceHolder = null;

    public VideoView(Context context) {
        super(context);
        // Both constructors register the callback, so a view made in code or from XML tracks its
        // surface.
        getHolder().addCallback(mSurfaceHolderCallback);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(mSurfaceHolderCallback);
    }

    public static void setExternalLibraryDirectory(String directory) {
        // Null or empty directories are ignored, and any earlier value stays in place.
        if (directory == null || directory.isEmpty()) {
            return;
        }
        // The stored value is replaced only when it differs; players already built keep the string
        // they were given.
        if (externalLibraryDirectory == null || !externalLibraryDirectory.equals(directory)) {
            externalLibraryDirectory = new String(directory);
        }
    }

    public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
        mNativeCrashListener = listener;
    }

    private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                // The player may exist before the surface, so it gets the display as soon as one
                // is available.
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mMediaPlayer != null) {
                // Size and format changes are passed on as a resize of the same holder, not as a
                // new display.
                mMediaPlayer.resizeDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared first so a later initialize does not attach a destroyed surface; the player
            // is then given a null display.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    @Override
    public void initialize() {
        initPlayer(new MediaPlayer(externalLibraryDirectory, mNativeCrashListener));
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        // The caller's options are used as given; GLVideoView sets the hardware decode mode on
        // them before calling here.
        initPlayer(new MediaPlayer(options, externalLibraryDirectory, mNativeCrashListener, MediaPlayer.SYSTEM_RENDER_MODE));
    }

    private void initPlayer(MediaPlayer player) {
        mMediaPlayer = player;
        mListenerBridge.attach(mMediaPlayer);
        // Surface already created: attach it now, because surfaceCreated will not fire again for
        // it.
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            // After release the view is back in its uninitialized state, and playback needs a new
            // initialize.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void setListener(VideoViewListener listener) {
        // Kept on the bridge, so it survives release and a later initialize.
        mListenerBridge.listener = listener;
    }

    @Override
    public void setDataSource(String dataSource, int type) {
        if (mMediaPlayer == null) {
            return;
        }
        // Player exceptions are logged, not rethrown.
        try {
            mMediaPlayer.setDataSource(dataSource, type);
        } catch (Exception e) {
            Log.e(TAG, "setDataSource: " + e);
        }
    }

    @Override
    public void setMultiDataSource(MediaSource[] dataSource, int sourceType) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setMultiDataSource(dataSource, sourceType);
        } catch (Exception e) {
            Log.e(TAG, "setMultiDataSource: " + e);
        }
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos) {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsyncWithStartPos(startPos);
        }
    }

    @Override
    public void prepareAsync() {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsync();
        }
    }

    @Override
    public void prepare() {
        if (mMediaPlayer == null) {
            return;
        }
        // Blocking prepare; a failure shows up only in the log.
        try {
            mMediaPlayer.prepare();
        } catch (Exception e) {
            Log.e(TAG, "prepare: " + e);
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void stop(boolean waitDecodeStop) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop(waitDecodeStop);
        }
    }

    @Override
    public void seekTo(int timeMs) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(timeMs);
        }
    }

    @Override
    public void seekToSource(int sourceRank) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekToSource(sourceRank);
        }
    }

    @Override
    public int getCurrentPosition() {
        // 0 without a player; getDuration does the same.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void setPlayRate(float rate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayRate(rate);
        }
    }

    @Override
    public void setVolume(float volumeLevel) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volumeLevel);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoScalingMode(mode);
        }
    }

    @Override
    public void setFilter(int type, String param) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setGPUImageFilter(type, param);
        }
    }

    @Override
    public void setVideoRotationMode(int rotate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoRotationMode(rotate);
        }
    }

    @Override
    public View getView() {
        // The view itself is the display, so callers can add it to a layout.
        return this;
    }

    @Override
    public void backWardForWardRecordStart() {
        if (mMediaPlayer != null) {
            mMediaPlayer.backWardForWardRecordStart();
        }
    }

    @Override
    public void backWardForWardRecordEndAsync(String filePath) {
        if (mMediaPlayer != null) {
            mMediaPlayer.backWardForWardRecordEndAsync(filePath);
        }
    }

    @Override
    public void backWardRecordAsync(String filePath) {
        if (mMediaPlayer != null) {
            mMediaPlayer.backWardRecordAsync(filePath);
        }
    }
}
