/*
 * Chooses and caches the directory for downloaded APK files, and persists the list of download
 * entries. getDownloadPath first tries, on API 24 and later, a path derived from the app's
 * FileProvider paths XML; otherwise it uses the app's external "jpush_apks" files directory.
 * loadDownloadConfig reads the JSON file "dl.cfg.cache" into an insertion-ordered map keyed by URL
 * key. saveDownloadConfig writes that map back and keeps at most three entries, sorted newest
 * first by addTime when there are three or more. It deletes the files of any entries beyond the
 * first three.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.FileUtils;
import cn.jpush.android.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 通用下载器配置管理类
 */
public class InAppDownloadConfig {
    private static final String TAG = "InAppDownloadConfig";

    private static String apkResDir = "apk_res";
    /**
     * Memo for getDownloadPath; an empty value counts as unresolved, so a failed lookup is tried
     * again on the next call.
     */
    private static String cachedDownloadPath = "";

    /**
     * 获取并缓存apk下载目录
     */
    public static String getDownloadPath() {
        if (TextUtils.isEmpty(cachedDownloadPath)) {
            String downloadPath = "";
            try {
                Context context = JPushConstants.mApplicationContext;
                if (context != null) {
                    // On API 24 and later, a directory declared in the app's FileProvider paths is
                    // tried first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ProviderInfo providerInfo = AndroidUtils.getFileProviderInfo(context);
                        if (providerInfo != null) {
                            downloadPath = resolveApkPathFromProvider(context, providerInfo);
                        }
                        //如果没拿到再使用默认的路径
                        if (TextUtils.isEmpty(downloadPath)) {
                            if (providerInfo != null) {
                                // Warns only when a provider exists but its paths XML yielded no
                                // directory; without a provider, the fallback is silent.
                                Logger.w(TAG, "parse xml download file path failed, buildVersion: " + Build.VERSION.SDK_INT);
                            }
                            // getExternalFilesDir can return null when external storage is
                            // unavailable, which leaves the path empty and therefore not memoized.
                            File externalFilesDir = context.getExternalFilesDir("jpush_apks");
                            if (null != externalFilesDir) {
                                downloadPath = externalFilesDir.getAbsolutePath();
                            }
                        }
                    } else {
                        File externalFilesDir = context.getExternalFilesDir("jpush_apks");
                        if (null != externalFilesDir) {
                            downloadPath = externalFilesDir.getAbsolutePath();
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
            Logger.d(TAG, "download path: " + downloadPath);
            cachedDownloadPath = downloadPath;
            return downloadPath;
        }
        return cachedDownloadPath;
    }

    /**
     * 从app的provider中获取downloade需要的path
     *
     * @param context      Context
     * @param providerInfo 从androidManifest中获取的provider
     * @return downloadPath  path
     */
    private static String resolveApkPathFromProvider(Context context, ProviderInfo providerInfo) {
        try {
            File targetFile = null;
            String downloadPath = "";
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Resolved again by authority with GET_META_DATA so that metaData is filled in
                // before the paths XML is read.
                ProviderInfo info = pm.resolveContentProvider(providerInfo.authority, PackageManager.GET_META_DATA);
                if (info != null) {
                    if (info.metaData != null) {// 有public 的meta-data
                        // Parses the XML resource that this meta-data key points to; null means
                        // the key is absent and the method returns "".
                        XmlResourceParser fileProviderPath = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
                        if (fileProviderPath != null) {
                            Map<String, String> downloadAllPathMap = new HashMap<>();//manifest meta-data中所有path集合
                            // Walks the pull-parser events; only START_TAG elements are examined,
                            // and each one that yields a directory adds a candidate.
                            int eventType = fileProviderPath.next();
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    // Stays false only for external-files-path, because
                                    // getExternalFilesDir(userPath) already includes userPath in
                                    // its result.
                                    boolean hasSdcard = false;
                                    String tag = fileProviderPath.getName();
                                    String name = fileProviderPath.getAttributeValue(null, "name");
                                    String userPath = fileProviderPath.getAttributeValue(null, "path");
                                    String apkPath = "";
                                    if ("root-path".equals(tag)) {//sdcard  root
                                        hasSdcard = true;
                                    } else if ("files-path".equals(tag)) {// file
                                        hasSdcard = true;
                                        targetFile = context.getFilesDir();
                                    } else if ("cache-path".equals(tag)) {//cache
                                        hasSdcard = true;
                                        targetFile = context.getCacheDir();
                                    } else if ("external-path".equals(tag)) {// external-path
                                        targetFile = Environment.getExternalStorageDirectory();
                                        hasSdcard = true;
                                    } else if ("external-files-path".equals(tag)) {//外部files
                                        targetFile = context.getExternalFilesDir(userPath);
                                    } else {
                                        if ("external-cache-path".equals(tag)) {//外部cache
                                            targetFile = context.getExternalCacheDir();
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "external-media-path".equals(tag)) {// 外部media
                                            File[] externalMediaDirs = context.getExternalMediaDirs();
                                            if (externalMediaDirs.length > 0) {
                                                targetFile = externalMediaDirs[0];
                                            }
                                        }
                                        hasSdcard = true;
                                    }
                                    if (targetFile != null) {
                                        if (hasSdcard == false) {
                                            apkPath = targetFile.getAbsolutePath();// getExternalFilesDir(userPath)返回的路径已包含userPath
                                        } else {
                                            // For example, files-path with path="apks" gives
                                            // <filesDir>/apks, which becomes
                                            // <filesDir>/apks/jpush_apks after the next step.
                                            apkPath = targetFile.getAbsolutePath() + File.separator + userPath;
                                        }
                                        // Appends jpush_apks unless the declared path is exactly
                                        // "jpush_apks". So external-files-path with
                                        // path="jpush_apks" keeps
                                        // getExternalFilesDir("jpush_apks") unchanged.
                                        if (!userPath.equals("jpush_apks")) {//如果后缀不是jpush_apks
                                            apkPath = apkPath + File.separator + "jpush_apks";
                                        }
                                        Logger.d(TAG, "tag: " + tag + ", name: " + name + ", userPath: " + userPath + ", apkPath: " + apkPath);
                                        // Keyed by tag, so a later element with the same tag
                                        // replaces the earlier candidate.
                                        downloadAllPathMap.put(tag, apkPath);
                                    }
                                }
                                eventType = fileProviderPath.next();
                            }
                            // Priority is external-files, external-cache, external-media, files,
                            // cache, then external; a root-path entry is recorded but never
                            // chosen.
                            if (downloadAllPathMap.size() > 0) {
                                downloadPath = downloadAllPathMap.get("external-files-path");
                                if (TextUtils.isEmpty(downloadPath)) {
                                    downloadPath = downloadAllPathMap.get("external-cache-path");
                                    if (TextUtils.isEmpty(downloadPath)) {
                                        downloadPath = downloadAllPathMap.get("external-media-path");
                                        if (TextUtils.isEmpty(downloadPath)) {
                                            downloadPath = downloadAllPathMap.get("files-path");
                                            if (TextUtils.isEmpty(downloadPath)) {
                                                downloadPath = downloadAllPathMap.get("cache-path");
                                                if (TextUtils.isEmpty(downloadPath)) {
                                                    downloadPath = downloadAllPathMap.get("external-path");
                                                }
                                            }
                                        }
                                    }
                                }
                                Logger.d(TAG, "apk download path: " + downloadPath);
                                return downloadPath;
                            }
                            // Reached when the XML had no element that produced a directory.
                            return "";
                        }
                        Logger.ww(TAG, "Missing " + "android.support.FILE_PROVIDER_PATHS" + " meta-data");
                        return "";
                    } else {
                        Logger.ww(TAG, "get metaData from resolveContentProvider is null");
                        return "";
                    }
                } else {
                    Logger.ww(TAG, "[resolveContentProvider] provider info is null");
                    return "";
                }
            } else {
                Logger.w(TAG, "[parseXmlFileMetaData] getPackageManager pm is null");
            }
        } catch (Throwable e) {
            Logger.w(TAG, "parse provider meta-data failed, " + e.getMessage());
        }
        return "";
    }

