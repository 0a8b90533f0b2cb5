/*
 * Holds one download's record. buildInfo fills it from a database cursor, and a few runtime-only
 * fields, such as the worker thread and the played flag, are never read from the cursor. It is
 * Serializable, so an instance can be passed or stored whole. toLocalString writes a subset of the
 * same column names as JSON. typeEquals groups records by MIME type, so that video entries match
 * each other and a package-archive entry matches any non-null record.
 */
package com.zalnera.download.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.download.extend.IAllPausedListener;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * Stores information about an individual download.
 */
public class DownloadInfo implements Serializable {
    
	/**
	 * Explicit version identifier that Java serialization uses to check that a stored instance
	 * matches this class.
	 */
	private static final long serialVersionUID = 3511688327875248959L;
	//常量定义
    public static final int STATE_PAUSE = 0;
    /**
     * Values for mControl; STATE_DOWNLOADING is 1, the same value that DownloadNotification's
     * running filter matches in the control column.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_WAIT = 2;
    public static final int STATE_DOWNLOAD_FALI = 3;
    public static final int STATE_DOWNLOAD_SUCCESS = 4;
    public static final int STATE_HAS_DOWNLOAD = 5;

    //与数据库中对应
    public int mId;
    public String mUri;
    public String mHint;
    public String mFileName;
    public long channelVid;  //影片id
    public String channelPlaycode; //节目播放码
    public String channelName;
    public String channelImgurl;
    public String channelAct;
    public double channelMark;
    public int channelDuration;
    public String channelType;  //影片类型
    public String channelVt;
    public long videoId;
    public int ft;  //清晰度
    public String bitrate;
    public int videoCount;
    public String videoTitle;
    public String videoSolturl;
    public long dateModified;
    /**
     * Starts as 1, i.e. STATE_DOWNLOADING, until buildInfo or updateControl replaces it.
     */
    public int mControl = 1;
    public String mCookies;
    public String mUserAgent;
    public String mReferer;
    public int mProgress;
    public long mTotalBytes;
    public long mCurrentBytes;
    public String mMimeType;
    public long mTotalTime;
    public String mEtag;
    public String mLocationCode;
    public String cid;
    public String mPackage;
    
    //appstore
    public String appSid;
    public String appIcon;
    public String appLink;
    public String appFinishReport;
    public String appPackage;
    public String tjInstall;
    public String tjInstallsuc;
    
    /**
     * Stays -1, outside the 0 to 5 range of the STATE_ constants, until buildInfo loads
     * last_control.
     */
    public int lastControl=-1;
    public String ppType;
    
    public String virtualWeburl, virtualSiteid, virtualExtid, virtualContenttype;
    public String uuid;
    
    public String mTitle;
    public boolean pausedMnual = false;
    public boolean isRead = false;
    public int readCount = 0;
    public long mSpeedBytes;//下载的网速
    
    //没有与数据库中对应的
    public String playInfo;  
    /**
     * This field, playInfo above it and the rest below are never set by buildInfo and live only in
     * memory.
     */
    public Thread downloadThread;
    public IAllPausedListener mIAllPausedListener;
    public boolean isPlayed;

