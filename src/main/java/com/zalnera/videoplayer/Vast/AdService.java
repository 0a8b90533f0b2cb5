/*
 * Fetches VAST ad data for the player and turns it into a flat list of playable ads. A policy
 * document, cached on disk for a day, decides whether an ad request is made and supplies part of
 * its query. A delivery URL is then built from the ad parameters, device information and that
 * policy string, and the returned XML is parsed into VastAdInfo objects. getVastAdInfos drives
 * this: getAdPolicy runs first, then the delivery request, then, for each ad,
 * requestVastThirdAdInfos followed by migrateAdMediaFile. Request failures are reported by cloning
 * the log object given at construction, and notice URLs go out through SendMonitorRequest.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import com.zalnera.download.util.PreferencesUtils;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Wrapper;
import com.zalnera.videoplayer.Vast.VastAdInfo.PlayMode;
import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.statistics.AdLocation;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.MD5;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.TimeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * Instances come only from get(); the instance methods reuse the static helpers with the stored
 * Context, and they also use the log template and video view manager captured at construction.
 */
public class AdService {
    /**
     * A downloaded policy body must contain this substring before it is written to the cache file;
     * a body without it falls back to the existing cache.
     */
    public static final String POLICY_TAG = "Policy";
    private Context context;
    /**
     * Template for failure logs: it is cloned and cast to AdErrorLog for each failed VAST or
     * third-party request, and when it is null no failure log is sent.
     */
    private BaseBipLog adlogContext;
    /**
     * Read only by getVastAdInfos, for the play type, section id and user fields that are appended
     * to the delivery URL.
     */
    private PPTVVideoViewManager videoViewManager;
    /**
     * Timeout in milliseconds, used only by doAdHttpGetRequest2 and therefore by the delivery and
     * wrapper requests.
     */
    private static final int Ad_TIMEOUT = 5000;// ad http超时时间5秒

    /**
     * Private, so that get() is the single way to create an instance.
     */
    private AdService(Context ctx, BaseBipLog base, PPTVVideoViewManager videoViewManager) {
        context = ctx;
        adlogContext = base;
        this.videoViewManager = videoViewManager;
    }

    /**
     * Plain GET using the client from HttpRequestUtil; exceptions go to the caller, and response
     * cookies are stored before the body is read.
     */
    public static String doAdHttpGetRequest(Context context, String url) throws ClientProtocolException, IOException {
        HttpGet req = new HttpGet(url);

        req.setHeader("user-agent", NetworkUtils.USER_AGENT);

        HttpResponse response = HttpRequestUtil.getHttpClient(context, url, req).execute(req);

        // save cookies
        CookieUtils.setCookie(context, url, response);
        // respToString decodes the body with the platform default charset.
        return respToString(response);
    }

