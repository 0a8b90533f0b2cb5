/*
 * A FrameLayout that, at initialize time, builds one concrete player view (VideoView,
 * VideoTextureView or GLVideoView), adds it as a centred child and forwards playback calls to it.
 * Each forwarded call holds a per-instance ReentrantLock, so release on one thread cannot null the
 * delegate while another thread is inside a call. The library directory and native crash listener
 * are static, shared by all instances and pushed onto the chosen view class just before it is
 * constructed, so they only take effect if set before initialize. Before initialize and after
 * release, commands do nothing and getters return 0 or false.
 */
package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.os.Build;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SLKVideoView extends FrameLayout implements VideoViewInterface {
    /**
     * Container type codes for initialize(options, containerType); any value other than
     * SURFACEVIEW_CONTAINER takes the texture-view path.
     */
    public static int SURFACEVIEW_CONTAINER = 0;
    public static int TEXTUREVIEW_CONTAINER = 1;

    /**
     * Created in each constructor, so it is never null once an instance exists; it guards every
     * read and write of mVideoView.
     */
    private Lock mSLKVideoViewLock = null;
    private static String externalLibraryDirectory = null;
    private static OnNativeCrashListener mNativeCrashListener = null;
    /**
     * The current delegate, or null before initialize and after release.
     */
    private VideoViewInterface mVideoView = null;


    public SLKVideoView(Context context) {
        super(context);
        mSLKVideoViewLock = new ReentrantLock();
    }

    public SLKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSLKVideoViewLock = new ReentrantLock();
    }

    public SLKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSLKVideoViewLock = new ReentrantLock();
    }

    public SLKVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSLKVideoViewLock = new ReentrantLock();
    }

    /**
     * Null or empty input is ignored, so a previously set directory stays in force. A new String
     * is stored only when the value differs from the current one.
     */
    public static void setExternalLibraryDirectory(String directory) {
        if(directory == null || directory.isEmpty()) {
            return;
        } else {
            if(externalLibraryDirectory == null || !externalLibraryDirectory.equals(directory)) {
                externalLibraryDirectory = new String(directory);
            }
        }

    }

    /**
     * Passing null clears the listener for views created afterwards; views that already exist are
     * not updated.
     */
    public static void setOnNativeCrashListener(OnNativeCrashListener mNativeCrashListener) {
        SLKVideoView.mNativeCrashListener = mNativeCrashListener;
    }

    @Override
    public void backWardForWardRecordEndAsync(String finalFilePath) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.backWardForWardRecordEndAsync(finalFilePath);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void backWardForWardRecordStart() {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.backWardForWardRecordStart();
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void backWardRecordAsync(String finalFilePath) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.backWardRecordAsync(finalFilePath);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public int getCurrentPosition() {
        mSLKVideoViewLock.lock();
        // The lock is released on this early-return path as well, since returning without
        // unlocking would leave the lock held by this thread and block every other caller.
        if(mVideoView == null) {
            mSLKVideoViewLock.unlock();
            return 0;
        }
        int tmGetCurrentPosition = mVideoView.getCurrentPosition();
        mSLKVideoViewLock.unlock();
        return tmGetCurrentPosition;
    }

    @Override
    public int getDuration() {
        mSLKVideoViewLock.lock();
        if(mVideoView == null) {
            mSLKVideoViewLock.unlock();
            return 0;
        }
        int tmGetDuration = mVideoView.getDuration();
        mSLKVideoViewLock.unlock();
        return tmGetDuration;
    }

    /**
     * Returns this wrapper rather than the delegate, so callers place and size the outer layout.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initialize() {
        mSLKVideoViewLock.lock();
        final VideoView tmVideoView;

        VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
        VideoView.setOnNativeCrashListener(mNativeCrashListener);
        tmVideoView = new VideoView(this.getContext());
        mVideoView = tmVideoView;

        View tmVideoViewView = mVideoView.getView();

        FrameLayout.LayoutParams tmVideoViewLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
        tmVideoViewView.setLayoutParams(tmVideoViewLayoutParams);
        this.addView(tmVideoViewView);

        tmVideoView.initialize();
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions mediaPlayerOptions) {
        // Defaults to the texture-view container; the overload below may still fall back to a
        // surface view on old API levels.
        initialize(mediaPlayerOptions, TEXTUREVIEW_CONTAINER);
    }

    /**
     * Chooses the delegate. TEXTUREVIEW_CONTAINER below API 14 becomes the surface path, and
     * hardware decode below API 16 is downgraded to software on either path. The surface path then
     * uses GLVideoView for hardware decode and VideoView otherwise. Example: surface container,
     * hardware decode, API 15 leads to software decode and a VideoView. The caller's options
     * object is modified in place, and mediaPlayerOptions must be non-null.
     */
    public void initialize(MediaPlayer.MediaPlayerOptions mediaPlayerOptions, int containerType) {
        mSLKVideoViewLock.lock();
        View tmVideoViewView;

        int tmContainerType = containerType;
        if(containerType == TEXTUREVIEW_CONTAINER) {
            if (Build.VERSION.SDK_INT < 14) {
                tmContainerType = SURFACEVIEW_CONTAINER;
            }
        }

        if(tmContainerType != SURFACEVIEW_CONTAINER) {
            if (mediaPlayerOptions.videoDecodeMode == MediaPlayer.VIDEO_HARDWARE_DECODE_MODE) {
                if (Build.VERSION.SDK_INT < 16) {
                    mediaPlayerOptions.videoDecodeMode = MediaPlayer.VIDEO_SOFTWARE_DECODE_MODE;
                }
            }
            // The texture path always uses VideoTextureView whatever the decode mode; the mode is
            // only passed on through initialize.
            final VideoTextureView tmVideoTextureView;

            VideoTextureView.setExternalLibraryDirectory(externalLibraryDirectory);
            VideoTextureView.setOnNativeCrashListener(mNativeCrashListener);
            tmVideoTextureView = new VideoTextureView(this.getContext());
            mVideoView = tmVideoTextureView;

            tmVideoViewView = mVideoView.getView();
        } else {
            if (mediaPlayerOptions.videoDecodeMode == MediaPlayer.VIDEO_HARDWARE_DECODE_MODE) {
                if (Build.VERSION.SDK_INT < 16) {
                    mediaPlayerOptions.videoDecodeMode = MediaPlayer.VIDEO_SOFTWARE_DECODE_MODE;
                }
            }
            if (mediaPlayerOptions.videoDecodeMode != MediaPlayer.VIDEO_HARDWARE_DECODE_MODE) {
                final VideoView tmVideoView;

                VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                VideoView.setOnNativeCrashListener(mNativeCrashListener);
                tmVideoView = new VideoView(this.getContext());
                mVideoView = tmVideoView;
            } else {
                final GLVideoView tmGLVideoView;

                GLVideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                GLVideoView.setOnNativeCrashListener(mNativeCrashListener);
                tmGLVideoView = new GLVideoView(this.getContext());
                mVideoView = tmGLVideoView;
            }

            tmVideoViewView = mVideoView.getView();
        }

        FrameLayout.LayoutParams tmVideoViewLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
        tmVideoViewView.setLayoutParams(tmVideoViewLayoutParams);
        this.addView(tmVideoViewView);

        // The view is added to the layout before the delegate is initialized with the possibly
        // adjusted options.
        mVideoView.initialize(mediaPlayerOptions);
        mSLKVideoViewLock.unlock();
    }

    @Override
    public boolean isPlaying() {
        mSLKVideoViewLock.lock();
        if(mVideoView == null) {
            mSLKVideoViewLock.unlock();
            return false;
        }
        boolean tmBoolean = mVideoView.isPlaying();
        mSLKVideoViewLock.unlock();
        return tmBoolean;
    }

    @Override
    public void pause() {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.pause();
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void prepare() {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.prepare();
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void prepareAsync() {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.prepareAsync();
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void prepareAsyncWithStartPos(int msec) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.prepareAsyncWithStartPos(msec);
        }
        mSLKVideoViewLock.unlock();
    }

    /**
     * Releases the delegate before detaching its view. Nulling the field makes later calls no-ops
     * and allows initialize to be called again.
     */
    @Override
    public void release() {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.release();
            this.removeView(mVideoView.getView());
        }
        mVideoView = null;
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void seekTo(int msec) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.seekTo(msec);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void seekToSource(int seekPos) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.seekToSource(seekPos);
        }
        mSLKVideoViewLock.unlock();
    }

    /**
     * Like the other commands, this is dropped silently if initialize has not run, so a data
     * source set too early is lost rather than queued.
     */
    @Override
    public void setDataSource(String path, int playMode) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setDataSource(path, playMode);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setDataSource(String path, int playMode, String keyForDecrypt) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setDataSource(path, playMode, keyForDecrypt);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setFilter(int filterType, String strPath) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setFilter(filterType, strPath);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setListener(VideoViewListener listener) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setListener(listener);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setMultiDataSource(MediaSource[] path, int playMode) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setMultiDataSource(path, playMode);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setPlayRate(float playRate) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setPlayRate(playRate);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setVideoRotationMode(int videoRotationMode) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setVideoRotationMode(videoRotationMode);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setVideoScalingMode(videoScalingMode);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void setVolume(float volumn) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.setVolume(volumn);
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void start() {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.start();
        }
        mSLKVideoViewLock.unlock();
    }

    @Override
    public void stop(boolean clearRender) {
        mSLKVideoViewLock.lock();
        if(mVideoView != null) {
            mVideoView.stop(clearRender);
        }
        mSLKVideoViewLock.unlock();
    }
}