    /**
     * Copies the cursor's current row into the fields, so the cursor must already be positioned on
     * a row. Columns looked up with getColumnIndexOrThrow throw IllegalArgumentException when the
     * column is missing, while getColumnIndex returns -1 instead. A null cursor leaves every field
     * unchanged, and dateModified is never loaded here.
     */
    public void buildInfo(Cursor cursor) {
        if (cursor == null)
            return;
        mId = cursor.getInt(cursor.getColumnIndex("_id"));
        mUri = cursor.getString(cursor.getColumnIndex("uri"));
        mHint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
        // The stored file path comes from the _data column; the hint column fills mHint
        // separately.
        mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        mMimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
        mControl = cursor.getInt(cursor.getColumnIndex("control"));
        mTotalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
        mCurrentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
        mTitle = cursor.getString(cursor.getColumnIndex("title"));
        channelVid = cursor.getLong(cursor.getColumnIndex("channel_vid"));
        channelPlaycode = cursor.getString(cursor.getColumnIndex("channel_playcode"));
        channelImgurl = cursor.getString(cursor.getColumnIndex("channel_imgurl"));
        channelAct = cursor.getString(cursor.getColumnIndex("channel_act"));
        channelMark = cursor.getDouble(cursor.getColumnIndex("channel_mark"));
        channelDuration = cursor.getInt(cursor.getColumnIndex("channel_duration"));
        mTotalTime = cursor.getLong(cursor.getColumnIndex("total_time"));
        channelType = cursor.getString(cursor.getColumnIndex("channel_type"));
        channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
        videoId = cursor.getLong(cursor.getColumnIndex("playlink_id"));
        ft = cursor.getInt(cursor.getColumnIndex("ft"));
        bitrate = cursor.getString(cursor.getColumnIndexOrThrow("video_bitrate"));
        videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
        videoSolturl = cursor.getString(cursor.getColumnIndex("video_sloturl"));
        mCookies = cursor.getString(cursor.getColumnIndexOrThrow("cookiedata"));
        mUserAgent = cursor.getString(cursor.getColumnIndexOrThrow("useragent"));
        mReferer = cursor.getString(cursor.getColumnIndexOrThrow("referer"));
        mEtag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
        appSid = cursor.getString(cursor.getColumnIndex("app_sid"));
        appIcon = cursor.getString(cursor.getColumnIndex("app_icon"));
        appLink = cursor.getString(cursor.getColumnIndex("app_link"));
        appFinishReport = cursor.getString(cursor.getColumnIndex("app_finish_report"));
        // appPackage is read from the notificationpackage column, not an app_ column.
        appPackage = cursor.getString(cursor.getColumnIndex("notificationpackage"));
        
        tjInstall = cursor.getString(cursor.getColumnIndex("app_install"));
        tjInstallsuc = cursor.getString(cursor.getColumnIndex("app_installsuc"));
        lastControl = cursor.getInt(cursor.getColumnIndex("last_control"));
        virtualWeburl = cursor.getString(cursor.getColumnIndex("virtual_weburl"));
        virtualSiteid = cursor.getString(cursor.getColumnIndex("virtual_siteid"));
        virtualExtid = cursor.getString(cursor.getColumnIndex("virtual_extid"));
        virtualContenttype = cursor.getString(cursor.getColumnIndex("virtual_contenttype"));
        uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        mLocationCode = cursor.getString(cursor.getColumnIndexOrThrow("location_code"));
        cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"));
        ppType = cursor.getString(cursor.getColumnIndexOrThrow("ppType"));
        mSpeedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("download_speed"));
    }

    /**
     * Returns the parent directory of the file path, e.g. "/sdcard/dl/a.mp4" gives "/sdcard/dl"; a
     * null or empty path gives null.
     */
    public String getDir() {
        if (TextUtils.isEmpty(mFileName))
            return null;
        return (new File(mFileName)).getParent().toString();
    }

   

    /**
     * The result depends only on wifiAvailable: true when Wi-Fi is available and false otherwise,
     * whatever mobileAvailable is.
     */
    public boolean canUseNetwork(boolean wifiAvailable, boolean mobileAvailable) {
         if (wifiAvailable)
             return true;
        return false;
    }

    /**
     * Serializes a subset of the fields into JSON under their database column names. Any exception
     * from put is logged, and the keys added before it are still in the returned text.
     */
    public String toLocalString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mimetype", mMimeType);
            obj.put("channel_vid", channelVid);
            obj.put("playlink_id", videoId);
            obj.put("title", mTitle);
            obj.put("video_title", videoTitle);
            obj.put("ft", ft);
            obj.put("control", mControl);
            obj.put("channel_duration", channelDuration);
            obj.put("total_bytes", mTotalBytes);
            // The hint key carries mFileName, the file path, not mHint.
            obj.put("hint", mFileName);
            obj.put("video_sloturl", videoSolturl);
            obj.put("channel_type", channelType);
            // dateModified is written here although buildInfo never loads it.
            obj.put("lastmod", dateModified);
            obj.put("channel_name", channelName);
            obj.put("cid", cid);
            obj.put("ppType", ppType);
            
        } catch (Exception e) {
            LogUtils.error("to local string " + e);
        }
        return obj.toString();
    }

    public void updateControl(int control) {
        mControl = control;
    }

    public boolean reachMaxNumber() {
        return false;
    }

    @Override
    public String toString() {
        return "DownloadInfo [mId=" + mId + ", mUri=" + mUri + ", mHint=" + mHint + ", mFileName="
                + mFileName + ", mControl=" + mControl + ", channelVid=" + channelVid
                + ", channelPlaycode=" + channelPlaycode + ", videoId=" + videoId + ", ft=" + ft
                + ", playInfo=" + playInfo + ", cid=" + cid + ", ppType=" + ppType + "]";
    }

    /**
     * A null argument gives false. If this record's MIME type is the package-archive type, any
     * non-null argument gives true, either through the channelType check or through the final
     * branch. Otherwise both types must be video/mp4 or video/virtual. For example, this mp4
     * against a virtual argument gives true, but this mp4 against a package-archive or video/dmp
     * argument gives false, so the test is not symmetric.
     */
    public boolean typeEquals(DownloadInfo in) {
        if (in != null) {
            if ("application/vnd.android.package-archive".equals(mMimeType)) {
                if (TextUtils.equals(in.channelType, this.channelType)) {
                    return true;
                }
            }
            if (("video/mp4".equals(in.mMimeType) || "video/virtual".equals(in.mMimeType))
                    && ("video/mp4".equals(mMimeType) || "video/virtual".equals(mMimeType))) {
                return true;
            } else if ("application/vnd.android.package-archive".equals(mMimeType)) {
                return true;
            }
        }
        return false;
    }
}
