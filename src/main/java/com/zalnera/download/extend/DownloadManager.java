/*
 * Gives callers one process-wide entry point to the download service. init binds
 * DownloadManagerService through the application context, and the ServiceConnection stores the
 * returned binder as the IDownloadInterface that the task methods delegate to. Until
 * onServiceConnected has run, and after onServiceDisconnected, those methods do nothing or return
 * a sentinel (0, -1 or null) instead of failing. setConfig and check go straight to the provider
 * classes and need no binding. Call init before relying on task operations, and call unit to
 * release the binding.
 */
package com.zalnera.download.extend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.download.provider.DownloadHelper;
import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.download.provider.DownloadNotification;
import com.zalnera.download.provider.DownloadReceiver;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;

public class DownloadManager
{
    public final static String ACTION_LOCAL_VIDEO_SCAN_COMPLETE = "action.local.video.scan.complete";
    public static final String DOWNLOAD_COMPLETE = "com.zalnera.androidphone.download.complete";
    /**
     * Null until the service connects and null again after it disconnects; each delegating method
     * checks it first.
     */
    private IDownloadInterface mDownloadInterface;
    private static DownloadManager mInstance;

    /**
     * The context is only checked for null and logged, not kept, so the instance holds no context.
     */
    private DownloadManager(Context context)
    {
        if (context == null)
        {
            LogUtils.error("init download error ");
        }
    }

