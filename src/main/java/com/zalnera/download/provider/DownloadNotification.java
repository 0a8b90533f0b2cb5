/*
 * Builds status-bar notifications for downloads and broadcasts that the download count changed.
 * updateActiveNotification reads every running row (control 1) with a listed or null MIME type
 * from the download database. It rebuilds mNotifications from those rows and posts one
 * notification per row, keyed by the row _id. The single-record updateNotification posts the same
 * kind of notification from a DownloadInfo, and cancelNotification removes one by that id. Tapping
 * a notification sends DownloadReceiver a broadcast carrying the _id and the MIME type.
 */
package com.zalnera.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.Formatter;

import com.zalnera.download.database.DownloadDatabaseHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;

public class DownloadNotification {

    public NotificationManager mNotificationMgr;

    /**
     * SQL filter for rows whose control column is 1, the DownloadInfo.STATE_DOWNLOADING value.
     */
    static final String WHERE_RUNNING = "(control == '1')";

    /**
     * Scale for the percentage shown in the notification text.
     */
    static final int PROGRESS_MAX = 100;


    Context mContext;
    
    /**
     * Icon resource id; at 0 or below, the notification icon is left unset.
     */
    public static int defaulticon=0;

    /**
     * A running download shown in the notification area.
     */
    static class NotificationItem {
        int mId; // db _id
        String mTitle;
        int mCurrentBytes = 0;
        int mTotalBytes = 0;
        String mMimeType;
    }

    /**
     * Cleared and refilled on each updateActiveNotification call, so it holds only the rows from
     * the last query.
     */
    ArrayList<NotificationItem> mNotifications;

    public DownloadNotification(Context ctx) {
       

        mContext = ctx;
        mNotificationMgr = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifications = new ArrayList<DownloadNotification.NotificationItem>();
    }

    /**
     * Update the notification ui.
     */
   
    public void updateNotification() {
        // Refreshes the posted notifications first, then sends the count-change broadcast.
        updateActiveNotification();
        notifyNum(mContext);
    }

    public static void notifyNum(Context ctx) {
        ctx.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
    }

    /**
     * Updates the contents of {@link #mNotifications}.
     */
    public void updateActiveNotification() {
        try {
            DownloadDatabaseHelper helper = DownloadDatabaseHelper.getInstance(mContext);
            // The projection order fixes the column indices used below: 0 _id, 1 title, 2
            // current_bytes, 3 total_bytes, 4 mimetype. The four placeholders take the four MIME
            // types in order, and rows come back sorted by _id.
            Cursor c = helper.query(new String[] {
                    "_id", "title", "current_bytes",
                    "total_bytes", "mimetype" },
                    WHERE_RUNNING
                            + " AND ( mimetype is null OR mimetype in(?,?,?,?))",
                    new String[] {
                            "video/mp4",
                            "video/virtual",
                            "application/vnd.android.package-archive",
                            "video/dmp" }, "_id");

            // A null cursor ends the update without clearing the earlier list or the posted
            // notifications.
            if (c == null) {
                return;
            }

            // Collate the notifications
            mNotifications.clear();
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                int totalBytes = c.getInt(3);
                int currentBytes = c.getInt(2);
                String title = c.getString(1);
                String mime = c.getString(4);
                // A null or empty title is replaced by a fixed placeholder title.
                if (title == null || title.length() == 0) {
                    title = "未命名";
                }

                // Add the information to the NotificationItem in the collection
                NotificationItem item = new NotificationItem();
                item.mId = c.getInt(0);
                item.mTitle = title;
                item.mCurrentBytes = currentBytes;
                item.mTotalBytes = totalBytes;
                item.mMimeType = mime;
                mNotifications.add(item);
            }
            c.close();
            // Post one notification per running download
            for (NotificationItem item : mNotifications) {
                Notification n = new Notification();
                if (defaulticon>0)
                    n.icon = defaulticon;
                // The ongoing flag keeps the notification from being swiped away, and auto-cancel
                // removes it when tapped.
                n.flags |= Notification.FLAG_ONGOING_EVENT;
                n.flags |= Notification.FLAG_AUTO_CANCEL;

                Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
                // Explicit target, so only DownloadReceiver gets the tap; it reads _id to cancel
                // this notification and mimetype to decide whether to open an activity.
                intent.setClassName(mContext, DownloadReceiver.class.getName());
                intent.putExtra("_id", item.mId);
                intent.putExtra("mimetype", item.mMimeType);

                // Using the row id as the request code gives each download its own PendingIntent,
                // so one row's extras do not overwrite another's.
                n.setLatestEventInfo(mContext,
                        item.mTitle
                        , getDownloadingText(item.mTotalBytes, item.mCurrentBytes),
                        PendingIntent.getBroadcast(mContext, item.mId, intent, 0));

                // Later updates reuse the same id, which replaces this notification in place
                // rather than adding another.
                mNotificationMgr.notify(item.mId, n);
            }
        } catch (Exception e) {
            // Any failure, including a query error, is only logged, and notifications posted
            // before it stay up.
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Posts the progress notification for a single download.
     */
    public void updateNotification(DownloadInfo info) {
        // Posts or replaces one record's notification with the same layout and tap intent as the
        // bulk update, without touching mNotifications or sending the count broadcast.
        try {
            if (info == null)
                return;

            Notification n = new Notification();
            if (defaulticon>0)
                n.icon = defaulticon;
            n.flags |= Notification.FLAG_ONGOING_EVENT;
            n.flags |= Notification.FLAG_AUTO_CANCEL;

            Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
            intent.setClassName(mContext, DownloadReceiver.class.getName());
            intent.putExtra("_id", info.mId);
            intent.putExtra("mimetype", info.mMimeType);

            n.setLatestEventInfo(mContext, info.mTitle
                    , getDownloadingText(info.mTotalBytes, info.mCurrentBytes),
                    PendingIntent.getBroadcast(mContext, info.mId, intent, 0));

            mNotificationMgr.notify(info.mId, n);
        } catch (Exception e) {
            LogUtils.error("notification error " + e);
        }
    }

    /**
     * Formats "current/total  percent%", where integer division truncates the percent, e.g. 1 of 3
     * bytes gives 33. A total of zero or less is treated as unknown and gives an empty string,
     * which also avoids dividing by zero.
     */
    private String getDownloadingText(long totalBytes, long currentBytes) {
        boolean known = totalBytes > 0;
        if (!known)
            return "";

        long progress = (currentBytes * PROGRESS_MAX) / totalBytes;
        return Formatter.formatFileSize(mContext, currentBytes) + "/"
                + Formatter.formatFileSize(mContext, totalBytes) + "  " + progress + "%";

    }

    public void cancelNotification(int id) {
        if (mNotificationMgr != null) {
            mNotificationMgr.cancel(id);
        }
    }
}