    /**
     * 读取动态下载配置项
     */
    public static LinkedHashMap<String, DownloadEntry> loadDownloadConfig(Context context) {
        LinkedHashMap<String, DownloadEntry> fileNameMap = new LinkedHashMap<>();
        if (null != context) {
            FileInputStream inputStream = null;
            try {
                // The file holds one JSON object whose values are serialized DownloadEntry
                // objects.
                File cacheFile = FileUtils.getFile(context, "dl.cfg.cache");
                if (cacheFile != null && cacheFile.exists()) {
                    inputStream = new FileInputStream(cacheFile);
                    byte[] bytes = IoUtils.readBytes(inputStream);
                    JSONObject configObject = new JSONObject(new String(bytes));
                    Iterator<String> it = configObject.keys();
                    while (it.hasNext()) {
                        // Outer JSON keys are ignored and the map is re-keyed by
                        // AndroidUtils.getUrlKey(downloadUrl), so two entries with the same key
                        // keep the later one. Entries that fromJson returns as null are skipped,
                        // and insertion order follows configObject.keys().
                        DownloadEntry entry = DownloadEntry.fromJson(configObject.getJSONObject(it.next()).toString());
                        if (entry != null) {
                            fileNameMap.put(AndroidUtils.getUrlKey(entry.downloadUrl), entry);
                        }
                    }
                    Logger.d(TAG, "[readDownloadConfig] config json: " + configObject.toString());
                }
            } catch (Throwable throwable) {
                Logger.w(TAG, "load objects error:" + throwable.getMessage());
            } finally {
                IoUtils.close(inputStream);
            }
        } else {
            Logger.w(TAG, "unexcepted , context is null");
        }
        return fileNameMap;
    }

