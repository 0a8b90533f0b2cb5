/*
 * Drives a native media merge job from Java and relays its events to a listener. Start, Pause,
 * Resume and Stop change native state under one ReentrantLock, and the isStarted and isPaused
 * flags make repeated calls no-ops. Native code reports back through postEventFromNative with a
 * weak reference to this object. Each event becomes a Message on a private HandlerThread, which
 * calls the listener there. Release stops the job, drains that thread and quits it, so later
 * events are no longer delivered.
 */
package android.slkmedia.mediaprocesser;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaMerger {
    public static final int SLK_GPU_IMAGE_FILTER_RGB = 0;
    public static final int SLK_GPU_IMAGE_FILTER_SKETCH = 1;
    private static final String TAG = "MediaMerger";

    private Lock        mMediaProcesserLock = null;
    private Condition   mMediaProcesserCondition = null;
    private HandlerThread mHandlerThread = null;
    private Handler     mediaProcesserCallbackHandler = null;
    private MediaProcesserListener mediaProcesserListener = null;
    private boolean     isStarted = false;
    private WeakReference<MediaMerger> mWeakReferenceMediaMerger_this = null;
    /**
     * Algorithm value given to Start, kept so Stop passes the same value to Native_Stop; reset to
     * 0 on Stop.
     */
    private int         mMediaMergeAlgorithm = 0;
    private boolean     isPaused = false;
    /**
     * Set on the handler thread by the drain task in Release; the caller of Release waits on the
     * condition until it becomes true.
     */
    private boolean     isFinishAllCallbacksAndMessages = false;

    static {
        // All three libraries are loaded before Native_Init so its native symbol can be resolved;
        // this runs once, when the class is first initialized.
        System.loadLibrary("anim_util");
        System.loadLibrary("ffmpeg_pptv");
        System.loadLibrary("MediaStreamer");
        Native_Init();
    }

    @SuppressWarnings("unused")
    private int mNativeContext;

    private static final native void Native_Init();
    private native void Native_Start(MediaMaterial[] mediaMeterialInfoArrayList, MediaEffect[] pMediaEffectDescription, int nMediaMergeAlgorithm, MediaProduct pMediaProductDescription, Object mWeakReferenceMediaMerger_this);
    private native void Native_Stop( int nMediaMergeAlgorithm );
    private native void Native_Pause();
    private native void Native_Resume();

    private static void postEventFromNative(Object mWeakReferenceMediaMerger_this,
                                            int nEvent, int param1, int param2,
                                            Object eventInfo) {

        // The reference passed to native is weak, so it does not keep the MediaMerger reachable;
        // once it is collected or cleared by Stop, the event is dropped.
        MediaMerger pMediaMerger = (MediaMerger)((WeakReference)mWeakReferenceMediaMerger_this).get();
        if (pMediaMerger == null) { return; }


        // Events are queued rather than handled here, so listener calls run on the handler thread
        // instead of the native caller's thread; nEvent, param1, param2 and eventInfo become what,
        // arg1, arg2 and obj.
        if(pMediaMerger.mediaProcesserCallbackHandler != null){
            Message msg = pMediaMerger.mediaProcesserCallbackHandler.obtainMessage(nEvent, param1, param2, eventInfo);
            pMediaMerger.mediaProcesserCallbackHandler.sendMessage(msg);
        }
    }

    public MediaMerger(){
        mMediaProcesserLock = new ReentrantLock();
        mMediaProcesserCondition = mMediaProcesserLock.newCondition();
        mHandlerThread = new HandlerThread("MediaEventHandler");
        mHandlerThread.start();
        // The handler is bound to the dedicated looper, so every listener callback arrives on that
        // one thread in the order events were sent; codes other than the three cases fall through
        // the switch and are ignored.
        mediaProcesserCallbackHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // info
                    case 1:{
                        Log.i("MediaMerger", "CALLBACK_MEDIA_PROCESSER_INFO");
                        if (mediaProcesserListener != null) {
                            mediaProcesserListener.onMediaProcesserInfo(msg.arg1, msg.arg2);
                        }
                    } break;
                    // error
                    case 0:{
                        Log.i("MediaMerger", "CALLBACK_MEDIA_PROCESSER_ERROR");
                        if (mediaProcesserListener != null) {
                            mediaProcesserListener.onMediaProcesserError(msg.arg1);
                        }
                    } break;
                    // end
                    case 2:{
                        Log.i("MediaMerger", "CALLBACK_MEDIA_PROCESSER_END");
                        if (mediaProcesserListener != null) {
                            mediaProcesserListener.onMediaProcesserEnd();
                        }
                    } break;
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void Release(){
        // Stop only logs a warning if nothing is running, so Release works whether or not a job
        // was started.
        Stop();

        // Drain pending callbacks on the handler thread, then signal the waiting caller
        mediaProcesserCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaProcesserCallbackHandler.removeCallbacksAndMessages(null);
                mMediaProcesserLock.lock();
                isFinishAllCallbacksAndMessages = true;
                mMediaProcesserCondition.signalAll();
                mMediaProcesserLock.unlock();
                // quitSafely needs API 18; older devices fall back to quit, which drops any
                // remaining messages.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    mHandlerThread.quitSafely();
                }
                else{
                    mHandlerThread.quit();
                }
            }
        });

        mMediaProcesserLock.lock();
        try {
            // The one-second timed wait rechecks the flag on each pass; an interrupt exits the
            // loop and is only logged, so Release can return before the drain finishes.
            while(!isFinishAllCallbacksAndMessages){
                mMediaProcesserCondition.await(1, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Log.e("MediaMerger", e.getLocalizedMessage());
        }finally {
            mMediaProcesserLock.unlock();
        }
    }

    public void Start(MediaMaterial[] mediaMeterialInfoArrayList, final MediaEffect[] pMediaEffectDescription, final int nMediaMergeAlgorithm, final MediaProduct pMediaProductDescription){
        mMediaProcesserLock.lock();
        if(!isStarted) {
            //start
            if( mWeakReferenceMediaMerger_this != null ){
                // Any leftover reference is cleared so that only the new one handed to
                // Native_Start can reach this object.
                mWeakReferenceMediaMerger_this.clear();
                mWeakReferenceMediaMerger_this = null;
            }
            mWeakReferenceMediaMerger_this = new WeakReference<MediaMerger>(this);
            Native_Start(mediaMeterialInfoArrayList, pMediaEffectDescription, nMediaMergeAlgorithm, pMediaProductDescription, mWeakReferenceMediaMerger_this);
            mMediaMergeAlgorithm = nMediaMergeAlgorithm;
            isStarted = true;
            // Stop does not reset isPaused, so this clears a pause left over from the previous run
            // and every Start begins unpaused.
            isPaused = false;
            mMediaProcesserLock.unlock();
        }
        else{
            Log.w("MediaMerger", "MediaMerger has started!!");
            mMediaProcesserLock.unlock();
        }
    }

    public void Pause(){
        mMediaProcesserLock.lock();
        // Pausing twice or before Start does nothing; Resume mirrors this and acts only on a job
        // that is started and paused.
        if(isStarted && !isPaused) {
            Native_Pause();
            isPaused = true;
        }
        mMediaProcesserLock.unlock();
    }

    public void Resume(){
        mMediaProcesserLock.lock();
        if(isStarted && isPaused) {
            Native_Resume();
            isPaused = false;
        }
        mMediaProcesserLock.unlock();
    }

    public void Stop(){
        mMediaProcesserLock.lock();
        if(isStarted) {
            // Uses the algorithm recorded by Start, then clears the weak reference, so native
            // events arriving later are dropped by postEventFromNative.
            Native_Stop(mMediaMergeAlgorithm);
            mMediaMergeAlgorithm = 0;
            if( mWeakReferenceMediaMerger_this != null ){
                mWeakReferenceMediaMerger_this.clear();
                mWeakReferenceMediaMerger_this = null;
            }
            isStarted = false;
            mMediaProcesserLock.unlock();
        }
        else{
            Log.w("MediaMerger", "MediaMerger has stopped");
            mMediaProcesserLock.unlock();
        }
    }

    /**
     * Not guarded by the lock; the handler thread reads this field for each message, so with a
     * null listener events are only logged.
     */
    public void setMediaProcesserListener(MediaProcesserListener pListener) {
        mediaProcesserListener = pListener;
    }
}