    /**
     * Lazily creates the single instance; the context matters only on the first call, and later
     * contexts are ignored.
     */
    public static synchronized DownloadManager getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new DownloadManager(context);
        }
        return mInstance;
    }

    /**
     * Writes static fields on DownloadHelper, DownloadNotification and DownloadReceiver, so the
     * alert listener, default notification icon and activity class apply to every user of those
     * classes, not only to this instance.
     */
    public static <T> void setConfig(IDownloadListener.IDownloadAlertListener alertListener, int defaultNotificationIcon,
            Class<T> resumeAllTasksJumpActivity)
    {
        DownloadHelper.setIDownloadAlertListener(alertListener);
        DownloadNotification.defaulticon = defaultNotificationIcon;
        DownloadReceiver.sJumpActivity = resumeAllTasksJumpActivity;
    }

    public long addTask(DownloadInfo info, IDownloadListener downloadListener, boolean sendStatsOnFinish)
    {
        // Returns 0 when unbound, while the URL overload below returns -1, so callers must test
        // each overload's own sentinel.
        if (mDownloadInterface == null) { return 0; }
        return mDownloadInterface.addTask(info, downloadListener, sendStatsOnFinish);
    }

    public long addTask(String url, String filePath, IDownloadListener downloadListener, boolean sendStatsOnFinish)
    {
        if (mDownloadInterface == null) { return -1; }
        // The interface takes the file path first and the URL second, the reverse of this method's
        // parameter order.
        return mDownloadInterface.addTask(filePath, url, downloadListener, sendStatsOnFinish);
    }

    public boolean check(Context context, boolean isShowAlert, boolean isAddTaskCheck,
            DialogInterface.OnClickListener downloadListener, DialogInterface.OnClickListener onCacle, boolean isfinish)
    {
        // A non-Activity context gets false without DownloadHelper being consulted.
        if (!(context instanceof Activity)) { return false; }
        return DownloadHelper.check(context, isShowAlert, isAddTaskCheck, downloadListener, onCacle, isfinish);
    }

    @Deprecated
    public void deleteAllTasks(String path, boolean delfile)
    {
        if (mDownloadInterface != null)
        {
            mDownloadInterface.deleteAllTasks(path, delfile);
        }
    }

    /**
     * 批量删除，id
     * @param ids
     */
    public void deleteAllTasks(int[] ids) {
        if (mDownloadInterface != null)
        {
            mDownloadInterface.deleteAllTasks(ids);
        }
    }

    public long deleteTask(int id, boolean delfile)
    {
        if (mDownloadInterface == null) { return -1; }
        return mDownloadInterface.deleteTask(id, delfile);
    }

    public ArrayList<DownloadInfo> getAllTasks(Context context)
    {
        if (mDownloadInterface == null) { return null; }
        return mDownloadInterface.getAllTasks(context);
    }

    public ArrayList<DownloadInfo> getFinishedTasks(String video_id)
    {
        if (mDownloadInterface == null) { return null; }
        return mDownloadInterface.getFinishedTasks(video_id);
    }

    public DownloadInfo getTask(int downloadid)
    {
        if (mDownloadInterface == null) { return null; }
        return mDownloadInterface.getTask(downloadid);
    }

    public DownloadInfo getTask(String url)
    {
        if (mDownloadInterface == null) { return null; }
        return mDownloadInterface.getTask(url);
    }

    /**
     * Android delivers these callbacks on the main thread. The cast needs the binder object handed
     * back by DownloadManagerService to implement IDownloadInterface itself, which holds only for
     * a local binder in the same process.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            LogUtils.error("onServiceConnected IDownloadInterface ");
            mDownloadInterface = (IDownloadInterface) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            mDownloadInterface = null;
        }
    };
    /**
     * Records whether bindService accepted the request, not whether the connection has arrived. It
     * is static while the connection belongs to the instance; with one singleton the two stay
     * paired.
     */
    private static boolean mBindService = false;

    /**
     * Binds through the application context so the binding is not tied to the caller's lifecycle.
     * Returns true at once when already bound; otherwise it returns bindService's result, or false
     * if bindService threw. Even on true, mDownloadInterface stays null until onServiceConnected
     * runs later, so task calls made straight after init may still be no-ops.
     */
    public boolean init(Context context)
    {
        LogUtils.error("init: mBindService = " + mBindService);
        if (!mBindService)
        {
            try
            {
                Intent intent = new Intent(context.getApplicationContext(), DownloadManagerService.class);
                mBindService =
                        context.getApplicationContext()
                                .bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                LogUtils.error("mBindService = " + mBindService);
            } catch (Exception e)
            {
                LogUtils.error("e = " + e.toString());
            }
            return mBindService;
        }
        return true;
    }

    @Deprecated
    public void pauseAllTasks(String path, boolean pause)
    {
        if (mDownloadInterface != null)
            mDownloadInterface.pauseAllTasks(path, pause);
    }

    /**
     * Forwards the pause flag and the listener to the service; nothing is called when unbound.
     */
    public void pauseAllTasks(boolean pause, IAllPausedListener listener)
    {
        if (mDownloadInterface != null)
            mDownloadInterface.pauseAllTasks(pause, listener);
    }

    public void pauseTask(int id, boolean pause)
    {
        if (mDownloadInterface != null)
            mDownloadInterface.pauseTask(id, pause);
    }

    @Deprecated
    public void resumeAllTask(String path)
    {

    }

    public void resumeAllTask(boolean sign)
    {
        if (mDownloadInterface != null)
            mDownloadInterface.resumeAllTask(sign);
    }

    public void resumeTask(int id)
    {
        if (mDownloadInterface != null)
            mDownloadInterface.resumeTask(id);
    }

    public void setDownloadListener(int id, IDownloadListener listener)
    {
        if (mDownloadInterface != null)
            mDownloadInterface.setDownloadListener(id, listener);
    }

    public void setNotificationHandler(int id, BaseNotificationHandler handler)
    {
        if (mDownloadInterface != null)
            mDownloadInterface.setNotificationHandler(id, handler);
    }

    /**
     * Unbinds only if this manager bound, and a null context is ignored. The flag is cleared only
     * after unbindService returns, so an unbind that throws leaves it true and a later init will
     * not rebind.
     */
    public void unit(Context context)
    {
        LogUtils.error("unit: mBindService = " + mBindService);
        if (context != null && mBindService)
        {
            try
            {
                context.getApplicationContext().unbindService(mServiceConnection);
                mBindService = false;
            } catch (Exception e)
            {
                LogUtils.error("unbind sevice " + e);
            }

        }
    }

}
