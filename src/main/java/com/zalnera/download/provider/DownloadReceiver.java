/*
 * Handles the download module's system and internal broadcasts. A directory-change action opens a
 * dialog that offers to download a file again in the current directory, and a shutdown pauses all
 * tasks. A connectivity change pauses or resumes all tasks, depending on network state and
 * DownloadHelper.check. A notification tap may open the configured activity and cancels that
 * notification, while boot is only logged.
 */
package com.zalnera.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalnera.download.extend.DownloadManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Activity opened when a notification for anything other than a package-archive download is
     * tapped; while it is null, a tap only cancels the notification.
     */
    public static Class<?> sJumpActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        LogUtils.debug("action:" + intent.getAction());

        if ("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV".equals(intent.getAction())) {
            String filename = intent.getStringExtra("file");
            int mid = intent.getIntExtra("mid", 0);
            Intent i = new Intent();
            i.setClassName(context, "com.zalnera.androidphone.layout.DownloadDialogActivity");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("type", 0);
            i.putExtra("mid", mid);
            i.putExtra("file", filename);
            // The message says the old download directory lacks space and asks whether to download
            // the named file again in the current directory. The name shown has its directory and
            // extension stripped by getFileName.
            i.putExtra("content", "旧下载目录空间不足，是否将\"" + getFileName(filename) + "\"在当前下载目录下重新下载");
            context.startActivity(i);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LogUtils.debug("Receiver onBoot");
        } else if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
            LogUtils.debug("Receiver shut down");
            DownloadManager.getInstance(context).pauseAllTasks(false, null);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            LogUtils.debug("Receiver onConnectivity");
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                LogUtils.error(networkInfo.toString());
            }

            // With no network at all, every task is paused and the handler returns at once.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                LogUtils.error("download receiver pauseAllTasks");
                DownloadManager.getInstance(context).pauseAllTasks(false, null);
                return;
            } else if (!DownloadHelper.check(context, false, true, null, null, false)) {
                LogUtils.error("download receiver pauseAllTasks");
                DownloadManager.getInstance(context).pauseAllTasks(false, null);
            } else {
                LogUtils.error("download receiver resumeAllTask");
                DownloadManager.getInstance(context).resumeAllTask(false);
            }
        } else if ("android.intent.action.DOWNLOAD_LIST_PPTV".equals(intent.getAction())) {
            LogUtils.debug("Receiver list for " + intent.getIntExtra("_id", -1));
            // Package-archive downloads never open the activity; other types open it only when
            // sJumpActivity is set.
            if (!"application/vnd.android.package-archive".equals(intent.getStringExtra("mimetype"))
                    && sJumpActivity != null) {
                Intent freshIntent = new Intent(context, sJumpActivity);
                freshIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                freshIntent.setAction(Intent.ACTION_MAIN);
                freshIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(freshIntent);
            }

            NotificationManager noti = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (noti != null) {
                int id = intent.getIntExtra("_id", -1);
                // -1 is the default when the _id extra is missing, and then nothing is cancelled.
                if (id != -1) {
                    noti.cancel(id);
                }
            }
        }
    }

    /**
     * Strips the directory and extension, so "/sdcard/dl/movie.mp4" gives "movie". A name without
     * '/', or whose last '.' comes before its last '/' as in "/a.b/file", is returned unchanged,
     * and so are null and empty names.
     */
    private String getFileName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }
        if ((filename.lastIndexOf('/') >= 0)
                && (filename.lastIndexOf('.') > filename.lastIndexOf('/'))) {
            return filename.substring(filename.lastIndexOf('/') + 1, filename.lastIndexOf("."));
        } else
            return filename;
    }

}
