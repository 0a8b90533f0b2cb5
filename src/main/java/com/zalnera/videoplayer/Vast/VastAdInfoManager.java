/*
 * Loads VAST ad entries for one ad slot on a background thread, flattens each entry's inline,
 * wrapper and third-party parts into play-ready fields, downloads the media files in list order
 * with a fallback to each entry's backup, and then drives a roughly once-a-second countdown that
 * sends tracking and impression URLs and calls the listeners. loadVastAdInfo must run first,
 * because it stores the context, parameters and listeners that the loader thread, getBaseBipData
 * and the countdown all read. Callers then walk the shared mAdInfos list through mPlayIndex with
 * getAvailableVastAdInfo, getNextAvailableVastAdInfo and getBackupAdInfo, and start each ad's
 * countdown with countPlayTime, which posts ticks to a dedicated HandlerThread. setAdPause halts
 * and resumes that countdown from mCurrentAdLeftTime. stop records the played ad time on the
 * player before destroyAd cancels loading, quits the countdown thread and resets the play index.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.PlayMode;
import com.zalnera.videoplayer.statistics.AdLocation;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Three threads touch this state: the caller's thread, the loader thread that replaces mAdInfos
 * and sets download flags, and the countdown thread that updates mCurrentAdLeftTime and
 * lastAdTime. Only the list reference is volatile.
 */
public class VastAdInfoManager {
    /**
     * This is the total number of copies of the pause-ad list after loading: the original plus 19
     * appended rounds, so 2 pause ads become 40 entries.
     */
    private final int AdPauseTotolCount = 20;//暂停广告轮播20次

    /**
     * Countdown ticks run on this thread, so listener callbacks made from onCountDown arrive off
     * the main thread. createHandler creates the thread and its handler on demand, and destroyAd
     * drops them.
     */
    private HandlerThread mHandlerThread = null;
    private Handler mHandler2 = null;

    private Context mContext;
    private AdParam mAdParam;
    private LoadVastAdThread mLoadVastAdThread;
    /**
     * The loader thread replaces this list as a whole, which is why the reference is volatile. For
     * pause ads the same objects appear many times, and the list is handed to listeners while
     * downloads are still running.
     */
    private volatile ArrayList<VastAdInfo> mAdInfos = new ArrayList<VastAdInfo>();
    /**
     * Holds the entry last returned or counted. getBackupAdInfo switches it to a backup, and
     * countPlayTime overwrites it with its argument.
     */
    private VastAdInfo mCurrentAdInfo = null;
    /**
     * Each countdown tick writes this after decrementing, so it holds the left time the next tick
     * would show. setAdPause resumes from it, and it ends at -1 once an ad's countdown has
     * finished.
     */
    private int mCurrentAdLeftTime;
    private IAdPlayStatusListener mAdStatusListener;
    private IAdMonitorListener mAdMonitorListener;

    /**
     * Position in mAdInfos of the entry being played. The lookup methods and getVastAdTotalTime
     * advance it, and destroyAd resets it to 0.
     */
    private int mPlayIndex = 0;
    private boolean mAdPause = false;

    /**
     * Total countdown value seen by the latest tick. stop subtracts it from the full ad time to
     * get the time played.
     */
    private int lastAdTime = 0;

    public int getCurrentAdLeftTime() {
        return mCurrentAdLeftTime;
    }

    public boolean getAdPause() {
        return mAdPause;
    }

    private PPTVVideoViewManager mPlayer;

    public VastAdInfoManager(PPTVVideoViewManager player) {
        mPlayer = player;
    }

    /**
     * Scans forward from mPlayIndex and returns the first entry whose media file downloaded, or
     * else whose backup's file did. For example, if entry 1 failed but its backup is ready, it
     * returns the backup and moves mPlayIndex to 1. mCurrentAdInfo is cleared first, so when
     * nothing in range is ready the result is null and mPlayIndex is left unchanged.
     */
    public VastAdInfo getAvailableVastAdInfo() {
        mCurrentAdInfo = null;
        for (int i = mPlayIndex; i < mAdInfos.size(); i++) {
            VastAdInfo adInfo = mAdInfos.get(i);
            // A failed entry is swapped for its backup only for this check; the list itself keeps
            // the original entry.
            if (!adInfo.isFileDownSuc) {
                adInfo = adInfo.getBackupAd();
            }

            if (adInfo != null && adInfo.isFileDownSuc) {
                mPlayIndex = i;
                mCurrentAdInfo = adInfo;
                break;
            }
        }
        return mCurrentAdInfo;
    }

    public int getAdCount() {
        return mAdInfos.size();
    }

    /**
     * Switches mCurrentAdInfo to its backup and returns the backup when it has a media file that
     * either downloaded or is a video. mCurrentAdInfo stays switched to the backup even when null
     * is returned for a missing file or a failed image download.
     */
    public VastAdInfo getBackupAdInfo() {
        VastAdInfo backupAdInfo = null;
        if (mCurrentAdInfo != null) {
            backupAdInfo = mCurrentAdInfo.getBackupAd();
            if (backupAdInfo != null) {
                mCurrentAdInfo = backupAdInfo;
                if (mCurrentAdInfo.currentMediaFile == null) {
                    return null;
                }
                if (mCurrentAdInfo.isFileDownSuc || mCurrentAdInfo.playMode == PlayMode.VIDEO) {
                    return mCurrentAdInfo;
                }
            }
        }
        return null;
    }

