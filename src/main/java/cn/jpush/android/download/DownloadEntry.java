/*
 * Holds the state of one in-app download (URL, app details, byte counts, status and range flags)
 * as public fields that the download task changes as work proceeds. Entries are saved as JSON
 * through toJson and read back with fromJson, and can be assembled with the fluent Builder. The
 * local file name comes from the MD5 of the URL plus the URL's extension, so the same URL resolves
 * to the same path inside the configured download directory.
 */
package cn.jpush.android.download;

import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.utils.HashUtils;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.StatHelper;
import cn.jpush.android.local.JPushConstants;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public class DownloadEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "InAppDownloadEntry";
    public String messageId;         // message id of this download
    public String downloadUrl;       // download url
    public String appIcon;           // app icon
    public String appName;           // app name
    public String appPkgName;        // app package name
    public int currentLength = 0;    // current download length
    public int totalLength = 0;      // total download length
    public int status = 0;           // download status
    public int percent = 0;          // the download percent
    /**
     * fromJson reads this back as false when the key is absent, unlike this default of true.
     */
    public boolean canSwipeCancel = true;

    public boolean isSupportRange = false;   // whether the server supports range requests
    /**
     * DownloadTask.onRetry keeps byte progress only when this and isSupportRange are both true;
     * otherwise it clears the counters.
     */
    public boolean isUseRange = false;
    public long addTime = System.currentTimeMillis(); // creation time of this entry

    /**
     * Builds one JSON key per field. JSONObject.put drops a key whose value is null, so null
     * strings are simply absent. Any exception yields an empty string instead of propagating.
     */
    public String toJson() {
        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("messageId", messageId);
            downloadObject.put("downloadUrl", downloadUrl);

            downloadObject.put("appName", appName);
            downloadObject.put("appIcon", appIcon);
            downloadObject.put("appPkgName", appPkgName);

            downloadObject.put("currentLength", currentLength);
            downloadObject.put("totalLength", totalLength);
            downloadObject.put("status", status);
            downloadObject.put("percent", percent);
            downloadObject.put("canSwipeCancel", canSwipeCancel);

            downloadObject.put("isSupportRange", isSupportRange);
            downloadObject.put("isUseRange", isUseRange);
            downloadObject.put("addTime", addTime);
            return downloadObject.toString();
        } catch (Throwable ignored) {}
        return "";
    }

    /**
     * Reverses toJson. Missing keys fall back to the opt defaults: an empty string for text, 0 for
     * numbers and false for booleans. Input that fails to parse is logged and returns null, so
     * callers must check the result.
     */
    public static DownloadEntry fromJson(String json) {
        try {
            JSONObject downloadObject = new JSONObject(json);
            DownloadEntry entry = new DownloadEntry();
            entry.messageId = downloadObject.optString("messageId");
            entry.downloadUrl = downloadObject.optString("downloadUrl");

            entry.appIcon = downloadObject.optString("appIcon");
            entry.appName = downloadObject.optString("appName");
            entry.appPkgName = downloadObject.optString("appPkgName");

            entry.currentLength = downloadObject.optInt("currentLength");
            entry.totalLength = downloadObject.optInt("totalLength");
            entry.status = downloadObject.optInt("status");
            entry.percent = downloadObject.optInt("percent");
            entry.canSwipeCancel = downloadObject.optBoolean("canSwipeCancel");

            entry.isSupportRange = downloadObject.optBoolean("isSupportRange");
            entry.isUseRange = downloadObject.optBoolean("isUseRange");
            entry.addTime = downloadObject.optLong("addTime");
            return entry;
        } catch (Throwable e) {
            Logger.w(TAG, "parse download json error, " + e.getMessage());
            return null;
        }
    }

    public static Builder builder(){
        return new Builder();
    }

    public static class Builder{
        /**
         * Each Builder owns one entry from the start. Setters write straight into it, and build
         * returns that same instance, so a setter called after build still changes the built
         * entry. Fields without setters keep their declared defaults.
         */
        private final DownloadEntry entry = new DownloadEntry();

        public Builder setStatus(int status){
            entry.status = status;
            return this;
        }

        public Builder setMessageId(String messageId){
            entry.messageId = messageId;
            return this;
        }

        public Builder setCanSwipeCancel(boolean cancel){
            entry.canSwipeCancel = cancel;
            return this;
        }

        public Builder setDownloadUrl(String url){
            entry.downloadUrl = url;
            return this;
        }

        public Builder setUseRange(boolean isUseRange){
            entry.isUseRange = isUseRange;
            return this;
        }

        public Builder setAppName(String appName){
            entry.appName = appName;
            return this;
        }

        public Builder setAppIcon(String appIcon){
            entry.appIcon = appIcon;
            return this;
        }

        public Builder setAppPkgName(String appPkgName){
            entry.appPkgName = appPkgName;
            return this;
        }

        public DownloadEntry build(){
            return entry;
        }
    }

    /**
     * Same URL always maps to the same name, e.g. md5 of ".../a.apk" plus ".apk"; a URL whose last
     * path segment has no dot gets no extension.
     */
    public String generateFileName() {
        try {
            // With no URL the name is a fresh random UUID with no extension, so repeated calls
            // give different names and therefore different paths.
            if (TextUtils.isEmpty(downloadUrl)) {
                return UUID.randomUUID().toString();
            }
            String md5 = HashUtils.md5(downloadUrl);
            if (TextUtils.isEmpty(md5)) {
                md5 = UUID.randomUUID().toString();
            }
            Logger.ww(TAG, "download url: " + downloadUrl);
            String path = Uri.parse(downloadUrl).getEncodedPath();
            String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot) : "";
            return  md5 + ext;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Creates the download directory if it is missing, then joins it with generateFileName. An
     * empty directory, an exception while checking it, or an empty file name is reported through
     * StatHelper and yields an empty string instead of a path.
     */
    public String getFilePath() {
        String dir = InAppDownloadConfig.getDownloadPath();
        try {
            // make sure the dir exists
            if (!TextUtils.isEmpty(dir)) {
                File downloadDir = new File(dir);
                if(!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
            }
        } catch (Throwable e) {
            dir = "";
        }
        String fileName = generateFileName();
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            StatHelper.report(messageId, 1291, JPushConstants.mApplicationContext);
            return "";
        }
        return dir + File.separator + fileName;
    }

    /**
     * Clears progress only. totalLength, status and the range flags stay as they are, so the next
     * transfer starts from byte 0 against the already known length.
     */
    public void reset() {
        currentLength = 0;
        percent = 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries count as equal when their hash codes match, and hashCode uses downloadUrl
        // alone. o must not be null.
        return o.hashCode() == this.hashCode();
    }

    @Override
    public int hashCode() {
        return downloadUrl.hashCode();
    }

    @Override
    public String toString() {
        int currentLen = currentLength;
        // if status is download finished, the current length should equal the content length
        if (status == 7) {
            currentLen = totalLength;
        }
        // For example, currentLength 1500 and totalLength 2048 print 2048 / 2048 when status is 7,
        // and 1500 / 2048 for any other status.
        return currentLen + " / " + totalLength;
    }
}
