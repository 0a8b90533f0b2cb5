/*
 * Wraps a native media engine behind MediaPlayerInterface, using one lock and a Java-side state
 * machine modelled on the Android MediaPlayer states. Native code reports events through
 * postEventFromNative, which turns each into a Message for a dedicated HandlerThread. That thread
 * sets PREPARED or ERROR and calls the registered listeners, passing them the outer MediaPlayer.
 * Each public operation checks currentPlayState under mMediaPlayerLock, then throws
 * IllegalStateException, returns quietly, or calls the matching native method and moves the state.
 * loadMediaLibrary has to run before any instance is built, because the constructor already calls
 * native_setup; release tears everything down and leaves the object in END.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every locked method unlocks by hand on each exit path rather than in a finally block. Any new
 * early return must call unlock first, or every later call and the callback thread will block on
 * the lock.
 */
public class SLKMediaPlayer implements MediaPlayerInterface {

    private static final String TAG = "SLKMediaPlayer";

    /**
     * Aimed for MediaPlayer
     */
    private static final int CALLBACK_MEDIA_PLAYER_PREPARED = 1;
    /**
     * These are the what codes native code hands to postEventFromNative; handleMessage switches on
     * them, and its default branch silently drops any other value.
     */
    private static final int CALLBACK_MEDIA_PLAYER_ERROR = 2;
    private static final int CALLBACK_MEDIA_PLAYER_INFO = 3;
    private static final int CALLBACK_MEDIA_PLAYER_BUFFERING_UPDATE = 4;
    private static final int CALLBACK_MEDIA_PLAYER_PLAYBACK_COMPLETE = 5;
    private static final int CALLBACK_MEDIA_PLAYER_SEEK_COMPLETE = 6;
    private static final int CALLBACK_MEDIA_PLAYER_VIDEO_SIZE_CHANGED = 7;

    private static final int MEDIA_PLAYER_INFO_BUFFERING_START = 401;
    private static final int MEDIA_PLAYER_INFO_BUFFERING_END = 402;

    /**
     * Media player state machine
     */
    private static final int UNKNOWN = -1;
    /**
     * These are the values of currentPlayState, which changes only while mMediaPlayerLock is held,
     * apart from the constructor. END is reached only through release and never left: release
     * becomes a no-op, and the surface, filter, rate, rotation, scaling and volume setters return
     * early.
     */
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int STOPPED = 5;
    private static final int PAUSED = 6;
    private static final int END = 8;
    private static final int ERROR = 9;

    /**
     * Current player state
     */
    private int currentPlayState = UNKNOWN;

    /**
     * Native context
     */
    @SuppressWarnings("unused")
    private int mNativeContext;

    /**
     * This is the outer player given to every listener callback, so listeners receive it and never
     * this wrapper.
     */
    private MediaPlayer mMediaPlayer = null;

    /**
     * A single lock serializes all state checks and native calls. release waits on
     * mMediaPlayerCondition, created from this lock, until the callback queue has drained.
     */
    private Lock mMediaPlayerLock = null;
    private Condition mMediaPlayerCondition = null;
    private HandlerThread mHandlerThread = null;
    /**
     * The handler is bound to mHandlerThread's looper, so every listener runs on that thread,
     * never on the caller's thread or the native thread.
     */
    private Handler mediaPlayerCallbackHandler = null;
    /**
     * This holds the source type from the last successful setDataSource; reset sets it back to 0
     * and setMultiDataSource leaves it alone.
     */
    private int mMediaSourceType = 0;

    private Surface mSurface = null;
    private SurfaceHolder mSurfaceHolder = null;

    /**
     * This becomes true once release has drained the callback queue; release polls it while
     * waiting on mMediaPlayerCondition.
     */
    private boolean isFinishAllCallbacksAndMessages = false;

    private PowerManager.WakeLock mWakeLock = null;
    /**
     * The keep-screen-on flag of the holder is on only when both mStayAwake and
     * mScreenOnWhilePlaying are true.
     */
    private boolean mStayAwake = false;
    private boolean mScreenOnWhilePlaying = false;

    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = null;
    private MediaPlayer.OnCompletionListener mOnCompletionListener = null;
    private MediaPlayer.OnErrorListener mOnErrorListener = null;
    private MediaPlayer.OnInfoListener mOnInfoListener = null;
    private MediaPlayer.OnPreparedListener mOnPreparedListener = null;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = null;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;
    private MediaPlayer.OnTimedTextListener mOnTimedTextListener = null;