    /**
     * Moves past the current position, then lets getAvailableVastAdInfo skip any later entries
     * whose main and backup files both failed. Once the index runs past the list it returns null,
     * and mPlayIndex stays past the end.
     */
    public VastAdInfo getNextAvailableVastAdInfo() {
        mPlayIndex++;
        if (mPlayIndex < mAdInfos.size()) {
            // This assignment only feeds the log line; getAvailableVastAdInfo resets
            // mCurrentAdInfo before its scan.
            mCurrentAdInfo = mAdInfos.get(mPlayIndex);
            LogUtils.debug("zhangsan " + mPlayIndex + mCurrentAdInfo.getId() + "isFileDownloadSuccess:" + mCurrentAdInfo.isFileDownSuc);
            return getAvailableVastAdInfo();
        }
        return null;
    }

    /**
     * Cancels any loader thread, clears the pause flag, quits the countdown thread, drops its
     * pending ticks and rewinds mPlayIndex. The loaded mAdInfos and lastAdTime are kept.
     */
    public void destroyAd() {
        LogUtils.error("destroyAd");
        if (mLoadVastAdThread != null) {
            mLoadVastAdThread.skipLoad();
            mLoadVastAdThread = null;
        }
        mAdPause = false;
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mHandler2 != null) {
            mHandler2.removeCallbacksAndMessages(null);
            mHandler2 = null;
        }
        mPlayIndex = 0;
    }

    /**
     * Records on the player how many seconds of ads were played: the non-oral total minus the
     * total countdown at the latest tick. For example, ads of 15 and 10 seconds with a last total
     * of 12 give 13, and a result below zero is stored as 0. destroyAd runs afterwards, so the
     * countdown stops.
     */
    public void stop() {
        mPlayer.s_ad_playtime = getTotalTime() - lastAdTime;
        if (mPlayer.s_ad_playtime  < 0) {
            mPlayer.s_ad_playtime = 0;
        }
        LogUtils.error("VastAdInfoManager stop s_ad_playtime =" + mPlayer.s_ad_playtime);
        destroyAd();
    }

    /**
     * Acts only when the state changes. Pausing removes every queued tick, so the countdown stops
     * where it is. Resuming restarts it through countPlayTime from the saved entry and
     * mCurrentAdLeftTime, which recomputes the total countdown from the list.
     */
    public void setAdPause(boolean pause) {
        if (mAdPause != pause) {
            LogUtils.error("setAdPause: AdPause=" + pause + ", mCurrentAdLeftTime=" + mCurrentAdLeftTime + ", mCurrentAdInfo=" + mCurrentAdInfo);
            mAdPause = pause;
            if (!mAdPause) {
                countPlayTime(mCurrentAdInfo, mCurrentAdLeftTime);
            } else {
                if (mHandler2 != null)
                    mHandler2.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Stores the application context, parameters and listeners before building the log context,
     * because getBaseBipData reads mContext and mAdParam. Any loader still running is told to skip
     * before a new one starts. Exceptions here are only logged, so no listener hears about them.
     */
    public void loadVastAdInfo(Context context, AdParam param, IAdPlayStatusListener listener, IAdMonitorListener adMonitorListener) {
        try {
            mContext = context.getApplicationContext();
            mAdParam = param;
            mAdStatusListener = listener;
            mAdMonitorListener = adMonitorListener;
            if (mLoadVastAdThread != null) {
                mLoadVastAdThread.skipLoad();
                mLoadVastAdThread = null;
            }
            mLoadVastAdThread = new LoadVastAdThread();
            // The loader gets the error-log variant of the base log and passes it on to AdService.
            mLoadVastAdThread.adlogContext = getBaseBipData(true);
            mLoadVastAdThread.start();

        } catch (Exception e) {
            LogUtils.error("zhangsan " + e.toString());
        }
    }

    /**
     * Background loader that fetches the entry list, migrates each entry, then downloads the media
     * files one by one in list order. An instance is cancelled through skipLoad, which run checks
     * after the fetch and between downloads.
     */
    private class LoadVastAdThread extends Thread {
        private volatile boolean skipLoad = false;
        public volatile BaseBipLog adlogContext = null;

        /**
         * Besides this thread's own flag, it sets the static AdUtils.StopDownLoad, which run
         * clears again at its start, so that flag is shared by every loader.
         */
        public void skipLoad() {
            skipLoad = true;
            AdUtils.StopDownLoad = true;
        }

        @Override
        public void run() {
            // Cleared before anything else, so downloads in this run are not stopped by a skip
            // issued to an earlier loader.
            AdUtils.StopDownLoad = false;
            long val = 0;
            String adid = mAdParam.getAdId();
            try {
                AdUtils.removeAdTmpFile();
                if (mAdMonitorListener != null)
                    mAdMonitorListener.onReqeustAdInfoBegin();

                if (mAdStatusListener != null)
                    mAdStatusListener.onAdInfosLoading();
                // The list is emptied before the request, so callers see no entries while loading.
                mAdInfos.clear();
                ArrayList<VastAdInfo> adInfos = AdService.get(mContext, adlogContext, mPlayer).getVastAdInfos(adid, mAdParam);

                // A skip during the fetch discards the result, leaves mAdInfos empty and reports
                // only the request end.
                if (skipLoad) {
                    LogUtils.error("skipLoad");
                    if (mAdMonitorListener != null)
                        mAdMonitorListener.onRequestAdInfoEnd();
                    return;
                }
                mAdInfos = adInfos;
                if (mAdInfos == null) {
                    mAdInfos = new ArrayList<VastAdInfo>();
                }

                // With no entries, listeners get onAdInfosLoadFailed and onDisplayAdEnd through
                // callbackNoAdMessage, followed by the request end.
                if (mAdInfos == null || mAdInfos.isEmpty()) {
                    mAdInfos = new ArrayList<VastAdInfo>();
                    LogUtils.error("mAdInfos is empty");

                    callbackNoAdMessage();
                    if (mAdMonitorListener != null)
                        mAdMonitorListener.onRequestAdInfoEnd();
                    return;
                } else {
                    if (mAdMonitorListener != null)
                        mAdMonitorListener.onRequestAdInfoEnd();
                }

                // Migration must come before downloading, because requestAdMediaFileMaterial reads
                // currentMediaFile and playMode, and only migrateAdMediaFile fills them in.
                for (int i = 0; i < mAdInfos.size(); i++) {
                    VastAdInfo adInfo = mAdInfos.get(i);
                    if (adInfo != null) {
                        migrateAdMediaFile(adInfo);
                    }
                }

                // Pause ads rotate by repeating the list. A copy of the original entries is taken
                // first and then appended once per remaining round, so the same objects recur; for
                // example, 3 entries become 60.
                if (adid == VendorAdUtil.Vast.VAST_PAUSE_AD) {
                    ArrayList<VastAdInfo> list = new ArrayList<VastAdInfo>();
                    list.addAll(mAdInfos);
                    for (int i = 1; i < AdPauseTotolCount; i++) {
                        mAdInfos.addAll(list);
                    }
                }

                // Listeners get the full list before any file is downloaded, so entries may still
                // carry isFileDownSuc false at that point.
                if (mAdStatusListener != null) {
                    mAdStatusListener.onAdInfosLoadSucceed(mAdInfos);
                }

                LogUtils.error("LoadVastAdThread: mAdInfos.size=" + mAdInfos.size());
                // Downloads run in order, so entry 0 is ready first. A skip between entries ends
                // the run without further callbacks.
                for (int i = 0; i < mAdInfos.size(); i++) {

                    if (skipLoad) {
                        LogUtils.error("skipLoad");
                        return;
                    }

                    VastAdInfo adInfo = mAdInfos.get(i);
                    if (adInfo != null) {
                        val = 0;
                        boolean needBackup = false;
                        // Only the first entry is timed for onFristAdDownLoad, and the time is
                        // reported only when its file came from the network rather than a matching
                        // local copy.
                        if (i == 0)
                            val = System.currentTimeMillis();
                        if (!requestAdMediaFileMaterial(adInfo)) {
                            LogUtils.error("request ad file failed: index=" + i);
                            if (skipLoad) {
                                LogUtils.error("skipLoad");
                                return;
                            }

                            // On failure the entry's backup is tried. If the backup succeeds, the
                            // success callback gets the backup with needBackup true. If both fail,
                            // the failure callback gets the original entry with the backup flag
                            // set, and the loop moves on.
                            if (requestAdMediaFileMaterial(adInfo.getBackupAd())) {
                                adInfo = adInfo.getBackupAd();
                                needBackup = true;
                            } else {
                                LogUtils.error("request backup ad file failed: index=" + i);
                                if (mAdStatusListener != null) {
                                    mAdStatusListener.onAdMaterialLoadFail(i, true, adInfo);
                                }
                                continue;
                            }
                        }
                        if (mAdStatusListener != null) {
                            if (!adInfo.isFileDownSuc)
                                mAdStatusListener.onAdMaterialLoadFail(i, needBackup, adInfo);
                            else {
                                if (i == 0 && val != 0 && !adInfo.isLocalAd)
                                    mAdStatusListener.onFristAdDownLoad(System.currentTimeMillis() - val);
                                mAdStatusListener.onAdMaterialLoadSucceed(i, needBackup, adInfo);
                            }
                        }
                    } else {
                        // A null slot is reported as a failed load with no backup.
                        LogUtils.error("i=" + i + ", adInfo == null");
                        if (mAdStatusListener != null) {
                            mAdStatusListener.onAdMaterialLoadFail(i, false, adInfo);
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception while fetching or downloading ends the run and is reported as
                // onAdInfosLoadFailed, even after some materials have already loaded.
                LogUtils.error("LoadVastAdThread.run: " + e.toString());
                if (mAdStatusListener != null) {
                    mAdStatusListener.onAdInfosLoadFailed();
                }
            }
        }
    }

    /**
     * Flattens one VAST entry into the flat fields used for playback and tracking. These are the
     * impressions; the tracking, click and video-click lists of the first creative's linear part;
     * its first media file; the duration in seconds; the play mode; and the backup entry. With no
     * media file it returns before currentMediaFile, duration, playMode and the backup are set, so
     * requestAdMediaFileMaterial later fails the entry. Exceptions are logged and leave whatever
     * was already copied.
     */
    private void migrateAdMediaFile(VastAdInfo adInfo) {
        VastAdInfo.InLine inline = null;
        VastAdInfo.InLine.Creative.Linear linear = null;
        List<VastAdInfo.InLine.Creative> creatives = null;
        VastAdInfo.InLine.Creative.Linear.MediaFile currentMediaFile = null;
        VastAdInfo backupAdInfo = null;
        try {
            int duration = 0;
            // The inline branch runs only when inline content exists. An inline-first entry
            // without an inline part, or an entry with any other order, falls through to the
            // media-file check and stops there.
            if (adInfo.getOrder() == AdOrder.INLINE_FIRST && adInfo.getInLine()!=null) {
                //InLine优先
                inline = adInfo.getInLine();
                List<String> impressions = inline.getImpressions();
                if(impressions!=null&&!impressions.isEmpty()){
                    // Inline impressions are appended to whatever the entry already holds, whereas
                    // the wrapper branch replaces them.
                    adInfo.impressions.addAll(impressions);
                }
                creatives = inline.getCreatives();
                if (creatives == null || creatives.isEmpty())
                    return;
                linear = creatives.get(0).getLinear();
                if (linear == null)
                    return;
                if (linear.getMediaFiles() == null || linear.getMediaFiles().isEmpty())
                    return;
                currentMediaFile = linear.getMediaFiles().get(0);
                if (linear.getDuration() != null)
                    duration = TimeUtil.getSeconds(linear.getDuration());
                // The lists are cleared before copying, so migrating the same object again does
                // not duplicate URLs.
                adInfo.trackingEvents.clear();
                adInfo.clickTrackings.clear();
                adInfo.videoClicks.clear();
                adInfo.trackingEvents.addAll(linear.getTrackingEvents());
                adInfo.clickTrackings.addAll(linear.getClickTrackings());
                adInfo.videoClicks.addAll(linear.getVideoClicks());

                if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
                    // Only the first creative extension counts; it sets the SDK monitor, the mute
                    // flag and the owner.
                    CreativeExtension c = linear.getCreativeExtensions().get(0);
                    adInfo.sdkMonitor = c.getSdkMonitor();
                    adInfo.mute = c.getMute();
                    adInfo.owner = c.getOwner();
                }

                //备份广告
                if (inline.getExtensions()==null)
                    backupAdInfo = null;
                else if (inline.getExtensions().isEmpty())
                    backupAdInfo = null;
                else{
                    // The backup is the first backup ad of the first extension; it is migrated
                    // recursively further down.
                    List<VastAdInfo> backupAds =  inline.getExtensions().get(0).getBackupAdList();
                    if(backupAds!=null&&!backupAds.isEmpty()){
                        backupAdInfo = backupAds.get(0);
                    }
                }

            } else if (adInfo.getOrder() == AdOrder.WRAPPER_FIRST) {
                //Wrapper优先
                if(adInfo.getWrapper()==null)
                    return;
                // Wrapper impressions replace the existing ones only when the wrapper has some; an
                // empty wrapper list leaves the old impressions in place.
                List<String> impressions = adInfo.getWrapper().getImpressions();
                if(impressions!=null&&!impressions.isEmpty()){
                    adInfo.impressions.clear();
                    adInfo.impressions.addAll(impressions);
                }
                //Wrapper
                creatives = adInfo.getWrapper().getCreatives();
                if (creatives == null || creatives.isEmpty())
                    return;
                linear = creatives.get(0).getLinear();
                if (linear == null)
                    return;
                // Wrapper tracking replaces the lists here, and the third-party tracking below is
                // appended, so both sets fire for the same events.
                adInfo.trackingEvents.clear();
                adInfo.clickTrackings.clear();
                adInfo.videoClicks.clear();
                adInfo.trackingEvents.addAll(linear.getTrackingEvents());
                adInfo.clickTrackings.addAll(linear.getClickTrackings());
                adInfo.videoClicks.addAll(linear.getVideoClicks());

                if(linear.getCreativeExtensions()!=null&&!linear.getCreativeExtensions().isEmpty()){
                    // Unlike the inline branch, the owner is not copied from the wrapper's
                    // extension.
                    adInfo.sdkMonitor = linear.getCreativeExtensions().get(0).getSdkMonitor();
                    adInfo.mute = linear.getCreativeExtensions().get(0).getMute();
                }

                //第三方
                VastAdInfo thirdAdInfo = adInfo.getThirdAdInfo();
                if (thirdAdInfo != null){
                    impressions = thirdAdInfo.getInLine().getImpressions();
                    if(impressions!=null&&!impressions.isEmpty()){
                        adInfo.impressions.addAll(impressions);
                    }
                    creatives = thirdAdInfo.getInLine().getCreatives();
                    if (creatives == null || creatives.isEmpty())
                        return;
                    linear = creatives.get(0).getLinear();
                    if (linear == null)
                        return;
                    currentMediaFile = linear.getMediaFiles().get(0);
                    if (linear.getDuration() != null)
                        duration = TimeUtil.getSeconds(linear.getDuration());
                    adInfo.trackingEvents.addAll(linear.getTrackingEvents());
                    adInfo.clickTrackings.addAll(linear.getClickTrackings());
                    adInfo.videoClicks.addAll(linear.getVideoClicks());

                    // The backup list is read from the wrapper's extensions, not from the
                    // third-party part.
                    if(adInfo.getWrapper().getExtensions()==null)
                        backupAdInfo = null;
                    else if(adInfo.getWrapper().getExtensions().isEmpty())
                        backupAdInfo = null;
                    else{
                        List<VastAdInfo> backupAds = adInfo.getWrapper().getExtensions().get(0).getBackupAdList();
                        if(backupAds!=null&&!backupAds.isEmpty()){
                            backupAdInfo = backupAds.get(0);
                        }
                    }
                }

            }
            if (currentMediaFile == null)
                return;
            adInfo.currentMediaFile = currentMediaFile;
            adInfo.duration = duration;
            // The image test comes before the mp4 test, so a URL that passes both is treated as an
            // image. Anything else is marked UNKNOW, which requestAdMediaFileMaterial handles like
            // a video by downloading it as a file.
            if (currentMediaFile != null && currentMediaFile.getUrl() != null && URLUtil.isValidUrl(currentMediaFile.getUrl()) && AdUtils.isValidImgUrl(currentMediaFile.getUrl())) {
                adInfo.playMode = PlayMode.IMAGE;
            } else if (currentMediaFile != null && currentMediaFile.getUrl() != null && URLUtil.isValidUrl(currentMediaFile.getUrl()) && AdUtils.isValidMp4File(currentMediaFile.getUrl())) {
                adInfo.playMode = PlayMode.VIDEO;
            } else {
                adInfo.playMode = PlayMode.UNKNOW;
            }

            // The backup is migrated by the same rules before it is attached, so it carries its
            // own media file, play mode and possibly its own backup.
            if (backupAdInfo != null) {
                migrateAdMediaFile(backupAdInfo);
                adInfo.setBackupAd(backupAdInfo);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Makes the entry's media file available, records the result in isFileDownSuc and returns it.
     * A matching local copy counts as success and sets isLocalAd. Otherwise images are loaded as a
     * bitmap and every other play mode is downloaded as a file. The monitor's download begin and
     * end calls wrap only the network path, and any exception counts as a failure.
     */
    private boolean requestAdMediaFileMaterial(VastAdInfo adInfo) {
        // Entries whose migration found no media file fail here, which is how the loader falls
        // through to the backup.
        if (adInfo == null || adInfo.currentMediaFile == null)
            return false;

        VastAdInfo.InLine.Creative.Linear.MediaFile currentMediaFile = adInfo.currentMediaFile;
        try {
            if (adInfo.playMode == PlayMode.IMAGE) {
                if (AdUtils.compareLocalAdFromRemote(currentMediaFile.url)) {
                    adInfo.isLocalAd = true;
                    adInfo.isFileDownSuc = true;
                } else {
                    try {
                        if (mAdMonitorListener != null)
                            mAdMonitorListener.onDownloadAdMaterialBegin();
                        Bitmap bitmap = AdUtils.loadImgFile(mContext, currentMediaFile.getUrl());
                        if (mAdMonitorListener != null)
                            mAdMonitorListener.onDownloadAdMaterialEnd();
                        // Success depends only on getting a bitmap back; the bitmap itself is not
                        // kept here.
                        if (bitmap == null) {
                            adInfo.isFileDownSuc = false;
                        } else {
                            adInfo.isFileDownSuc = true;

                        }

                    } catch (Exception e) {
                        adInfo.isFileDownSuc = false;
                        LogUtils.error("loadImgFile failed: " + currentMediaFile.getUrl());
                    }
                }
            } else {
                try {
                    if (AdUtils.compareLocalAdFromRemote(currentMediaFile.getUrl())) {
                        adInfo.isLocalAd = true;
                        adInfo.isFileDownSuc = true;
                    } else {
                        if (mAdMonitorListener != null)
                            mAdMonitorListener.onDownloadAdMaterialBegin();
                        adInfo.isFileDownSuc = AdUtils.downLoadFile(currentMediaFile.getUrl());
                        if (mAdMonitorListener != null)
                            mAdMonitorListener.onDownloadAdMaterialEnd();
                    }
                } catch (Exception e) {
                    adInfo.isFileDownSuc = false;
                    LogUtils.error("downLoadVideo failed: " + currentMediaFile.getUrl());
                }
            }
        } catch (Exception e) {
            adInfo.isFileDownSuc = false;
            LogUtils.error("requestAdMediaFileMaterial failed: " + e.toString());
        }

        return adInfo.isFileDownSuc;
    }

    /**
     * Starts or restarts the countdown for adInfo with AdLeftTime seconds left. The total is the
     * remaining non-oral time from this ad's position, minus the part of this ad already shown.
     * For example, with non-oral ads of 15, 10 and 5 seconds and the first at 7 left, it is 30 -
     * 15 + 7 = 22. The first tick is posted to the countdown thread and replaces any pending tick.
     */
    public void countPlayTime(final VastAdInfo adInfo, final int AdLeftTime) {
        mCurrentAdInfo = adInfo;
        // A null entry gives a total time of 0.
        int AdTotaltTime = mCurrentAdInfo == null ? 0 : mCurrentAdInfo.duration;

        // time of this ad and all following non-oral ads
        int remainingAdsTime;
        boolean isNextAdOral = false;
        boolean isAdOral = false;
        if (mAdInfos == null || mCurrentAdInfo == null)
            remainingAdsTime = AdTotaltTime;
        else {
            // This call also moves mPlayIndex to the matched entry, so the next-ad lookup below
            // uses the updated index.
            remainingAdsTime = getVastAdTotalTime(adInfo);

            int nextIndex = mPlayIndex + 1;
            if (nextIndex < mAdInfos.size()) {
                // In onCountDown, the next entry's oral flag decides whether the end of this ad
                // means another ad follows.
                isNextAdOral = mAdInfos.get(nextIndex).isOral;
            }
            isAdOral = mCurrentAdInfo.isOral;
        }

        int totalCountDown = remainingAdsTime - AdTotaltTime + AdLeftTime;
        // An oral ad of 10 seconds with 7 left and nothing non-oral after it gives 0 - 10 + 7 =
        // -3, which is stored as 0.
        if (totalCountDown < 0)
            totalCountDown = 0;

        LogUtils.error("TotalCountDown=" + totalCountDown + ", CurrentAd=" + AdLeftTime + "/" + AdTotaltTime + ", mPlayIndex=" + mPlayIndex + ", NextAdIsOral=" + isNextAdOral + ", CurrentAdIsOral=" + isAdOral);
        // The monitor hears a display begin on every call, including each resume after a pause.
        if (mAdMonitorListener != null)
            mAdMonitorListener.onDisplayAdBegin();

        Message msg = new Message();
        msg.what = ON_COUNT_DOWN;
        Bundle data = msg.getData();

        data.putInt(TOTAL_COUNT_DOWN, totalCountDown);
        data.putInt(CURRENT_AD_TOTAL_TIME, AdTotaltTime);
        data.putInt(CURRENT_AD_LEFT_TIME, AdLeftTime);
        data.putBoolean(NEXT_AD_IS_ORAL, isNextAdOral);
        data.putBoolean(CURRENT_AD_IS_ORAL, isAdOral);
        msg.obj = mCurrentAdInfo;
        // createHandler leaves mPlayIndex as it is, so the index found above stays in place for
        // the next-ad lookup.
        if (mHandlerThread == null || mHandler2 == null) {
            createHandler();
        }
        // Only one tick chain may run, so a pending tick is removed before the new first tick is
        // sent.
        if (mHandler2.hasMessages(ON_COUNT_DOWN)) {
            mHandler2.removeMessages(ON_COUNT_DOWN);
        }
        boolean reSult = mHandler2.sendMessage(msg);
        LogUtils.error("mHandler2.sendMessage: " + reSult);
        // sendMessage returns false when the handler's looper is quitting. A new thread and
        // handler are then made, and a fresh message with the same values is built and sent.
        if (!reSult) {
            createHandler();
            Message msg2 = Message.obtain();
            Bundle data2 = msg2.getData();
            data2.putInt(TOTAL_COUNT_DOWN, totalCountDown);
            data2.putInt(CURRENT_AD_TOTAL_TIME, AdTotaltTime);
            data2.putInt(CURRENT_AD_LEFT_TIME, AdLeftTime);
            data2.putBoolean(NEXT_AD_IS_ORAL, isNextAdOral);
            data2.putBoolean(CURRENT_AD_IS_ORAL, isAdOral);
            msg2.obj = mCurrentAdInfo;
            msg2.what = ON_COUNT_DOWN;
            LogUtils.error("mHandler2.sendMessage again: " + mHandler2.sendMessage(msg2));
        }
    }

    /**
     * Builds a new HandlerThread and a handler on its looper that routes ON_COUNT_DOWN to
     * onCountDown. The handler passes itself along, so each tick schedules the next on the same
     * queue; other message codes are ignored.
     */
    private void createHandler() {
        mHandlerThread = new HandlerThread("ON_COUNT_DOWN");
        mHandlerThread.start();
        mHandler2 = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ON_COUNT_DOWN:
                        onCountDown(mHandler2, msg);
                        break;
                }
            }
        };

    }

    /**
     * Reports a load with no entries: the status listener hears a load failure and the monitor
     * hears the display end.
     */
    private void callbackNoAdMessage() {

        if (mAdStatusListener != null) {
            mAdStatusListener.onAdInfosLoadFailed();
        }
        if (mAdMonitorListener != null)
            mAdMonitorListener.onDisplayAdEnd();
    }

    /**
     * Message code for a countdown tick. The keys below name the tick's bundle values, which each
     * tick copies forward to the next.
     */
    private final int ON_COUNT_DOWN = 1000;
    private final String TOTAL_COUNT_DOWN = "TOTAL_COUNT_DOWN";
    private final String CURRENT_AD_TOTAL_TIME = "CURRENT_AD_TOTAL_TIME";
    private final String CURRENT_AD_LEFT_TIME = "CURRENT_AD_LEFT_TIME";
    private final String NEXT_AD_IS_ORAL = "NEXT_AD_IS_ORAL";
    private final String CURRENT_AD_IS_ORAL = "CURRENT_AD_IS_ORAL";

    /**
     * Handles one tick on the countdown thread. It reports tracking for the current second, pushes
     * both counters to the listener and fires the end-of-ad callbacks when the current ad reaches
     * 0. It then decrements and schedules the next tick 950 ms later while the ad's left time is
     * still 0 or more. With 3 seconds left the ticks show 3, 2, 1 and 0, after which
     * mCurrentAdLeftTime is -1 and the chain stops.
     */
    private void onCountDown(Handler handler, Message msg) {
        // A tick already dequeued when a pause lands is dropped without rescheduling; resuming
        // starts a new chain.
        if (mAdPause)
            return;

        Bundle data = msg.getData();
        int totalCountDown = data.getInt(TOTAL_COUNT_DOWN);
        lastAdTime = totalCountDown;
        int currentAdTotalTime = data.getInt(CURRENT_AD_TOTAL_TIME);
        int currentAdLeftTime = data.getInt(CURRENT_AD_LEFT_TIME);
        boolean nextAdIsOral = data.getBoolean(NEXT_AD_IS_ORAL);
        boolean currentAdIsOral = data.getBoolean(CURRENT_AD_IS_ORAL);

        VastAdInfo currentAd = null;
        if (msg.obj != null)
            currentAd = (VastAdInfo) msg.obj;
        LogUtils.error("TotalCountDown=" + totalCountDown + ", CurrentAd=" + currentAdLeftTime + "/" + currentAdTotalTime);
        sendVastAdDac(mContext, currentAdTotalTime, currentAdLeftTime, currentAd);
        if (mAdStatusListener != null)
            mAdStatusListener.onTimesCountDown(totalCountDown, currentAdLeftTime);

        // Fires once, on the tick whose total is 6, before the totals 5 down to 0 are shown. A
        // countdown that starts below 6 never fires it.
        if (totalCountDown == 6 && mAdStatusListener != null) {
            mAdStatusListener.onAdLast5Second();
        }

        if (totalCountDown < 0) {
            if (mAdMonitorListener != null)
                mAdMonitorListener.onDisplayAdEnd();
            if (mAdStatusListener != null)
                mAdStatusListener.onAdFinished(true);
        } else {
            // End-of-ad handling runs only when a status listener is set. onAdPlayed means another
            // ad follows: either a non-oral ad is followed by an oral one, or a non-oral pair
            // still has total time above 0. Otherwise onAdFinished(true) ends the sequence. For
            // example, ads of 15 and 10 seconds reach left 0 on the first ad with a total of 10,
            // which gives onAdPlayed.
            if (currentAdLeftTime <= 0) {
                if (mAdStatusListener != null) {
                    if (mAdMonitorListener != null)
                        mAdMonitorListener.onDisplayAdEnd();
                    if (!currentAdIsOral) {
                        if (!nextAdIsOral) {
                            if (totalCountDown != 0) {
                                if (mAdStatusListener != null)
                                    mAdStatusListener.onAdPlayed();
                            } else {
                                if (mAdStatusListener != null)
                                    mAdStatusListener.onAdFinished(true);
                            }
                        } else {
                            if (mAdStatusListener != null)
                                mAdStatusListener.onAdPlayed();
                        }
                    } else {
                        if (mAdStatusListener != null)
                            mAdStatusListener.onAdFinished(true);
                    }
                }
            }
        }

        // The total stops at 0 while the current ad's left time keeps falling, so later ticks of
        // the same ad can show a total of 0 again.
        if (totalCountDown > 0)
            totalCountDown--;
        currentAdLeftTime--;
        mCurrentAdLeftTime = currentAdLeftTime;

        // Clears any other queued tick so only the one sent below remains.
        handler.removeMessages(ON_COUNT_DOWN);
        if (currentAdLeftTime >= 0) {
            Message msg2 = handler.obtainMessage(ON_COUNT_DOWN);

            // The incoming bundle is updated in place and attached to the new message.
            data.putInt(TOTAL_COUNT_DOWN, totalCountDown);
            data.putInt(CURRENT_AD_TOTAL_TIME, currentAdTotalTime);
            data.putInt(CURRENT_AD_LEFT_TIME, currentAdLeftTime);
            data.putBoolean(NEXT_AD_IS_ORAL, nextAdIsOral);
            data.putBoolean(CURRENT_AD_IS_ORAL, currentAdIsOral);
            msg2.obj = currentAd;
            msg2.setData(data);
            handler.sendMessageDelayed(msg2, 950);
        }
    }

    /**
     * 解析后台下发的监听链接 上报DAC统计
     *
     * @param currentTime     广告总时长
     * @param currentAdLeftTime 剩余时长
     */
    public void sendVastAdDac(Context context, int currentTime, int currentAdLeftTime, VastAdInfo adInfo) {
        if (adInfo != null) {
            List<TrackingEvent> trackingEvents = adInfo.trackingEvents;
            LogUtils.error("trackingEvents size =" + trackingEvents.size());

            List<String> impressions = new ArrayList<String>();
            boolean Imprflag = false;
            for (int i = 0;i < adInfo.impressions.size(); i++){
                String impr = adInfo.impressions.get(i);
                Imprflag = false;
                for (int j = 0;j < impressions.size(); j++){
                    String impr2 = impressions.get(j);
                    if (impr.equals(impr2)) {
                        Imprflag = true;
                        break;
                    }
                }
                if(!Imprflag) {
                    impressions.add(impr);
                }
            }
            // The progress offset comes from the last tracking event with a non-empty offset, with
            // colons removed before parsing, so 00:00:05 becomes 000005 and then 5. If any offset
            // fails to parse, the offset is -1 and no progress event is sent.
            int offSet = -1;
            try {
                for (int j = 0; j < trackingEvents.size(); j++) {
                    TrackingEvent trackingEvent = trackingEvents.get(j);

                    offSet = TextUtils.isEmpty(trackingEvent.getOffset()) ? offSet : Integer
                            .parseInt(trackingEvent.getOffset().replaceAll(":", ""));
                }
            } catch (NumberFormatException e) {
                offSet = -1;
                e.printStackTrace();
            }
            LogUtils.error("sendVastAdDac Offset =" + offSet);

            if (offSet != -1 && adInfo.monitor.isProgress(currentTime, currentAdLeftTime, offSet)) {
                sendTracking(context, trackingEvents, "progress", adInfo.sdkMonitor, adInfo);
            }
            if (adInfo.monitor.isStart(currentTime, currentAdLeftTime)) {
                LogUtils.error("sendVastAdDac START");
                sendTracking(context, trackingEvents, "start", adInfo.sdkMonitor, adInfo);
                sendImpressions(context, impressions, "start", adInfo.sdkMonitor, adInfo);

            } else if (adInfo.monitor.isFirstQuartile(currentTime, currentAdLeftTime)) {
                LogUtils.error("sendVastAdDac FIRST_QUARTILE");
                sendTracking(context, trackingEvents, "firstQuartile", adInfo.sdkMonitor, adInfo);

            } else if (adInfo.monitor.isMidPoint(currentTime, currentAdLeftTime)) {
                LogUtils.error("sendVastAdDac MID_POINT");
                sendTracking(context, trackingEvents, "midpoint", adInfo.sdkMonitor, adInfo);

            } else if (adInfo.monitor.isThirdQuartile(currentTime, currentAdLeftTime)) {
                LogUtils.error("sendVastAdDac THIRD_QUARTILE");
                sendTracking(context, trackingEvents, "thirdQuartile", adInfo.sdkMonitor, adInfo);

            } else if (adInfo.monitor.isComplete(currentTime, currentAdLeftTime)) {
                LogUtils.error("sendVastAdDac COMPLETE");
                sendTracking(context, trackingEvents, "complete", adInfo.sdkMonitor, adInfo);
            }

        }
    }

    /**
     * 发送监控链接
     *
     * @param trackingEvents 事件监听类
     * @param which          监听类型
     */
    public void sendTracking(Context context, List<TrackingEvent> trackingEvents, String which, String sdkMonitor, VastAdInfo adInfo) {
        if(trackingEvents!=null){
            for (int i = 0; i < trackingEvents.size(); i++) {
                TrackingEvent trackingEvent = trackingEvents.get(i);

                if (trackingEvent.getEvent().equals(which)) {
                    String trackingUrl = trackingEvent.getTracking();
                    if (trackingUrl != null) {
                        if (trackingUrl.startsWith("http://vmedia.example")) {
                            LogUtils.error("find http://vmedia.example");
                        }
                        if ("start".equals(which)) {
                            LogUtils.error("ad dac start urls ");
                            if (trackingUrl != null && trackingUrl.contains("[RMURL]")) {
                                SendMonitorRequest.sendMonitor(mContext, null, trackingUrl, sdkMonitor, false, adInfo.currentMediaFile.url);
                            } else {
                                SendMonitorRequest.sendMonitor(mContext, trackingUrl, sdkMonitor, false);
                            }
                        } else if ("firstQuartile".equals(which)) {
                            LogUtils.error("ad dac first_quartile urls trackingUrl=" + trackingUrl);
                            SendMonitorRequest.sendMonitor(mContext, trackingUrl, sdkMonitor, false);
                        } else if ("midpoint".equals(which)) {
                            LogUtils.error("ad dac mid_point urls trackingUrl=" + trackingUrl);
                            SendMonitorRequest.sendMonitor(mContext, trackingUrl, sdkMonitor, false);
                        } else if ("thirdQuartile".equals(which)) {
                            LogUtils.error("ad dac third_quartile urls trackingUrl=" + trackingUrl);
                            SendMonitorRequest.sendMonitor(mContext, trackingUrl, sdkMonitor, false);
                        } else if ("complete".equals(which)) {
                            LogUtils.error("ad dac complete urls trackingUrl=" + trackingUrl);
                            SendMonitorRequest.sendMonitor(mContext, trackingUrl, sdkMonitor, false);
                        } else if ("progress".equals(which)) {
                            LogUtils.error("ad dac progress urls trackingUrl=" + trackingUrl);
                            SendMonitorRequest.sendMonitor(mContext, trackingUrl, sdkMonitor, false);
                        } else {
                            LogUtils.error("ad dac else urls trackingUrl=" + trackingUrl);
                            SendMonitorRequest.sendMonitor(mContext, trackingUrl, sdkMonitor, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends each non-null impression URL. For the start event the call also carries the current
     * media file URL; otherwise the plain overload is used.
     */
    public void sendImpressions(Context context, List<String> impressions, String which, String sdkMonitor, VastAdInfo adInfo) {
        if(impressions!=null){
            for (int i = 0; i < impressions.size(); i++) {
                String impressionUrl = impressions.get(i);
                if(impressionUrl!=null){
                    if ("start".equals(which)) {
                        SendMonitorRequest.sendMonitor(mContext, null, impressionUrl, sdkMonitor, false,adInfo.currentMediaFile.url);
                    }
                    else
                        SendMonitorRequest.sendMonitor(mContext, impressionUrl, sdkMonitor, false);
                }
            }
        }

    }

    /**
     * Returns the summed duration of non-oral entries from adInfo's position to the end, and moves
     * mPlayIndex to that position. The match compares ids, using each entry's backup when adInfo
     * is a backup, and must not lie before mPlayIndex, which picks the right copy in a repeated
     * pause-ad list. Durations come from the main entries even when a backup plays. For example,
     * entries of 15, oral 5 and 10 seconds with a match at 0 sum to 25.
     */
    public int getVastAdTotalTime(VastAdInfo adInfo) {
        int sumTime = 0;

        // sum from the matching ad, or from the first ad when none matches
        int index = 0;
        for (int i = 0; i < mAdInfos.size(); i++) {
            VastAdInfo temp = mAdInfos.get(i);
            if (adInfo.isbackup) {
                temp = mAdInfos.get(i).getBackupAd();
                if (temp == null)
                    continue;
            }
            if (temp.getId().equals(adInfo.getId()) && mPlayIndex <= i) {
                index = i;
                mPlayIndex = i;
                break;
            }
        }

        for (int i = index; i < mAdInfos.size(); i++) {
            VastAdInfo temp = mAdInfos.get(i);
            if (temp != null) {
                if (temp.isOral)
                    continue;
                sumTime += temp.duration;
            }
        }

        return sumTime;
    }

    /**
     * In this class only getTotalTime writes this field, and it resets it on every call.
     */
    int totalAdTime = 0;

    /**
     * Sets the totalAdTime field back to 0 and then adds the durations of the non-oral entries
     * into it, so each call gives the total for the current list only.
     */
    private int getTotalTime() {
        totalAdTime = 0;
        for (int i = 0; i < mAdInfos.size(); i++) {
            VastAdInfo temp = mAdInfos.get(i);
            if (temp != null) {
                if (temp.isOral)
                    continue;
                totalAdTime += temp.duration;
            }
        }
        return totalAdTime;
    }

    /**
     * Builds the base log record for ad requests: an error log when isError is true, otherwise a
     * play log. It fills in the ad user id cookie, the vvid when parameters are set, the platform,
     * OS version, app version, manufacturer and city code. mContext must already be set, as
     * loadVastAdInfo does before calling it. The position is always the preroll position, whatever
     * ad id was requested.
     */
    protected BaseBipLog getBaseBipData(boolean isError) {
        BaseBipLog baseBipLog;
        if (!isError)
            baseBipLog = new AdPlayLog();
        else
            baseBipLog = new AdErrorLog();

        baseBipLog.setAdUid(CookieUtils.getCookieByKey(mContext, "http://ads.example/ikandelivery/vast/3.0draft/", "aduid"));
        if (mAdParam != null)
            baseBipLog.setVvid(mAdParam.getVvid());
        baseBipLog.setPlatform(BipHelper.s_appplt);
        baseBipLog.setPositionId(AdPosition.VAST_PREROLL_AD);
        baseBipLog.setOsv(Build.VERSION.RELEASE);
        baseBipLog.setVer(DeviceInfo.getAppVersionName(mContext));
        baseBipLog.setMake(Build.MANUFACTURER);
        baseBipLog.setAreaCode(AdLocation.getinstance().getCityCode());
        return baseBipLog;
    }
}
