/*
 * Runs as a bound service whose binder is a Messenger wrapping a ServiceIncomingHandler, so
 * clients reach it only by sending messages. It stores the hardware-decode test outcome under the
 * "VideoHardwareDecode" key of the "SLKMediaPlayer" preferences: a reported result is stored as
 * given, while a native crash stores 0 and then ends the process. onCreate registers this service
 * as the handler's result listener, and onDestroy asks the handler to release the test.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Messenger;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;

public class CompatibilityService extends Service implements OnNativeCrashListener,
        OnVideoHardwareDecodeCompatibilityTestResultListener {
    public static final String THREAD_NAME_REMOTE = "android.slkmedia.mediaplayer.compatibility.CompatibilityService:" +
            "remote:MainThread";
    private static final String TAG = CompatibilityService.class.getSimpleName();
    /**
     * Built when the service object is constructed, before onCreate, so the Messenger below can
     * wrap it; each onBind returns this same Messenger's binder.
     */
    private ServiceIncomingHandler mServiceIncomingHandler = new ServiceIncomingHandler(this);
    private Messenger mRequestMessenger = new Messenger(mServiceIncomingHandler);

    @Override
    public void OnNativeCrash() {
        SharedPreferences settings = getSharedPreferences("SLKMediaPlayer", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor sharedPreferencesEditor = settings.edit();
        sharedPreferencesEditor.putInt("VideoHardwareDecode", 0);
        // commit writes synchronously, so the 0 is saved before System.exit ends the process two
        // lines later.
        sharedPreferencesEditor.commit();
        Log.i(TAG, "VideoHardwareDecode : " + String.valueOf(settings.getInt("VideoHardwareDecode", -1)));
        // Exits with status 1 right after recording the crash, so nothing else runs in this
        // process.
        System.exit(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mRequestMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the service process's main thread, so this renames that thread.
        Thread.currentThread().setName(THREAD_NAME_REMOTE);
        mServiceIncomingHandler.setOnVideoHardwareDecodeCompatibilityTestResultListener(this);
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        mServiceIncomingHandler.releaseVideoHardwareDecodeCompatibilityTest();
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onVideoHardwareDecodeCompatibilityTestResult(int result) {
        // MODE_MULTI_PROCESS is used here as in OnNativeCrash, so both paths write the same shared
        // store from this process.
        SharedPreferences settings = getSharedPreferences("SLKMediaPlayer", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor sharedPreferencesEditor = settings.edit();
        sharedPreferencesEditor.putInt("VideoHardwareDecode", result);
        sharedPreferencesEditor.commit();
        Log.i(TAG, "VideoHardwareDecode : " + String.valueOf(settings.getInt("VideoHardwareDecode", -1)));
    }
}
