/*
 * Plays video into a TextureView by passing each playback call to a core renderer that initialize
 * creates, either JavaGLVideoTextureView or NativeGLVideoTextureView. A SurfaceTextureListener
 * caches the output surface and its size and forwards them to the core when one exists, and
 * initialize hands the cached values to each new core, so the surface and the core can arrive in
 * either order. Core events pass through an internal listener that relays them to the caller's
 * listener and, for seek completion and info events, to an optional trace collector. With no core,
 * before initialize or after release, commands do nothing and getters return 0 or false.
 */
package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.slkmedia.mediaplayer.JavaGLVideoTextureView;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.NativeGLVideoTextureView;
import android.slkmedia.mediaplayer.VideoTextureViewInterface;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.slkmedia.mediaplayerwidget.infocollection.CloudyTraceInfoCollector;
import android.slkmedia.mediaplayerwidget.infocollection.InfoCollectorInterface;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class VideoTextureView extends TextureView implements VideoViewInterface {

    /**
     * Compared with infoCollectorType, which starts at 0 and so equals this value; that makes the
     * three-argument setDataSource create a CloudyTraceInfoCollector whenever it gets a non-null
     * trace path.
     */
    private static final int CLOUDYTRACE = 0;
    //for info collection
    private int infoCollectorType = 0;
    /**
     * Stays null until a trace path is supplied, and once set it is kept through release and later
     * sessions.
     */
    private InfoCollectorInterface infoCollector = null;

    /**
     * Static, so shared by every instance; initialize reads it only when it creates a core, so a
     * change affects only cores created afterwards.
     */
    private static String externalLibraryDirectory = null;
    private static OnNativeCrashListener mNativeCrashListener = null;

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Field initializers run after super returns and before this line, so
        // mSurfaceTextureListener is already built when it is registered here; each constructor
        // does the same registration.
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public VideoTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    /**
     * A null or empty directory is ignored, leaving the previous value in place.
     */
    public static void setExternalLibraryDirectory(String theDirectory) {
        if (null == theDirectory || theDirectory.isEmpty()) {
            return;
        }

        // The stored value is replaced only when it differs from the current one, so repeated
        // calls with an equal string keep the existing instance.
        if (null == externalLibraryDirectory || !externalLibraryDirectory.equals(theDirectory)) {
            //externalLibraryDirectory is different from last one
            externalLibraryDirectory = new String(theDirectory);
        }
    }

    /**
     * Static and shared by all instances; passing null clears it, and a new value reaches only
     * cores created by a later initialize.
     */
    public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
        mNativeCrashListener = listener;
    }

    /**
     * The cached size is 0 by 0 whenever no surface is available.
     */
    private int mOutputSurfaceTextureWidth = 0;
    private int mOutputSurfaceTextureHeight = 0;
    private SurfaceTexture mOutputSurfaceTexture = null;
    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // The surface is cached as well as forwarded, so that a core created later by
            // initialize still receives it.
            mOutputSurfaceTexture = surfaceTexture;
            mOutputSurfaceTextureWidth = width;
            mOutputSurfaceTextureHeight = height;
            if (null != mVideoTextureViewCore) {
                mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            mOutputSurfaceTextureWidth = width;
            mOutputSurfaceTextureHeight = height;
            if (null != mVideoTextureViewCore) {
                // The resize forwards the cached surface from onSurfaceTextureAvailable together
                // with the new size, not the callback's own argument.
                mVideoTextureViewCore.resizeSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The cache is cleared before the core is told, so the core receives a null surface
            // with size 0 by 0, and any core created afterwards starts with the same empty values.
            mOutputSurfaceTexture = null;
            mOutputSurfaceTextureWidth = 0;
            mOutputSurfaceTextureHeight = 0;
            if (null != mVideoTextureViewCore) {
                mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
            }
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // callback.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    private VideoTextureViewInterface mVideoTextureViewCore = null;
    private VideoViewListener mVideoTextureViewListener = null;
    /**
     * The caller's listener and the collector are read each time an event arrives, so setListener
     * and the trace-path setDataSource take effect even after initialize; only OnSeekComplete and
     * onInfo reach the collector.
     */
    private VideoViewListener mVideoTextureViewCoreListener = new VideoViewListener() {
        @Override
        public void OnSeekComplete() {
            if (null != mVideoTextureViewListener) {
                mVideoTextureViewListener.OnSeekComplete();
            }
            if (null != infoCollector){
                infoCollector.OnSeekComplete(VideoTextureView.this);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (null != mVideoTextureViewListener) {
                mVideoTextureViewListener.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onCompletion() {
            if (null != mVideoTextureViewListener) {
                mVideoTextureViewListener.onCompletion();
            }

        }

        @Override
        public void onError(int errorType, int errorCode) {
            if (null != mVideoTextureViewListener) {
                mVideoTextureViewListener.onError(errorType, errorCode);
            }
        }

        @Override
        public void onInfo(int infoType, int infoCode) {
            if (null != mVideoTextureViewListener) {
                mVideoTextureViewListener.onInfo(infoType, infoCode);
            }
            if (null != infoCollector){
                infoCollector.onInfo(VideoTextureView.this, infoType, infoCode);
            }
        }

        @Override
        public void onPrepared() {
            if (null != mVideoTextureViewListener) {
                mVideoTextureViewListener.onPrepared();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (null != mVideoTextureViewListener) {
                mVideoTextureViewListener.onVideoSizeChanged(width, height);
            }
        }
    };

    @Override
    public void backWardForWardRecordEndAsync(String recordFilePath) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.backWardForWardRecordEndAsync(recordFilePath);
        }
    }

    @Override
    public void backWardForWardRecordStart() {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.backWardForWardRecordStart();
        }
    }

    @Override
    public void backWardRecordAsync(String recordFilePath) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.backWardRecordAsync(recordFilePath);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 with no core, which cannot be told apart from a real position of 0.
        if (null == mVideoTextureViewCore) {
            return 0;
        }
        return mVideoTextureViewCore.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (null == mVideoTextureViewCore) {
            return 0;
        }
        return mVideoTextureViewCore.getDuration();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initialize() {
        // This overload always builds the native core; the surface is handed over before
        // initialize, which may be null with size 0 by 0 if the view has no surface yet, in which
        // case onSurfaceTextureAvailable supplies it later.
        mVideoTextureViewCore = new NativeGLVideoTextureView();
        mVideoTextureViewCore.Setup();
        mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
        mVideoTextureViewCore.initialize(externalLibraryDirectory, mNativeCrashListener);
        mVideoTextureViewCore.setListener(mVideoTextureViewCoreListener);
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        // external render mode 1 uses the Java GL renderer when available
        if (MediaPlayer.GPUIMAGE_RENDER_MODE == options.externalRenderMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //Build.VERSION_CODES.JELLY_BEAN = 16
            mVideoTextureViewCore = new JavaGLVideoTextureView();
            // Reached only when the render mode equals GPUIMAGE_RENDER_MODE and the API level is
            // at least JELLY_BEAN; every other case takes the native branch, and both branches run
            // the same order of Setup, surface, initialize with options and listener, with options
            // dereferenced so it must not be null.
            mVideoTextureViewCore.Setup();
            mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
            mVideoTextureViewCore.initialize(options, externalLibraryDirectory, mNativeCrashListener);
            mVideoTextureViewCore.setListener(mVideoTextureViewCoreListener);
        } else {
            mVideoTextureViewCore = new NativeGLVideoTextureView();
            mVideoTextureViewCore.Setup();
            mVideoTextureViewCore.setSurfaceTexture(mOutputSurfaceTexture, mOutputSurfaceTextureWidth, mOutputSurfaceTextureHeight);
            mVideoTextureViewCore.initialize(options, externalLibraryDirectory, mNativeCrashListener);
            mVideoTextureViewCore.setListener(mVideoTextureViewCoreListener);
        }
    }

    @Override
    public boolean isPlaying() {
        if (null == mVideoTextureViewCore) {
            return false;
        }
        return mVideoTextureViewCore.isPlaying();
    }

    @Override
    public void pause() {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.pause();
        }
    }

    @Override
    public void prepare() {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.prepare();
        }
    }

    @Override
    public void prepareAsync() {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.prepareAsync();
        }
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.prepareAsyncWithStartPos(startPos);
        }
    }

    @Override
    public void release() {
        // After release and Finalize the core is dropped, so every later call is a no-op until
        // initialize runs again; the cached surface and the caller's listener are kept for that
        // next core.
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.release();
            mVideoTextureViewCore.Finalize();
            mVideoTextureViewCore = null;
        }
    }

    @Override
    public void seekTo(int msec) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.seekTo(msec);
        }
    }

    @Override
    public void seekToSource(int msec) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.seekToSource(msec);
        }
    }

    @Override
    public void setDataSource(String path, int formatHint) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.setDataSource(path, formatHint);
        }
    }

    @Override
    public void setDataSource(String path, int formatHint, String traceFilePath){
        // Each call with a non-null trace path replaces any earlier collector; the limit passed is
        // 2L * 1024 * 1024, which is 2097152, and the long literal keeps the product in long
        // arithmetic.
        if (CLOUDYTRACE == infoCollectorType && null != traceFilePath){
            infoCollector = new CloudyTraceInfoCollector(traceFilePath, 2L * 1024 * 1024);
        }
        // The collector is created even when there is no core, in which case this delegated call
        // does nothing.
        setDataSource(path, formatHint);
    }

    @Override
    public void setFilter(int index, String filterPrintablePath) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.setFilter(index, filterPrintablePath);
        }
    }

    @Override
    public void setListener(VideoViewListener listener) {
        // Passing null stops relaying events to the caller, while the collector, if any, still
        // receives its events.
        mVideoTextureViewListener = listener;
    }

    @Override
    public void setMultiDataSource(MediaSource[] multiSource, int number) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.setMultiDataSource(multiSource, number);
        }
    }

    @Override
    public void setPlayRate(float playRate) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.setPlayRate(playRate);
        }
    }

    @Override
    public void setVideoRotationMode(int mode) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.setVideoRotationMode(mode);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.setVideoScalingMode(mode);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.setVolume(volume);
        }
    }

    @Override
    public void start() {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.start();
        }
    }

    @Override
    public void stop(boolean stopImmediately) {
        if (null != mVideoTextureViewCore) {
            mVideoTextureViewCore.stop(stopImmediately);
        }
    }
}