    /**
     * 按照指定的排序规则排序
     */
    public static LinkedHashMap<String, DownloadEntry> sortDownloadConfig(LinkedHashMap<String, DownloadEntry> fileNameMap) {
        LinkedHashMap<String, DownloadEntry> fileNameSortMap = new LinkedHashMap<>();

        try {
            Set<Map.Entry<String, DownloadEntry>> set = fileNameMap.entrySet();// 转换成集合
            List<Map.Entry<String, DownloadEntry>> list = new ArrayList<>(set);

            // 比较排序指定规则
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareEntries((Map.Entry<String, DownloadEntry>) o1, (Map.Entry<String, DownloadEntry>) o2);
                }

                // Orders larger addTime first. For addTime 100 as o1 and 200 as o2, o2 <= o1 is
                // false, so it returns 1 and the 200 entry sorts ahead. Equal times return 0, and
                // the stable Collections.sort keeps their existing order.
                public int compareEntries(Map.Entry<String, DownloadEntry> o1, Map.Entry<String, DownloadEntry> o2) {

                    boolean downTimeAscending = o2.getValue().addTime <= o1.getValue().addTime;
                    if (downTimeAscending == false) {
                        return 1;
                    } else {
                        boolean downTimeDescending = o2.getValue().addTime >= o1.getValue().addTime;
                        if (downTimeDescending == false) {
                            return -1;
                        }
                    }
                    return 0;
                }
            });

            for (Map.Entry<String, DownloadEntry> entity : list) {
                fileNameSortMap.put(entity.getKey(), entity.getValue());
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "sort file map filed. error: " + throwable.getMessage());
        }

        return fileNameSortMap;
    }

    /**
     * 保存动态下载配置项
     *
     * @param context     Context
     * @param fileNameMap 文件名列表
     */
    public static void saveDownloadConfig(Context context, LinkedHashMap<String, DownloadEntry> fileNameMap) {
        try {
            File cacheFile = FileUtils.getFile(context, "dl.cfg.cache");
            if (cacheFile != null) {
                JSONObject configObject = new JSONObject();
                int index = 0;

                // 如果需要下载的模板数超过指定大小，按照时间从新到旧排序
                int maxCacheCount = 3;
                // With fewer than three entries nothing is sorted and all are kept in their given
                // order.
                if (fileNameMap.values().size() >= maxCacheCount) {
                    fileNameMap = sortDownloadConfig(fileNameMap);
                }
                for (Map.Entry<String, DownloadEntry> entry : fileNameMap.entrySet()) {
                    DownloadEntry downloadEntry = entry.getValue();
                    // Entries from the fourth on are left out of the saved JSON and their files
                    // are deleted. For example, five entries sorted newest first keep indices 0 to
                    // 2 and delete the files of 3 and 4.
                    if (index >= maxCacheCount) {// 最大缓存3次，超过3次删除之前的模板文件
                        String filePath = downloadEntry.getFilePath();
                        File file = new File(filePath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                            Logger.d(TAG, "exceed max template cache count, delete old template file: " + filePath + ", maxCacheCount: " + maxCacheCount);
                        }
                    } else {
                        // Saved under the map key; loadDownloadConfig re-keys by URL key on
                        // reading anyway.
                        configObject.put(entry.getKey(), new JSONObject(downloadEntry.toJson()));
                    }
                    index++;
                }
                // The size logged is the count before trimming, not the number written.
                Logger.d(TAG, "[saveDownloadConfig] cache config info: " + configObject.toString() + ", size: " + fileNameMap.values().size());
                // Replaces the whole file; an empty map writes "{}".
                FileUtils.writeString(cacheFile.getAbsolutePath(), configObject.toString());
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "save download config to file failed. error: " + throwable.getMessage());
        }
    }
}