    /**
     * Loads the engine library and then the player library, and only after both calls native_init.
     * With a null or empty directory, both come from the app's default library path. Otherwise
     * each file in the directory is used if it is a regular file that is, or can be made,
     * executable; if not, that library alone falls back to System.loadLibrary.
     */
    public static void loadMediaLibrary(String libraryDir, OnNativeCrashListener listener) {
        if (libraryDir == null || libraryDir.isEmpty()) {
            System.loadLibrary("ffmpeg_pptv");
            System.loadLibrary("SLKMediaPlayer");
            native_init();
        } else {
            boolean canExecute = false;
            String SLKMediaPlayerPath = null, ffmpegPath = null;
            // Joins directory and file name with exactly one slash, so "/data/libs" and
            // "/data/libs/" both give "/data/libs/libSLKMediaPlayer.so". The substring call is
            // safe because the empty case was handled above.
            if (!libraryDir.substring(libraryDir.length() - 1).equals("/")) {
                ffmpegPath = libraryDir + "/" + "libffmpeg_pptv.so";
                SLKMediaPlayerPath = libraryDir + "/" + "libSLKMediaPlayer.so";
            } else {
                ffmpegPath = libraryDir + "libffmpeg_pptv.so";
                SLKMediaPlayerPath = libraryDir + "libSLKMediaPlayer.so";
            }

            File file = new File(ffmpegPath);
            if (file.exists() && file.isFile()) {
                canExecute = file.canExecute();
                if (!canExecute) {
                    canExecute = file.setExecutable(true);
                }
            }
            // canExecute stays false when the file is missing or setExecutable fails, and in those
            // cases the bundled library is loaded by name instead.
            if (canExecute) {
                System.load(ffmpegPath);
            } else {
                System.loadLibrary("ffmpeg_pptv");
            }

            // Resetting the flag keeps the first file's result from deciding how the second
            // library is loaded.
            canExecute = false;
            file = new File(SLKMediaPlayerPath);
            if (file.exists() && file.isFile()) {
                canExecute = file.canExecute();
                if (!canExecute) {
                    canExecute = file.setExecutable(true);
                }
            }
            if (canExecute) {
                System.load(SLKMediaPlayerPath);
            } else {
                System.loadLibrary("SLKMediaPlayer");
            }

            native_init();
        }
    }

    private static final native void native_init();

    /**
     * The callback thread and handler are created before native_setup, so
     * mediaPlayerCallbackHandler already exists whenever native code calls postEventFromNative.
     * Native code gets only a WeakReference, so it does not keep this object alive. renderMode,
     * videoDecodeMode, recordMode and backupDir pass to native_setup unchanged.
     */
    public SLKMediaPlayer(MediaPlayer mediaPlayer, int renderMode, int videoDecodeMode, int recordMode, String backupDir) {
        mMediaPlayer = mediaPlayer;

        mMediaPlayerLock = new ReentrantLock();
        mMediaPlayerCondition = mMediaPlayerLock.newCondition();

        mHandlerThread = new HandlerThread("SLKMediaPlayerHandlerThread");
        mHandlerThread.start();

        mediaPlayerCallbackHandler = new Handler(mHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // This runs after prepareAsync or prepareAsyncWithStartPos completes in native
                    // code. The state becomes PREPARED under the lock, but the listener is called
                    // after unlocking, so other threads calling into the player are not blocked
                    // while user code runs.
                    case CALLBACK_MEDIA_PLAYER_PREPARED: {
                        mMediaPlayerLock.lock();

                        currentPlayState = PREPARED;

                        mMediaPlayerLock.unlock();

                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(mMediaPlayer);
                        }
                    }
                    break;

                    // An error moves the state to ERROR and drops the wake lock and
                    // keep-screen-on. From ERROR, setDataSource, prepare, prepareAsync and stop
                    // are accepted again; arg1 and arg2 go to the listener unchanged.
                    case CALLBACK_MEDIA_PLAYER_ERROR: {
                        mMediaPlayerLock.lock();

                        currentPlayState = ERROR;
                        stayAwake(false);

                        mMediaPlayerLock.unlock();

                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(mMediaPlayer, msg.arg1, msg.arg2);
                        }
                    }
                    break;