    /**
     * Unlike the throwing variant, this returns a BaseLocalModel that carries the body and an
     * error code; callers treat a code outside 200–299 as failure but still parse the body.
     */
    public static BaseLocalModel doAdHttpGetRequest2(Context context, String url) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", NetworkUtils.USER_AGENT);
        return HttpUtils.httpGet2(context, url, null, Ad_TIMEOUT, true, headers, true, null, null, 0, false, false);
    }

    /**
     * Caches one response per URL in VAST_AD_DIR, with the file named by the 32-character MD5 of
     * the URL, so the same URL always maps to the same file. Without external storage, or when the
     * directory can't be created, the request goes to the network uncached.
     */
    public static String doAdRequest(Context context, String url) throws ClientProtocolException, IOException {
        if (AdUtils.existSdCard()) {
            File file = new File(DirectoryManager.VAST_AD_DIR);
            if (file.exists() || file.mkdirs()) {
                File file1 = new File(DirectoryManager.VAST_AD_DIR + MD5.MD5_32(url));
                // A missing file or one modified more than a day ago is refetched;
                // getAdPolicyFromServer only overwrites the file when the new body passes the
                // POLICY_TAG check.
                if (!file1.exists() || TimeUtil.longerThanOneDay(file1.lastModified())) {
                    return getAdPolicyFromServer(context, url, file1);
                }
                return getAdPolicyFromLocal(file1);
            }
            return doAdHttpGetRequest(context, url);
        } else {
            return doAdHttpGetRequest(context, url);
        }
    }

    public static AdService get(Context context, BaseBipLog base, PPTVVideoViewManager vvm) {
        return new AdService(context, base, vvm);
    }

    /**
     * Reads the file as UTF-8 line by line and concatenates the lines without separators, so line
     * breaks are lost: "<a>" then "<b>" yields "<a><b>". An empty file returns "".
     */
    public static String getAdPolicyFromLocal(File file) throws IOException {
        InputStreamReader is = null;
        BufferedReader reader = null;
        String result = "";
        try {

            is = new InputStreamReader(new FileInputStream(file), "UTF-8");
            reader = new BufferedReader(is);
            String string = null;
            while ((string = reader.readLine()) != null) {
                result = result + string;
            }
            return result;
        } finally {
            // The reader is closed first, which also closes the wrapped InputStreamReader; the
            // second close then does nothing.
            if (reader != null) {
                reader.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Returns the fresh body when it contains POLICY_TAG and saves it to the file. Otherwise it
     * returns the previous file content, even if stale, or null when no file exists. getAdPolicy
     * treats null as "no policy".
     */
    public static String getAdPolicyFromServer(Context context, String url, File file) throws ClientProtocolException,
            IOException {
        HttpGet req = new HttpGet(url);
        req.setHeader("user-agent", NetworkUtils.USER_AGENT);

        HttpResponse response = HttpRequestUtil.getHttpClient(context, url, req).execute(req);

        // save cookies
        CookieUtils.setCookie(context, url, response);

        InputStream input = response.getEntity().getContent();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] data = new byte[512];
        int len = 0;
        while ((len = input.read(data)) != -1) {
            output.write(data, 0, len);
        }
        // Decoded with the default charset but written back as UTF-8, and getAdPolicyFromLocal
        // reads it back as UTF-8.
        String result = new String(output.toByteArray());
        // This is only a substring test, so any body that mentions the tag anywhere is accepted
        // and cached.
        if (result.contains(POLICY_TAG)) {
            OutputStreamWriter isw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            BufferedWriter reader = new BufferedWriter(isw);
            reader.write(result);
            reader.close();
            return result;
        } else if (!file.exists()) {
            return null;
        } else {
            return getAdPolicyFromLocal(file);
        }

    }

    /**
     * Builds the same policy URL string as getAdPolicy, so both share one cache file; this path
     * adds doAdRequest's external-storage check.
     */
    public static String getAdPolicyStr(Context context) throws ClientProtocolException, IOException {
        StringBuffer sb = new StringBuffer("http://ads.player.example/policy/v1.0/app?format=xml&platform=aph");
        sb.append("&channel=" + DataService.getReleaseChannel());

        String policyurl = sb.toString();
        LogUtils.error(policyurl);

        return doAdRequest(context, policyurl);
    }

    /**
     * Backup ads come only from the first ad's first extension, chosen by whether that ad is
     * inline-first or wrapper-first. Extensions on later ads are ignored. With no such extension
     * the result is an empty list.
     */
    private List<VastAdInfo> getBackupAdList(ArrayList<VastAdInfo> vastAdInfos) {
        List<VastAdInfo> backupAdList = new ArrayList<VastAdInfo>();
        if (null != vastAdInfos && !vastAdInfos.isEmpty()) {
            VastAdInfo info = vastAdInfos.get(0);
            if (info.getOrder() == AdOrder.INLINE_FIRST) {
                if (null != info.getInLine() && null != info.getInLine().getExtensions()
                        && !info.getInLine().getExtensions().isEmpty()) {
                    backupAdList = info.getInLine().getExtensions().get(0).getBackupAdList();
                }
            } else if (info.getOrder() == AdOrder.WRAPPER_FIRST) {
                if (null != info.getWrapper() && null != info.getWrapper().getExtensions()
                        && !info.getWrapper().getExtensions().isEmpty()) {
                    backupAdList = info.getWrapper().getExtensions().get(0).getBackupAdList();
                }
            }
        }
        return backupAdList;
    }

    /**
     * Builds a fresh log object rather than cloning adlogContext: an AdErrorLog when iserror is
     * set, otherwise an AdPlayLog. It carries the aduid cookie read for the delivery URL, the vvid
     * when adParam is present, and device and location fields. The position is always the preroll
     * id, whatever the caller's position.
     */
    private BaseBipLog getBaseBipData(AdParam adParam, boolean iserror) {

        BaseBipLog base = null;
        if (!iserror) {
            base = new AdPlayLog();
        } else {
            base = new AdErrorLog();
        }
        base.setAdUid(CookieUtils.getCookieByKey(context, "http://ads.player.example/delivery/vast/3.0draft/", "aduid"));
        if (adParam != null) {
            base.setVvid(adParam.getVvid());
        }
        base.setPlatform(BipHelper.s_appplt);
        base.setPositionId(AdPosition.VAST_PREROLL_AD);

        // append for vast 3.0
        base.setOsv(Build.VERSION.RELEASE);
        base.setVer(DeviceInfo.getAppVersionName(context));
        base.setMake(Build.MANUFACTURER);
        // area_code
        base.setAreaCode(AdLocation.getinstance().getCityCode());
        return base;
    }

    /**
     * Rewrites list in place. For each macro in order, every entry has all case-insensitive regex
     * matches of the macro name replaced by its value. The value is escaped with quoteReplacement,
     * so "$" and "\" stay literal, but the name is a regex pattern. Example: a macro named
     * "__TS__" with value "123" turns "a?t=__ts__" into "a?t=123". A value that contains a later
     * macro's name is replaced again.
     */
    private void macroExchange(ArrayList<Macro> macros, List<String> list) {
        if (macros == null || list == null) {
            return;
        }
        for (int i = 0; i < macros.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                list.set(j, list.get(j).replaceAll("(?i)" + macros.get(i).name,
                        Matcher.quoteReplacement(macros.get(i).value)));
            }
        }
    }

    /**
     * Puts each click-tracking URL in a one-element list so macroExchange can be reused, then
     * writes the result back; null entries are skipped.
     */
    private void macroExchangeClickTrack(ArrayList<Macro> macros, List<ClickTracking> list) {
        if (macros == null || list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ClickTracking tracking = list.get(i);
            if (tracking == null) {
                continue;
            }

            List<String> tmp = new ArrayList<String>();
            tmp.add(tracking.getClickTrackingUrl());
            macroExchange(macros, tmp);
            tracking.setClickTrackingUrl(tmp.get(0));
        }
    }

    /**
     * Same one-element wrapping as macroExchangeClickTrack, applied to tracking-event URLs.
     */
    private void macroExchangeTrackEvent(ArrayList<Macro> macros, List<TrackingEvent> list) {
        if (macros == null || list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TrackingEvent event = list.get(i);
            if (event == null) {
                continue;
            }

            List<String> tmp = new ArrayList<String>();
            tmp.add(event.getTracking());
            macroExchange(macros, tmp);
            event.setTracking(tmp.get(0));
        }

    }

    /**
     * Flattens the parsed VAST tree onto the VastAdInfo's own fields: impressions, tracking,
     * clicks and creative-extension flags from the first creative's Linear. It then picks the
     * media file, sets duration and play mode, and attaches a processed backup ad. An inline-first
     * ad supplies its own media. A wrapper-first ad takes its media and third-party tracking from
     * the third-party inline that requestVastThirdAdInfos stored earlier. Any exception is logged,
     * leaving the object partly filled.
     */
    private void migrateAdMediaFile(VastAdInfo vastAdInfo, List<VastAdInfo> backupAdList, int adPlayIndex,
            boolean isbackupAd) {
        MediaFile mediaFile = null;
        VastAdInfo backup = null;
        int duration = 0;
        // This is the ad's position in the unfiltered list; getVastAdInfos renumbers it after
        // dropping ignored ads.
        vastAdInfo.playIndex = adPlayIndex;
        vastAdInfo.isbackup = isbackupAd;
        try {
            // 提取InLine字段
            if (vastAdInfo.getOrder() == AdOrder.INLINE_FIRST && vastAdInfo.getInLine() != null) {
                List<String> impressions = vastAdInfo.getInLine().getImpressions();// 获取广告展示曝光次数地址（监测地址）
                if (impressions != null && !impressions.isEmpty()) {
                    for (String impression : impressions) {
                        vastAdInfo.impressions.add(impression);
                    }
                }

                List<Creative> creatives = vastAdInfo.getInLine().getCreatives();// 获取广告创意
                if (creatives != null && !creatives.isEmpty()) {
                    // Only the first creative is considered; later creatives are ignored.
                    Linear linear = creatives.get(0).getLinear();// 仅提取并处理视频广告创意
                    if (linear != null) {
                        List<MediaFile> mediaFiles = linear.getMediaFiles();
                        if (mediaFiles != null && !mediaFiles.isEmpty()) {
                            mediaFile = mediaFiles.get(0);// 提取第一个媒体文件（广告视频）
                            // A missing duration becomes 0, which the backup step below later
                            // treats as 15 seconds.
                            duration = linear.getDuration() == null ? 0 : TimeUtil.getSeconds(linear.getDuration());
                            if (linear.getTrackingEvents() != null) {
                                vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                            }
                            if (linear.getClickTrackings() != null) {
                                vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                            }
                            if (linear.getVideoClicks() != null) {
                                vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
                            }
                            List<CreativeExtension> creativeExtensions = linear.getCreativeExtensions();
                            // Only the first creative extension is read; its values overwrite any
                            // earlier ones, including the macros used later for third-party
                            // substitution.
                            if (creativeExtensions != null && !creativeExtensions.isEmpty()) {
                                CreativeExtension creativeExtension = creativeExtensions.get(0);
                                vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
                                vastAdInfo.mute = creativeExtension.getMute();
                                vastAdInfo.owner = creativeExtension.getOwner();
                                vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
                                vastAdInfo.isOral = creativeExtension.isOraAd();
                                vastAdInfo.adUi = creativeExtension.getUi();
                                vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
                                vastAdInfo.macros = creativeExtension.getMacros();
                            }
                        }
                    }
                }

                // 选取同一位置的备用广告
                if (backupAdList != null && adPlayIndex < backupAdList.size() && !isbackupAd && !vastAdInfo.isOral) {
                    backup = backupAdList.get(adPlayIndex);
                }
            }
            // 提取Wrapper字段,提取第三方监测上报Url
            else if (vastAdInfo.getOrder() == AdOrder.WRAPPER_FIRST && vastAdInfo.getWrapper() != null) {
                // The wrapper's own impressions are copied as they are; macros apply only to the
                // third-party lists further down.
                List<String> impressions = vastAdInfo.getWrapper().getImpressions();// 获取广告展示曝光次数地址（监测地址）
                if (impressions != null && !impressions.isEmpty()) {
                    for (String impression : impressions) {
                        vastAdInfo.impressions.add(impression);
                    }
                }

                List<Creative> creatives = vastAdInfo.getWrapper().getCreatives();// 获取广告创意
                if (creatives != null && !creatives.isEmpty()) {
                    Linear linear = creatives.get(0).getLinear();// 仅提取并处理视频广告创意
                    if (linear != null) {
                        vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                        vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                        vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
                        List<CreativeExtension> creativeExtensions = linear.getCreativeExtensions();
                        if (creativeExtensions != null && !creativeExtensions.isEmpty()) {
                            CreativeExtension creativeExtension = creativeExtensions.get(0);
                            vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
                            vastAdInfo.mute = creativeExtension.getMute();
                            vastAdInfo.owner = creativeExtension.getOwner();
                            vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
                            vastAdInfo.isOral = creativeExtension.isOraAd();
                            vastAdInfo.adUi = creativeExtension.getUi();
                            vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
                            vastAdInfo.macros = creativeExtension.getMacros();
                        }
                    }
                }

                // Set by requestVastThirdAdInfos, which getVastAdInfos calls just before this;
                // without it a wrapper ad gets no media file.
                VastAdInfo thirdVastAdInfo = vastAdInfo.getThirdAdInfo();
                if (thirdVastAdInfo != null && thirdVastAdInfo.getInLine() != null) {
                    List<String> impressions1 = thirdVastAdInfo.getInLine().getImpressions();// 获取第三方广告展示曝光次数地址（监测地址）
                    if (impressions1 != null && !impressions1.isEmpty()) {
                        // Substitutes the wrapper's macros into the third-party impression list in
                        // place, so the third-party object is changed as well.
                        macroExchange(vastAdInfo.macros, impressions1);
                        vastAdInfo.impressions.addAll(impressions1);
                    }

                    List<Creative> creatives1 = thirdVastAdInfo.getInLine().getCreatives();// 获取第三方广告创意
                    if (creatives1 != null && !creatives1.isEmpty()) {
                        Linear linear1 = creatives1.get(0).getLinear();// 仅提取并处理视频广告创意
                        // Third-party tracking, click and video-click lists are merged only when
                        // the third-party ad has a media file.
                        if (linear1 != null && null != linear1.getMediaFiles() && !linear1.getMediaFiles().isEmpty()) {
                            mediaFile = linear1.getMediaFiles().get(0); // 提取第一个媒体文件
                            duration = linear1.getDuration() == null ? 0 : TimeUtil.getSeconds(linear1.getDuration());
                            macroExchangeTrackEvent(vastAdInfo.macros, linear1.getTrackingEvents());
                            vastAdInfo.trackingEvents.addAll(linear1.getTrackingEvents());
                            macroExchangeClickTrack(vastAdInfo.macros, linear1.getClickTrackings());
                            vastAdInfo.clickTrackings.addAll(linear1.getClickTrackings());
                            vastAdInfo.videoClicks.addAll(linear1.getVideoClicks());
                        }
                    }
                }
                // 选取同一位置的备用广告
                if (backupAdList != null && adPlayIndex < backupAdList.size() && !isbackupAd && !vastAdInfo.isOral) {
                    backup = backupAdList.get(adPlayIndex);
                }
            }

            if (null != mediaFile) {
                if (mTest) {
                    mediaFile.type = "image/jpeg";
                    mediaFile.url = "http://10.200.142.38/4k-1.jpg";
                    mTest = false;
                    duration = 15;
                }

                // Duration and play mode are set only when a media file was found; otherwise they
                // keep the values they already had.
                vastAdInfo.currentMediaFile = mediaFile;

                vastAdInfo.duration = duration;

                // 广告为图片广告
                if (mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
                        && AdUtils.isImgAd(mediaFile.getType())) {
                    vastAdInfo.playMode = PlayMode.IMAGE;
                } else if (mediaFile != null && mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
                        && AdUtils.isVideoAd(mediaFile.getType())) {
                    // 广告为视频广告
                    vastAdInfo.playMode = PlayMode.VIDEO;
                } else {
                    vastAdInfo.playMode = PlayMode.UNKNOW;
                }
            }
            // The backup is processed recursively with isbackupAd true, so it picks no backup of
            // its own. Zero durations default to 15, and the backup is capped to the primary's
            // duration. Primary 10 with backup 0 gives a backup of 10; primary 0 with backup 30
            // gives 15 for both.
            if (backup != null) {
                migrateAdMediaFile(backup, backupAdList, adPlayIndex, true);
                if (vastAdInfo.duration == 0) {
                    vastAdInfo.duration = 15;
                }
                if (backup.duration == 0) {
                    backup.duration = 15;
                }
                backup.duration = vastAdInfo.duration <= backup.duration ? vastAdInfo.duration : backup.duration;
                vastAdInfo.setBackupAd(backup);
            }

        } catch (Exception e) {
            // Swallowed so that one malformed ad doesn't stop the caller's loop over the list.
            LogUtils.error(e.toString());
        }
    }

    /**
     * Reads the whole entity into memory in 512-byte chunks and decodes it with the platform
     * default charset.
     */
    private static String respToString(HttpResponse resp) throws IOException {
        InputStream input = resp.getEntity().getContent();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] data = new byte[512];
        int len = 0;
        while ((len = input.read(data)) != -1) {
            output.write(data, 0, len);
        }
        return new String(output.toByteArray());
    }

    /**
     * The instance forms below only supply the stored Context to the static methods of the same
     * name.
     */
    public String doAdHttpGetRequest(String url) throws ClientProtocolException, IOException {
        return doAdHttpGetRequest(context, url);
    }

    public BaseLocalModel doAdHttpGetRequest2(String url) {
        return doAdHttpGetRequest2(context, url);
    }

    public String doAdRequest(String url) throws ClientProtocolException, IOException {
        return doAdRequest(context, url);
    }

    /**
     * The pause position returns a fixed policy with no network use. Any other position uses the
     * same one-day file cache as doAdRequest, without the storage check. pos must be non-null. The
     * result is null when neither the server nor the cache gave a body.
     */
    public VastAdPolicy getAdPolicy(String pos, long programVideoLength, long watchTimeSinceLastAd, boolean local)
            throws ClientProtocolException, IOException {
        LogUtils.info("adlog: getAdPolicy---local: " + local);
        if (pos.equals(AdPosition.VAST_PAUSE_AD)) {
            VastAdPolicy vastAdPolicy = new VastAdPolicy();
            vastAdPolicy.policystr = VastAdPolicyParser.PAUSE_AD_POLICY;
            return vastAdPolicy;
        } else {

            StringBuffer sb = new StringBuffer("http://ads.player.example/policy/v1.0/app?format=xml&platform=aph");
            sb.append("&channel=" + DataService.getReleaseChannel());
            String policyurl = sb.toString();
            LogUtils.info("adlog: policy url: " + policyurl);

            String result = "";
            File file = new File(DirectoryManager.VAST_AD_DIR);

            if (!file.exists()) {
                // The mkdirs result is ignored; if the directory is missing, the write in
                // getAdPolicyFromServer fails and the IOException goes to the caller.
                file.mkdirs();
            }

            File file1 = new File(DirectoryManager.VAST_AD_DIR + MD5.MD5_32(policyurl));

            // Within a day the cached policy is used unchanged, even if the server's policy has
            // changed since.
            if (!file1.exists() || TimeUtil.longerThanOneDay(file1.lastModified())) {
                result = getAdPolicyFromServer(context, policyurl, file1);
            } else {
                result = getAdPolicyFromLocal(file1);
            }

            if (result != null) {
                // The parser decides the ad policy from the video length, the time watched since
                // the last ad, the position and the local-play flag.
                VastAdPolicyParser parser = new VastAdPolicyParser(programVideoLength, watchTimeSinceLastAd, pos,
                        result, local);
                return parser.parsePolicy();
            } else {
                return null;
            }
        }
    }

    /**
     * Main entry point. It returns null when there is no policy, when the policy is NO_STRATEGY,
     * or when any exception occurs while building, requesting or parsing. Otherwise it returns the
     * migrated ads, with ignored ones removed and play indexes renumbered. adParam must be
     * non-null. Network calls are made synchronously on the caller's thread.
     */
    public ArrayList<VastAdInfo> getVastAdInfos(String pos, AdParam adParam) {

        ArrayList<VastAdInfo> vastAdInfos = null;
        try {
            long programVideoLength = adParam.getProgramVideoLength();
            long watchTimeSinceLastAd = adParam.getWatchTimeSinceLastAd();
            boolean local = adParam.localPlay;
            LogUtils.error("VideoLength=" + programVideoLength + ", WatchTimeSinceLastAd=" + watchTimeSinceLastAd);
            VastAdPolicy vastAdPolicy = getAdPolicy(pos, programVideoLength, watchTimeSinceLastAd, local);

            if ((vastAdPolicy == null) || (vastAdPolicy.policystr == null)) {
                LogUtils.error("vastAdPolicy == null || vastAdPolicy.policystr == null");
                return null;
            }

            // Trimmed before the NO_STRATEGY comparison, so surrounding whitespace from the parser
            // doesn't defeat the match.
            vastAdPolicy.policystr = vastAdPolicy.policystr.trim();
            if (vastAdPolicy.policystr.equals(VastAdPolicyParser.NO_STRATEGY)) {
                LogUtils.error("vastAdPolicy.policystr==NO_STRATEGY");
                return null;
            }
            StringBuffer sb = new StringBuffer("http://ads.player.example/delivery/vast/3.0draft/");
            sb.append("?");
            sb.append("pos=" + pos);
            // vvid
            sb.append("&vvid=" + adParam.getVvid());
            // clid
            if (!TextUtils.isEmpty(adParam.getClid())) {
                sb.append("&clid=" + adParam.getClid());
            }

            // 这里的chid要用旧的类型,会有前贴、暂停视频广告
            sb.append("&chid=" + (!TextUtils.isEmpty(adParam.getSid()) ? adParam.getSid() : adParam.getChid()));
            sb.append("&sid=" + adParam.getChid());

            // policy
            sb.append("&" + vastAdPolicy.policystr);

            // platform
            sb.append("&platform=" + "32768");
            // appid
            sb.append("&appid=" + context.getPackageName());
            // latitude
            sb.append("&latitude=" + AdLocation.getinstance().getLatitude());
            // longitude
            sb.append("&longitude=" + AdLocation.getinstance().getLongitude());
            // accuracy
            sb.append("&accuracy=" + AdLocation.getinstance().getAccuracy());
            // live
            if (videoViewManager.s_playType != PlayType.LIVE) {
                sb.append("&live=" + "0");
            } else {
                sb.append("&live=" + "1");
            }

            // 追加参数出错时不影响请求
            try {
                sb.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
                sb.append("&mod=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
                sb.append("&ver=" + URLEncoder.encode("2.0.20180321.0", "UTF-8"));
                sb.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
                sb.append("&did=" + DeviceInfo.getIMEI(context));
                sb.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
                sb.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
                sb.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
                sb.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
                sb.append("&dnt=" + "0");
                sb.append("&carrier=" + DeviceInfo.getISP(context));
                sb.append("&os=" + "android");
                sb.append("&osv=" + Build.VERSION.RELEASE);
                sb.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
                sb.append("&devicetype=" + "1");
                sb.append("&mac=" + NetworkUtils.getMacAddressPure(context));
                sb.append("&js=" + "1");
                sb.append("&flashver=");
                sb.append("&sectionid=" + videoViewManager.s_sectionid);
                sb.append("&vlen=").append(adParam.getProgramVideoLength());
            } catch (Exception e) {
                LogUtils.error("baseUrl.append error: " + e.toString());
            }

            // The name is sent only when the user kind isn't "0" and the name is non-empty. An
            // encoding failure here reaches the outer catch and makes the method return null.
            if (!(videoViewManager.s_userKind.equals("0") || TextUtils.isEmpty(videoViewManager.s_userName))) {
                sb.append("&username=" + URLEncoder.encode(videoViewManager.s_userName, "UTF-8"));
            }

            sb.append("&resolution=" + DeviceInfo.getDisplayWidth(context) + "X" + DeviceInfo.getDisplayHeight(context));
            String vastAdurl = sb.toString();
            LogUtils.error("ad url: " + vastAdurl);

            // write area cookie
            Map<String, String> cookiesMap = CookieUtils.convertCookie(PreferencesUtils.getPreferences(context)
                    .getString("AreaCookies", "null"));
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            for (String key : cookiesMap.keySet()) {
                cookieManager.setCookie(vastAdurl, key + "=" + cookiesMap.get(key) + ";domain=player.example;path=/");
            }
            // write rqcontrol cookie
            String rqCookieStr = PreferencesUtils.getPreferences(context).getString("rqcontrolv20", null);
            if (!TextUtils.isEmpty(rqCookieStr)) {
                cookieManager.setCookie(vastAdurl, rqCookieStr);
            }
            cookieSyncManager.sync();

            String vastAdInfoStr = "";

            BaseLocalModel mResult = doAdHttpGetRequest2(vastAdurl);
            // When no model comes back, the body stays "" and no failure log is sent; parsing
            // still runs.
            if (null != mResult) {
                if (null == mResult.getData()) {
                    vastAdInfoStr = "";
                } else {
                    vastAdInfoStr = mResult.getData();
                }
                LogUtils.error("vastAdContent=" + vastAdInfoStr);

                // A status outside 2xx is logged as REQ_VAST_FAIL with a count of 0, the URL and
                // the code; the body is still parsed afterwards.
                if (mResult.getErrorCode() < 200 || mResult.getErrorCode() >= 300) { // 失败
                    if (adlogContext != null) {
                        if (mResult.getErrorCode() == 0) {
                            LogUtils.error("adlog: request vast http status code is 0 happened, vast url : " + vastAdurl);
                        }
                        try {
                            AdErrorLog adLog = (AdErrorLog) adlogContext.clone();
                            adLog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
                            adLog.setCnt(0);
                            adLog.setReqUrl(vastAdurl);
                            adLog.setRspCode(mResult.getErrorCode() + "");

                            adLog.sendLog(context);
                        } catch (CloneNotSupportedException e) {
                            LogUtils.error("clone error log obj fails");
                        }
                    }
                }
            }
            // The parser may return null, which the branch below reports and turns into a null
            // result.
            vastAdInfos = new VastAdInfoParser(vastAdInfoStr).parse();
        } catch (Exception e) {
            LogUtils.error("vastAdInfos Exception: " + e.toString());
            vastAdInfos = null;
        }

        // The third-party request must run before migration, because migrateAdMediaFile reads the
        // third-party info it stores. The backup list is computed once, from the first ad.
        if (null != vastAdInfos) {
            List<VastAdInfo> backupAdList = null;
            backupAdList = getBackupAdList(vastAdInfos);
            for (int j = 0; j < vastAdInfos.size(); j++) {
                VastAdInfo vastAdInfo = vastAdInfos.get(j);
                requestVastThirdAdInfos(vastAdInfo, adParam);
                migrateAdMediaFile(vastAdInfo, backupAdList, j, false);
            }

            // Ads with a nonzero ignoreAdvert are dropped only after migration. Survivors are
            // renumbered and each backup gets its primary's index: flags [0,1,0] keep the ads at
            // indexes 0 and 2, which become 0 and 1.
            ArrayList<VastAdInfo> list = new ArrayList<VastAdInfo>();
            for (int j = 0; j < vastAdInfos.size(); j++) {
                VastAdInfo vastAdInfo = vastAdInfos.get(j);
                if (vastAdInfo.ignoreAdvert != 0) {
                    LogUtils.error("ignoreAdvert: " + j);
                } else {
                    list.add(vastAdInfo);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                VastAdInfo bean = list.get(i);
                bean.playIndex = i;
                if (bean.getBackupAd() != null) {
                    bean.getBackupAd().playIndex = i;
                }
            }
            return list;
        } else {
            LogUtils.error("vastAdInfos == null");
            return null;
        }
    }

    /**
     * For an ad without a wrapper, this only recurses into the first backup of its first
     * extension. For a wrapper ad, it fetches the VAST tag URI, reports failure, stores the first
     * parsed ad as third-party info and sends the no-ad, backup or fill notice. It then recurses
     * into the wrapper's first backup. Recursion depth follows the chain of backups.
     */
    public void requestVastThirdAdInfos(final VastAdInfo vastAdInfo, AdParam adParam) {
        Wrapper wrapper = vastAdInfo.getWrapper();
        if (null == wrapper) {
            InLine inLine = vastAdInfo.getInLine();
            if (null != inLine) {
                List<Extension> linearList = inLine.getExtensions();
                if (null != linearList && !linearList.isEmpty()) {
                    Extension linear = linearList.get(0);
                    List<VastAdInfo> backupAdLists = linear.getBackupAdList();
                    if (null != backupAdLists && !backupAdLists.isEmpty()) {
                        VastAdInfo backupAd = backupAdLists.get(0);
                        LogUtils.debug("adlog: " + backupAd.getId());
                        requestVastThirdAdInfos(backupAd, adParam);
                    }
                }
            }
            return;
        }
        // Not checked before the request; the empty-URL case is handled only by the notice logic
        // below.
        String vastAdurl = wrapper.getVastAdTagUri();

        String vastAdInfoStr = "";

        BaseLocalModel mResult = doAdHttpGetRequest2(vastAdurl);
        if (null != mResult) {
            if (null == mResult.getData()) {
                vastAdInfoStr = "";
            } else {
                vastAdInfoStr = mResult.getData();
            }
            // Same 2xx rule as the delivery request, logged as REQ_THIRD_VAST_FAIL; here every
            // exception from logging is caught, not only a clone failure.
            if (mResult.getErrorCode() < 200 || mResult.getErrorCode() >= 300) { // 失败
                if (adlogContext != null) {
                    try {
                        AdErrorLog adLog = (AdErrorLog) adlogContext.clone();
                        adLog.setErrorType(AdErrorEnum.REQ_THIRD_VAST_FAIL.val());
                        adLog.setCnt(0);
                        adLog.setReqUrl(vastAdurl);
                        adLog.setRspCode(mResult.getErrorCode() + "");
                        adLog.sendLog(context);
                    } catch (Exception e) {
                        LogUtils.error("clone error log obj fails");
                    }
                }
            }
        }
        // Parsed whether or not the request succeeded, so an error body that still holds ads is
        // used.
        ArrayList<VastAdInfo> vastAdInfos = new VastAdInfoParser(vastAdInfoStr).parse();

        // parse first ad of the third party response for wrapper ad
        if (null != vastAdInfos && !vastAdInfos.isEmpty()) {
            vastAdInfo.setThirdAdInfo(vastAdInfos.get(0));
        }

        // --------- 发送 第三方广告请求没有返回广告 ---------------------------
        if ((TextUtils.isEmpty(vastAdInfoStr) || null == vastAdInfos || vastAdInfos.size() == 0)
                && !TextUtils.isEmpty(vastAdurl)) {
            try {
                String noticeUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions()
                        .get(0).getNoAdReturnNoticeUrl();
                sendNoticeUrlStatistics(adParam, noticeUrl, vastAdInfo);
            } catch (Exception ex) {
                LogUtils.info("adlog: send no return url error : " + ex.getMessage());
            }
        }

        // ---------请求 repuest< 当请求链接没有返回广告数据的时候, 发送wrapper的monitor>------------------------------
        {
            try {
                // Unlike the block above, this also covers an empty tag URL. With no usable
                // third-party ad, the backup notice is sent; otherwise the fill notice is sent.
                if (TextUtils.isEmpty(vastAdurl) || TextUtils.isEmpty(vastAdInfoStr) || vastAdInfos == null
                        || vastAdInfos.size() == 0) {
                    String backupUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear()
                            .getCreativeExtensions().get(0).getWrapperBackupNoticeUrl();
                    URI uri;
                    uri = new URI(backupUrl);
                    LogUtils.error("uri--query: " + uri.getQuery());
                    if (uri != null) {
                        String query = uri.getQuery();
                        if (!TextUtils.isEmpty(query)) {
                            // The backup notice is sent only when some parameter equals
                            // "existBackupAd=1", ignoring case: "?a=1&existBackupAd=1" is sent,
                            // "?existBackupAd=0" is not. The scan runs from the end and stops at
                            // the first match.
                            String[] params = query.split("&");
                            if (params != null) {
                                boolean isexist = false;
                                for (int i = params.length - 1; i >= 0; i--) {
                                    if (isexist = params[i].equalsIgnoreCase("existBackupAd=1")) {
                                        break;
                                    }
                                }
                                if (isexist) {
                                    sendNoticeUrlStatistics(adParam, backupUrl, vastAdInfo);
                                }
                            }
                        }
                    }
                } else {
                    String fillUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear()
                            .getCreativeExtensions().get(0).getWrapperFillNoticeUrl();
                    sendNoticeUrlStatistics(adParam, fillUrl, vastAdInfo);
                }
            } catch (Exception ex) {
                LogUtils.info("adlog: send wrapper url error : " + ex.getMessage());
            }
        }

        // Backups are followed only after the wrapper's own notices have been sent.
        List<Extension> extensions = wrapper.getExtensions();
        if (null != extensions && !extensions.isEmpty()) {
            List<VastAdInfo> backupAdList = extensions.get(0).getBackupAdList();
            if (null != backupAdList && !backupAdList.isEmpty()) {
                VastAdInfo vastAdInfo2 = backupAdList.get(0);
                LogUtils.debug("adlog: " + vastAdInfo2.getId());
                requestVastThirdAdInfos(vastAdInfo2, adParam);
            }
        }
    }

    /** 发送Vast无广告补偿监测 **/
    protected void sendNoticeUrlStatistics(AdParam adParam, String url, VastAdInfo info) {
        // Any null argument makes the call a silent no-op.
        if (null == info || null == adParam || null == url)
            return;
        BaseBipLog base = null;
        // A log object is built only for the preroll ad id; for other ids SendMonitorRequest
        // receives a null base. The ad id must be non-null.
        if (adParam.getAdId().equals(AdPosition.VAST_PREROLL_AD)) {
            base = getBaseBipData(adParam, true);
        }
        LogUtils.info("adlog: send no return url : " + url);

        // Reads the wrapper's first creative extension, so info must carry a wrapper; here it is
        // called only on wrapper ads from requestVastThirdAdInfos.
        CreativeExtension extension = info.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions()
                .get(0);
        String sdkmonitor = extension != null ? extension.getSdkMonitor() : "";

        SendMonitorRequest.sendMonitor(context, base, url, sdkmonitor, false);
    }

    private boolean mTest = false;
}
