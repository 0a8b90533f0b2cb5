/*
 * Links a MediaPlayer to a SurfaceTexture supplied by the view. initialize builds the player and
 * routes its events through the listener bridge. setSurfaceTexture wraps the texture in a Surface
 * and hands it to the player, and each playback call is forwarded to the player. The player and
 * the output Surface are held separately, so either may arrive first, and whichever comes second
 * completes the link. Before initialize or after release, commands do nothing and queries return 0
 * or false, while the Surface stays until Finalize or a texture change releases it.
 */
package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;
import android.view.Surface;

/**
 * Render core for externalRenderMode 1: a MediaPlayer built from the options decodes straight
 * into a Surface on the view's SurfaceTexture. Calls made before the surface exists are kept by
 * the player and the surface is handed over when it arrives.
 */
public class JavaGLVideoTextureView implements VideoTextureViewInterface {
    private static final String TAG = "JavaGLVideoTextureView";

    /**
     * Null until initialize and again after release; every forwarding method checks it before use.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Surface this class creates around mOutputSurfaceTexture, so this class releases it. It is
     * kept when the player is re-created, so a later initialize can reattach it.
     */
    private Surface mOutputSurface = null;
    /**
     * Compared by identity in setSurfaceTexture to tell a new texture from a repeated one.
     */
    private SurfaceTexture mOutputSurfaceTexture = null;
    private final MediaPlayerListenerBridge mListenerBridge = new MediaPlayerListenerBridge();

    @Override
    public void Setup() {
    }

    @Override
    public void Finalize() {
        // Only the output Surface is released here; the player is released through release().
        releaseOutputSurface();
    }

    @Override
    public void initialize(String externalLibraryDirectory, OnNativeCrashListener crashlistener) {
        initPlayer(new MediaPlayer(externalLibraryDirectory, crashlistener));
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options, String externalLibraryDirectory, OnNativeCrashListener crashlistener) {
        // The options form builds the player in system render mode, as VideoView does.
        initPlayer(new MediaPlayer(options, externalLibraryDirectory, crashlistener, MediaPlayer.SYSTEM_RENDER_MODE));
    }

    private void initPlayer(MediaPlayer player) {
        mMediaPlayer = player;
        // Events are wired before any data source can be set, because setDataSource needs
        // mMediaPlayer, so the listener can see preparation and errors from the start.
        mListenerBridge.attach(mMediaPlayer);
        // If the texture came before the player, its Surface is attached now; otherwise
        // setSurfaceTexture attaches it later.
        if (mOutputSurface != null) {
            mMediaPlayer.setSurface(mOutputSurface);
        }
    }

    @Override
    public void release() {
        // Repeat calls are no-ops, because the player reference is cleared after the first
        // release.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height) {
        // Passing the same texture again, including null twice, returns early, so the player is
        // not re-pointed at the same Surface.
        if (surfaceTexture == mOutputSurfaceTexture) {
            return;
        }
        // The old Surface is released before a new one is made, so at most one Surface is held at
        // a time.
        releaseOutputSurface();
        mOutputSurfaceTexture = surfaceTexture;
        if (surfaceTexture != null) {
            mOutputSurface = new Surface(surfaceTexture);
        }
        // With a null texture mOutputSurface is now null, so the player is passed null and drops
        // its output.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mOutputSurface);
        }
    }

    @Override
    public void resizeSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height) {
        // The resize uses the Surface already wrapped by setSurfaceTexture and is skipped until
        // both the player and that Surface exist.
        if (mMediaPlayer != null && mOutputSurface != null) {
            mMediaPlayer.resizeSurface(mOutputSurface);
        }
    }

    private void releaseOutputSurface() {
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }
        // The texture belongs to the caller and is only forgotten here, not released.
        mOutputSurfaceTexture = null;
    }

    @Override
    public void setListener(VideoViewListener listener) {
        // Stored on the bridge, which reads it at each event, so it may be set before or after
        // initialize and survives re-initialization.
        mListenerBridge.listener = listener;
    }

    @Override
    public void setDataSource(String dataSource, int type) {
        if (mMediaPlayer == null) {
            return;
        }
        // Exceptions from the player are logged, not rethrown; the caller gets no failure signal
        // from this method.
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
        // Synchronous prepare; a failure is logged rather than thrown.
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
        // Returns 0 without a player, the same value a position at the start would give.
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
            // Filters are handled by the player through setGPUImageFilter.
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
    public void backWardForWardRecordStart() {
        // The recording calls need a player; without one they are dropped silently.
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