                    // Info, buffering, seek and size events only forward arg1 and arg2 and leave
                    // currentPlayState untouched.
                    case CALLBACK_MEDIA_PLAYER_INFO:
                        if (mOnInfoListener != null) {
                            mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
                        }
                        break;

                    case CALLBACK_MEDIA_PLAYER_BUFFERING_UPDATE:
                        if (mOnBufferingUpdateListener != null) {
                            mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, msg.arg1);
                        }
                        break;

                    // Completion does not change the state either, so the player stays STARTED and
                    // isPlaying keeps returning true until pause, stop, reset or release.
                    case CALLBACK_MEDIA_PLAYER_PLAYBACK_COMPLETE:
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(mMediaPlayer);
                        }
                        break;

                    case CALLBACK_MEDIA_PLAYER_SEEK_COMPLETE:
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
                        }
                        break;

                    case CALLBACK_MEDIA_PLAYER_VIDEO_SIZE_CHANGED:
                        if (mOnVideoSizeChangedListener != null) {
                            mOnVideoSizeChangedListener.onVideoSizeChanged(mMediaPlayer, msg.arg1, msg.arg2);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        native_setup(new WeakReference<SLKMediaPlayer>(this), renderMode, videoDecodeMode, recordMode, backupDir);

        // The state is UNKNOWN until this point, so a failure inside native_setup leaves no IDLE
        // object behind.
        currentPlayState = IDLE;
    }

    private final native void native_setup(Object mediaplayer_this, int renderMode, int videoDecodeMode, int recordMode, String backupDir);

    /**
     * call back function invoked from native callback thread
     */
    @SuppressWarnings("unused")
    private static void postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2, Object obj) {
        // Receives the WeakReference given to native_setup. Once this object has been collected,
        // get returns null and the event is dropped. No handler case reads obj.
        SLKMediaPlayer slkMediaPlayer = (SLKMediaPlayer) ((WeakReference) mediaplayer_ref).get();
        if (slkMediaPlayer == null) {
            return;
        }

        if (slkMediaPlayer.mediaPlayerCallbackHandler != null) {
            // Messages go onto one looper in the order native code sends them, so listeners see
            // events in that order.
            Message message = slkMediaPlayer.mediaPlayerCallbackHandler.obtainMessage(what, arg1, arg2, obj);
            slkMediaPlayer.mediaPlayerCallbackHandler.sendMessage(message);
        }
    }

    /**
     * Touches the wake lock only when its held state differs from the request, so repeated calls
     * do nothing. mStayAwake is recorded even without a wake lock, because the keep-screen-on flag
     * depends on it too.
     */
    private void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Only a SurfaceHolder can keep the screen on; with no holder stored, this method does
     * nothing.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    @Override
    public void backWardForWardRecordEndAsync(String path) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        native_backWardForWardRecordEndAsync(path);

        mMediaPlayerLock.unlock();
    }

    private native void native_backWardForWardRecordEndAsync(String path);

    @Override
    public void backWardForWardRecordStart() throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        native_backWardForWardRecordStart();

        mMediaPlayerLock.unlock();
    }

    private native void native_backWardForWardRecordStart();

    @Override
    public void backWardRecordAsync(String path) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        native_backWardRecordAsync(path);

        mMediaPlayerLock.unlock();
    }

    private native void native_backWardRecordAsync(String path);

    @Override
    public void enableRender(boolean enable) throws IllegalStateException {
        // STOPPED and ERROR are tolerated without an exception but do nothing. UNKNOWN, IDLE,
        // INITIALIZED and END throw.
        mMediaPlayerLock.lock();
        if (currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED
                && currentPlayState != PREPARING && currentPlayState != STOPPED && currentPlayState != ERROR) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        if (currentPlayState == STOPPED || currentPlayState == ERROR) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_enableRender(enable);

        mMediaPlayerLock.unlock();
    }

    private native void native_enableRender(boolean enable);

    @Override
    public int getCurrentPosition() {
        // Returns 0 instead of throwing outside PREPARED, STARTED and PAUSED, so a caller cannot
        // tell an early call from a real position of 0.
        mMediaPlayerLock.lock();
        if (currentPlayState != PREPARED && currentPlayState != STARTED && currentPlayState != PAUSED) {
            mMediaPlayerLock.unlock();
            return 0;
        }

        int ret = native_getCurrentPosition();

        mMediaPlayerLock.unlock();

        return ret;
    }

    private native int native_getCurrentPosition();

    @Override
    public int getDuration() {
        // Same guard as getCurrentPosition: 0 in every other state, including PREPARING and
        // STOPPED.
        mMediaPlayerLock.lock();
        if (currentPlayState != PREPARED && currentPlayState != STARTED && currentPlayState != PAUSED) {
            mMediaPlayerLock.unlock();
            return 0;
        }

        int ret = native_getDuration();

        mMediaPlayerLock.unlock();

        return ret;
    }

    private native int native_getDuration();

    @Override
    public int getVideoHeight() {
        // The height and width getters also report 0 outside PREPARED, STARTED and PAUSED,
        // whatever size native code has.
        mMediaPlayerLock.lock();
        if (currentPlayState != PREPARED && currentPlayState != STARTED && currentPlayState != PAUSED) {
            mMediaPlayerLock.unlock();
            return 0;
        }

        int ret = native_getVideoHeight();

        mMediaPlayerLock.unlock();

        return ret;
    }

    private native int native_getVideoHeight();

    @Override
    public int getVideoWidth() {
        mMediaPlayerLock.lock();
        if (currentPlayState != PREPARED && currentPlayState != STARTED && currentPlayState != PAUSED) {
            mMediaPlayerLock.unlock();
            return 0;
        }

        int ret = native_getVideoWidth();

        mMediaPlayerLock.unlock();

        return ret;
    }

    private native int native_getVideoWidth();

    @Override
    public boolean isPlaying() throws IllegalStateException {
        mMediaPlayerLock.lock();
        boolean playing = false;
        if (currentPlayState == STARTED ) {
            playing = true;
        }
        mMediaPlayerLock.unlock();
        return playing;
    }

    @Override
    public void pause() throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == PAUSED) {
            mMediaPlayerLock.unlock();
            return;
        }
        if (currentPlayState != STARTED) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        native_pause();
        stayAwake(false);
        currentPlayState = PAUSED;

        mMediaPlayerLock.unlock();
    }

    private native void native_pause();

    @Override
    public void prepare() throws IOException, IllegalStateException {
        Log.v(TAG, "prepare");

        mMediaPlayerLock.lock();
        // PREPARED is not accepted, so a second prepare without a stop, reset or error throws.
        // STOPPED and ERROR are accepted, so a player can be prepared again without a new data
        // source.
        if (currentPlayState != INITIALIZED
                && currentPlayState != STOPPED
                && currentPlayState != ERROR) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        // The state is set to PREPARING before the blocking native call, so another thread taking
        // the lock can't start a second prepare. It moves to PREPARED only once native_prepare
        // returns; if it throws, the lock is still released.
        currentPlayState = PREPARING;

        try {
            // The lock stays held for the whole native call, so getters, setters and the callback
            // thread's PREPARED and ERROR handling all wait until it returns. If it throws, the
            // state stays PREPARING, and the prepare calls then throw until stop or reset.
            native_prepare();

            currentPlayState = PREPARED;
        } finally {
            mMediaPlayerLock.unlock();
        }
    }

    private native void native_prepare();

    @Override
    public void prepareAsync() throws IllegalStateException {
        Log.v(TAG, "prepareAsync");

        mMediaPlayerLock.lock();
        if (currentPlayState != INITIALIZED
                && currentPlayState != STOPPED
                && currentPlayState != ERROR) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        currentPlayState = PREPARING;

        native_prepareAsync();

        mMediaPlayerLock.unlock();
    }

    private native void native_prepareAsync();

    @Override
    public void prepareAsyncWithStartPos(int startPos) throws IllegalStateException {
        Log.v(TAG, "prepareAsyncWithStartPos");

        mMediaPlayerLock.lock();
        if (currentPlayState != INITIALIZED
                && currentPlayState != STOPPED
                && currentPlayState != ERROR) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        currentPlayState = PREPARING;

        native_prepareAsyncWithStartPos(startPos);

        mMediaPlayerLock.unlock();
    }

    private native void native_prepareAsyncWithStartPos(int startPos);

    @Override
    public void release() {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        stayAwake(false);
        // native_stop(0) is the asynchronous form; STOPPED, IDLE, INITIALIZED and UNKNOWN skip it.
        if (currentPlayState == PREPARING || currentPlayState == PREPARED || currentPlayState == STARTED ||
                currentPlayState == PAUSED || currentPlayState == ERROR) {
            native_stop(0);
        }

        // Queue a marker at the end of the callback looper so that release waits until every event
        // already delivered from native has been handled. Only after that is it safe to quit the
        // thread and finalize the native side. When release is called on the callback thread
        // itself, the marker could not run there, so the queue is dropped here directly.
        if (Looper.myLooper() == mHandlerThread.getLooper()) {
            mediaPlayerCallbackHandler.removeCallbacksAndMessages(null);
            isFinishAllCallbacksAndMessages = true;
        }
        mediaPlayerCallbackHandler.post(new Runnable() {

            @Override
            public void run() {
                // Removes events queued behind the marker so no listener is called for them.
                mediaPlayerCallbackHandler.removeCallbacksAndMessages(null);
                mMediaPlayerLock.lock();

                isFinishAllCallbacksAndMessages = true;
                mMediaPlayerCondition.signalAll();

                mMediaPlayerLock.unlock();
            }
        });

        try {
            // Loops because await can return on timeout or spuriously. Each 10 ms wait gives up
            // the lock so the marker can take it. If the thread is interrupted, teardown goes on
            // even if the queue has not drained.
            while (!isFinishAllCallbacksAndMessages) {
                mMediaPlayerCondition.await(10, TimeUnit.MILLISECONDS);
            }

        } catch (InterruptedException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

        // quitSafely exists only from API 18 on; quit, used below that, discards pending messages
        // instead of finishing them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mHandlerThread.quit();
        } else {
            mHandlerThread.quitSafely();
        }

        native_finalize();

        // stayAwake(false) above has normally released the lock already; nulling the field keeps
        // the old lock from being touched after release.
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        // Clearing the listeners means the released player no longer holds references to caller
        // objects.
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnVideoSizeChangedListener = null;

        mSurface = null;
        mSurfaceHolder = null;

        currentPlayState = END;

        mMediaPlayerLock.unlock();
    }

    private final native void native_finalize();

    @Override
    public void reset() {
        mMediaPlayerLock.lock();
        if (currentPlayState == END || currentPlayState == IDLE) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_reset();
        stayAwake(false);

        mSurface = null;
        mSurfaceHolder = null;
        mMediaSourceType = 0;

        currentPlayState = IDLE;

        mMediaPlayerLock.unlock();
    }

    private native void native_reset();

    @Override
    public void resizeDisplay(SurfaceHolder holder) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_resizeSurface();

        mMediaPlayerLock.unlock();
    }

    @Override
    public void resizeSurface(Surface surface) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_resizeSurface();

        mMediaPlayerLock.unlock();
    }

    private native void native_resizeSurface();

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        native_seekTo(msec);

        mMediaPlayerLock.unlock();
    }

    private native void native_seekTo(int msec);

    @Override
    public void seekToSource(int sourceIndex) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        native_seekToSource(sourceIndex);

        mMediaPlayerLock.unlock();
    }

    private native void native_seekToSource(int sourceIndex);

    @Override
    public void setDataSource(Context context, Uri uri, int sourceType)
            throws IllegalStateException, IOException, IllegalArgumentException, SecurityException {
        String dataPath = uri.getPath();
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            dataPath = uri.toString();
        }

        setDataSource(dataPath, sourceType);
    }

    @Override
    public void setDataSource(String path, int sourceType) throws IllegalStateException, IOException,
            IllegalArgumentException, SecurityException {
        mMediaPlayerLock.lock();
        // Accepted from IDLE, STOPPED or ERROR. The state and mMediaSourceType change only if
        // native_setDataSource returns normally, and the finally block releases the lock either
        // way.
        if (currentPlayState != IDLE && currentPlayState != STOPPED && currentPlayState != ERROR) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        try {
            native_setDataSource(path, sourceType);

            currentPlayState = INITIALIZED;
            mMediaSourceType = sourceType;
        } finally {
            mMediaPlayerLock.unlock();
        }
    }

    private native void native_setDataSource(String path, int sourceType);

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        mSurfaceHolder = holder;

        if (mSurfaceHolder == null) {
            mSurface = null;
        } else {
            mSurface = mSurfaceHolder.getSurface();
        }

        native_setSurface(mSurface);
        updateSurfaceScreenOn();

        mMediaPlayerLock.unlock();
    }

    private native void native_setSurface(Surface surface);

    @Override
    public void setGPUImageFilter(int type, String filterParam) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_setGPUImageFilter(type, filterParam);

        mMediaPlayerLock.unlock();
    }

    private native int native_setGPUImageFilter(int type, String filterParam);

    @Override
    public void setMultiDataSource(MediaSource[] mediaSourceUnits, int sourceType) throws IllegalStateException,
            IOException, IllegalArgumentException, SecurityException {
        mMediaPlayerLock.lock();
        // Same accepted states as setDataSource; on return the whole source array is in place and
        // the state is INITIALIZED.
        if (currentPlayState != IDLE && currentPlayState != STOPPED && currentPlayState != ERROR) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        native_setMultiDataSource(mediaSourceUnits, sourceType);

        currentPlayState = INITIALIZED;

        mMediaPlayerLock.unlock();
    }

    private native void native_setMultiDataSource(MediaSource[] mediaSourceUnits, int sourceType);

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        // Listener fields are written without the lock and read on the callback thread at dispatch
        // time, so replacing a listener affects only messages handled after that.
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setPlayRate(float playRate) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_setPlayRate(playRate);

        mMediaPlayerLock.unlock();
    }

    private native void native_setPlayRate(float playRate);

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayerLock.lock();
        // Acts only on a change. The flag is stored even without a holder, and setDisplay applies
        // it once a holder arrives.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {

                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }

            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }

        mMediaPlayerLock.unlock();
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        mSurface = surface;

        native_setSurface(mSurface);
        updateSurfaceScreenOn();

        mMediaPlayerLock.unlock();
    }

    @Override
    public void setVideoRotationMode(int mode) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_setVideoRotationMode(mode);

        mMediaPlayerLock.unlock();
    }

    private native void native_setVideoRotationMode(int mode);

    @Override
    public void setVideoScalingMode(int mode) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_setVideoScalingMode(mode);

        mMediaPlayerLock.unlock();
    }

    private native void native_setVideoScalingMode(int mode);

    @Override
    public void setVolume(float volume) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }

        native_setVolume(volume);

        mMediaPlayerLock.unlock();
    }

    private native void native_setVolume(float volume);

    @Override
    public void setWakeMode(Context context, int mode) {
        mMediaPlayerLock.lock();
        boolean shouldHoldWakeLock = false;
        if (mWakeLock == null) {
            shouldHoldWakeLock = false;
        } else {
            // The assignment inside the condition records whether the old lock was held and
            // releases it in the same step.
            if (shouldHoldWakeLock = mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock((mode | PowerManager.ON_AFTER_RELEASE), MediaPlayer.class.getName());
        // Without reference counting, a single release frees the lock however many times acquire
        // ran, which matches stayAwake's on/off use.
        mWakeLock.setReferenceCounted(false);

        if (shouldHoldWakeLock) {
            mWakeLock.acquire();
        }

        mMediaPlayerLock.unlock();
    }

    @Override
    public void start() throws IllegalStateException {
        mMediaPlayerLock.lock();
        // Starting while already started is a no-op. Only PREPARED or PAUSED may start, so
        // PREPARING throws until the callback thread has set PREPARED.
        if (currentPlayState == STARTED) {
            mMediaPlayerLock.unlock();
            return;
        }
        if (currentPlayState != PREPARED && currentPlayState != PAUSED) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        stayAwake(true);

        native_start();
        currentPlayState = STARTED;

        mMediaPlayerLock.unlock();
    }

    private native void native_start();

    /**
     * @param isSync Whether the stop operation is sync or not. 1 means sync, and 0 means async.
     */
    @Override
    public void stop(boolean isSync) throws IllegalStateException {
        // Stopping twice is a no-op. PREPARING is accepted, so an asynchronous prepare can be
        // abandoned; true calls native_stop(1) and false calls native_stop(0).
        mMediaPlayerLock.lock();
        if (currentPlayState == STOPPED) {
            mMediaPlayerLock.unlock();
            return;
        }

        if (currentPlayState != PREPARING && currentPlayState != PREPARED && currentPlayState != STARTED
                && currentPlayState != PAUSED && currentPlayState != ERROR) {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        if (!isSync) {
            native_stop(0);
        } else {
            native_stop(1);
        }

        stayAwake(false);
        // From STOPPED, start throws; prepare, prepareAsync or a new setDataSource must come
        // first.
        currentPlayState = STOPPED;

        mMediaPlayerLock.unlock();
    }

    private native void native_stop(int isSync);
}
