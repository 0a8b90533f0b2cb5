/*
 * Reads two JSON files from the app's private storage and a small SharedPreferences store, and
 * exposes their fields as the carrier settings used to build stream parameters and to decide
 * whether requests are rerouted. The parse-content file is parsed once by parseContentResponse and
 * kept in a static field. The wap-url file is reopened and reparsed by getWapurl on every call, so
 * getUnicomFrom, getUnicomUserhost and UnicomParam each cause a file read. The phone number, its
 * channel and the order state live in the "unicom" preferences, and a key that fails to read is
 * removed. The JSON helpers catch and log every error, returning a default instead.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Iterator;

import org.json.JSONObject;

public class UnicomConfig {

    private static final String UNICOM_PARSECONTENT_FILE = "unicom_parsecontent.txt";

    private static final String UNICOM_WAPURL_FILE = "unicom_wapurl.txt";

    /**
     * Uses FROM_UNKNOWN, which is 0, as the fallback, so through this overload a missing key reads
     * as 0 whatever the field means.
     */
    public static int getIntFromJson(JSONObject jsonObject, String key) {

        return getIntFromJson(jsonObject, key, UnicomConstants.FROM_UNKNOWN);
    }

    /**
     * Returns deftValue when the key is absent, the value can't be read as an int, or jsonObject
     * is null, because any exception from getInt is caught and only logged.
     */
    public static int getIntFromJson(JSONObject jsonObject, String key, int deftValue) {

        int ret = deftValue;

        try {

            ret = jsonObject.getInt(key);

        } catch (Exception e) {

            LogUtils.error(e.toString());
        }

        return ret;
    }

    /**
     * Cache for getParsecontent. It stays null until a read succeeds, so a missing or broken file
     * is retried on each call. Nothing in this class clears it once set, so later edits to the
     * file are not seen.
     */
    private static UnicomParseContentResult unicomParseContentResult;

    /**
     * Copies the file byte by byte into memory and decodes it with the platform default charset
     * through ByteArrayOutputStream.toString. A missing file throws and is caught, and unparseable
     * JSON makes parseContentResponse return null; both leave the cache null and return null.
     */
    private static UnicomParseContentResult getParsecontent(Context context) {

        if (unicomParseContentResult == null) {

            try {

                FileInputStream fis = context.openFileInput(UNICOM_PARSECONTENT_FILE);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                int ch = -1;

                while ((ch = fis.read()) != -1) {

                    bos.write(ch);
                }

                String json = bos.toString();

                fis.close();

                bos.close();

                unicomParseContentResult = parseContentResponse(json);


            } catch (Exception e) {

                LogUtils.error(e.toString(), e);

                unicomParseContentResult = null;
            }
        }

        return unicomParseContentResult;
    }

    /**
     * Returns FROM_UNKNOWN (0) when the wap-url file is missing or unparseable, and also when it
     * parses without a from key, since parseWapUrlResponse uses the same default.
     */
    public static int getUnicomFrom(Context context) {

        int from = UnicomConstants.FROM_UNKNOWN;

        UnicomWapUrlResult unicomWappUrlResult = UnicomConfig.getWapurl(context);

        if (unicomWappUrlResult == null) {

            return from;
        }

        return unicomWappUrlResult.from;
    }

    /**
     * Returns null for a missing key or a null object. JSONObject.getString coerces non-string
     * values to text, so a number 5 comes back as "5".
     */
    public static String getStringFromJson(JSONObject jsonObject, String key) {

        String ret = null;

        try {

            ret = jsonObject.getString(key);

        } catch (Exception e) {

            LogUtils.error(e.toString());
        }

        return ret;
    }

    /**
     * Supplies the value UnicomParam sends as if5x: the unicomlb field under data in the
     * parse-content file, or null when the file or its data block is absent. It does not fall back
     * to UnicomConstants.getUnicomlb, which picks a fixed value by region.
     */
    public static String getUnicomlb(Context context) {

        UnicomParseContentResult unicomParseContentResult = getParsecontent(context);

        if (unicomParseContentResult == null || unicomParseContentResult.data == null) {
            return null;
        }

        return unicomParseContentResult.data.unicomlb;
    }

    /**
     * Returns null when nothing is stored. If the read throws, for example a ClassCastException
     * because the key holds a non-string, the key is removed so later calls return null instead of
     * failing again.
     */
    public static String getUnicomNumber(Context context) {

        String ret = null;

        try {

            ret = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(UNICOM_NUMBER, null);

        } catch (Exception e) {

            LogUtils.error(e.toString(), e);

            remove(context, UNICOM_NUMBER);
        }

        return ret;
    }

    public static String getUnicomNumberChannel(Context context) {

        String ret = null;

        try {

            ret = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(UNICOM_NUMBER_CHANNEL, null);

        } catch (Exception e) {

            LogUtils.error(e.toString(), e);

            remove(context, UNICOM_NUMBER_CHANNEL);
        }

        return ret;
    }

    /**
     * Returns -1, equal to ORDER_UNKNOWN, when nothing is stored, because the getInt default is
     * also -1.
     */
    public static int getUnicomOrder(Context context) {

        int ret = UnicomConstants.ORDER_UNKNOWN;

        try {

            ret = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(UNICOM_ORDER, -1);

        } catch (Exception e) {

            LogUtils.error(e.toString(), e);

            remove(context, UNICOM_ORDER);
        }

        return ret;
    }

    /**
     * pid, portalid, spid and spkey all follow this pattern: read from the cached data block, null
     * without it.
     */
    public static String getUnicomPid(Context context) {

        UnicomParseContentResult unicomParseContentResult = getParsecontent(context);

        if (unicomParseContentResult == null || unicomParseContentResult.data == null) {
            return null;
        }

        return unicomParseContentResult.data.pid;
    }

    public static String getUnicomPortalid(Context context) {

        UnicomParseContentResult unicomParseContentResult = getParsecontent(context);

        if (unicomParseContentResult == null || unicomParseContentResult.data == null) {
            return null;
        }

        return unicomParseContentResult.data.portalid;
    }

    public static String getUnicomSpid(Context context) {

        UnicomParseContentResult unicomParseContentResult = getParsecontent(context);

        if (unicomParseContentResult == null || unicomParseContentResult.data == null) {
            return null;
        }

        return unicomParseContentResult.data.spid;
    }

    public static String getUnicomSpkey(Context context) {

        UnicomParseContentResult unicomParseContentResult = getParsecontent(context);

        if (unicomParseContentResult == null || unicomParseContentResult.data == null) {
            return null;
        }

        return unicomParseContentResult.data.spkey;
    }

    /**
     * Returns the top-level userhost of the wap-url file, reread from disk on each call.
     * UnicomParam sends it as userip.
     */
    public static String getUnicomUserhost(Context context) {

        UnicomWapUrlResult unicomWappUrlResult = UnicomConfig.getWapurl(context);

        if (unicomWappUrlResult == null) {

            return null;
        }

        return unicomWappUrlResult.userhost;
    }

    /**
     * Has no cache, unlike getParsecontent. Returns null when the file can't be opened or read,
     * when it is empty, or when parseWapUrlResponse rejects the JSON.
     */
    public static UnicomWapUrlResult getWapurl(Context context) {

        try {

            FileInputStream fis = context.openFileInput(UNICOM_WAPURL_FILE);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int ch = -1;

            while ((ch = fis.read()) != -1) {

                bos.write(ch);
            }

            String json = bos.toString();

            fis.close();

            bos.close();

            return parseWapUrlResponse(json);

        } catch (Exception e) {

            LogUtils.error(e.toString(), e);
        }

        return null;
    }

    /**
     * True only when NetworkUtils.isWifiNetwork reports false, a number is stored, and the order
     * is ORDER_YES (1) or ORDER_NO_NEXT (2). Example: on mobile data with a number set and order 0
     * it returns false, so UnicomHttpUtil.useUnicomIp leaves URLs alone. The && chain
     * short-circuits, so on Wi-Fi no preferences are read.
     */
    public static boolean isBuy(Context context) {

        return !NetworkUtils.isWifiNetwork(context) && !TextUtils.isEmpty(UnicomConfig.getUnicomNumber(context)) && (getUnicomOrder(context) == UnicomConstants.ORDER_YES || getUnicomOrder(context) == UnicomConstants.ORDER_NO_NEXT);
    }

    /**
     * Returns null for null or empty input and for text that fails to parse. A missing scalar
     * field only takes its default. A data, orderinfo or cancelinfo key whose value is not an
     * object makes getJSONObject throw, which discards the whole result.
     */
    public static UnicomParseContentResult parseContentResponse(String json) {

        UnicomParseContentResult unicomParseContentResult = null;

        if (TextUtils.isEmpty(json)) {

            return unicomParseContentResult;
        }

        unicomParseContentResult = new UnicomParseContentResult();

        try {

            JSONObject jsonObject = new JSONObject(json);

            unicomParseContentResult.result = getIntFromJson(jsonObject, "result");

            unicomParseContentResult.step = getIntFromJson(jsonObject, "step");

            unicomParseContentResult.from = getIntFromJson(jsonObject, "from");

            unicomParseContentResult.action = getIntFromJson(jsonObject, "action");

            unicomParseContentResult.description = getStringFromJson(jsonObject, "description");

            unicomParseContentResult.desSimple = getStringFromJson(jsonObject, "desSimple");

            unicomParseContentResult.originType = getIntFromJson(jsonObject, "originType");

            if (jsonObject.has("data")) {

                JSONObject dataJson = jsonObject.getJSONObject("data");

                unicomParseContentResult.data = new UnicomParseContentResult.Data();

                unicomParseContentResult.data.mobile = getStringFromJson(dataJson, "mobile");

                unicomParseContentResult.data.order = getIntFromJson(dataJson, "order", -1);

                unicomParseContentResult.data.unicomlb = getStringFromJson(dataJson, "unicomlb");

                unicomParseContentResult.data.url = getStringFromJson(dataJson, "url");

                if (dataJson.has("getparameter")) {

                    JSONObject jsonObject1 = dataJson.getJSONObject("getparameter");

                    Iterator<String> itr = jsonObject1.keys();

                    while (itr.hasNext()) {

                        String key = itr.next();

                        String value = jsonObject1.getString(key);

                        unicomParseContentResult.data.getparameter.putString(key, value);
                    }
                }


                if (dataJson.has("postparameter")) {

                    JSONObject jsonObject1 = dataJson.getJSONObject("postparameter");

                    Iterator<String> itr = jsonObject1.keys();

                    while (itr.hasNext()) {

                        String key = itr.next();

                        String value = jsonObject1.getString(key);

                        unicomParseContentResult.data.postparameter.putString(key, value);
                    }
                }


                unicomParseContentResult.data.parseurl = getStringFromJson(dataJson, "parseurl");

                unicomParseContentResult.data.userhost = getStringFromJson(dataJson, "userhost");

                unicomParseContentResult.data.spid = getStringFromJson(dataJson, "spid");

                unicomParseContentResult.data.pid = getStringFromJson(dataJson, "pid");

                unicomParseContentResult.data.portalid = getStringFromJson(dataJson, "portalid");

                unicomParseContentResult.data.spkey = getStringFromJson(dataJson, "spkey");

            }

            if (jsonObject.has("orderinfo")) {

                JSONObject orderInfoJson = jsonObject.getJSONObject("orderinfo");

                unicomParseContentResult.orderInfo = new UnicomParseContentResult.OrderInfo();

                unicomParseContentResult.orderInfo.url = getStringFromJson(orderInfoJson, "url");

                unicomParseContentResult.orderInfo.successurl = getStringFromJson(orderInfoJson, "successurl");

                unicomParseContentResult.orderInfo.submiturl = getStringFromJson(orderInfoJson, "submiturl");

                unicomParseContentResult.orderInfo.cancelurl = getStringFromJson(orderInfoJson, "cancelurl");
            }

            if (jsonObject.has("cancelinfo")) {

                JSONObject cancelInfoJson = jsonObject.getJSONObject("cancelinfo");

                unicomParseContentResult.cancelInfo = new UnicomParseContentResult.CancelInfo();

                unicomParseContentResult.cancelInfo.url = getStringFromJson(cancelInfoJson, "url");

                unicomParseContentResult.cancelInfo.successurl = getStringFromJson(cancelInfoJson, "successurl");

                unicomParseContentResult.cancelInfo.submiturl = getStringFromJson(cancelInfoJson, "submiturl");

                unicomParseContentResult.cancelInfo.cancelurl = getStringFromJson(cancelInfoJson, "cancelurl");
            }
            // Set only after every block has parsed, so any returned result carries the raw text
            // it came from.
            unicomParseContentResult.jsonString = json;

        } catch (Exception e) {

            LogUtils.error(e.toString());

            unicomParseContentResult = null;
        }

        return unicomParseContentResult;
    }

    /**
     * Follows the same shape as parseContentResponse for the wap-url file: null for empty or
     * unparseable input, defaults for missing scalar fields, and the whole result discarded if
     * data or backinfo is not an object.
     */
    private static UnicomWapUrlResult parseWapUrlResponse(String json) {

        UnicomWapUrlResult unicomWapUrlResult = null;

        if (TextUtils.isEmpty(json)) {

            return unicomWapUrlResult;
        }

        unicomWapUrlResult = new UnicomWapUrlResult();

        try {

            JSONObject jsonObject = new JSONObject(json);

            unicomWapUrlResult.result = getIntFromJson(jsonObject, "result");

            unicomWapUrlResult.step = getIntFromJson(jsonObject, "step");

            unicomWapUrlResult.from = getIntFromJson(jsonObject, "from");

            // Defaults to 1, the value of SUBCRIBE_YES, so a file without the key counts as
            // subscribed.
            unicomWapUrlResult.subcribe = getIntFromJson(jsonObject, "subcribe", 1);

            unicomWapUrlResult.userhost = getStringFromJson(jsonObject, "userhost");

            unicomWapUrlResult.netmob = getIntFromJson(jsonObject, "netmob");

            if (jsonObject.has("data")) {

                JSONObject dataJson = jsonObject.getJSONObject("data");

                unicomWapUrlResult.data = new UnicomWapUrlResult.Data();

                unicomWapUrlResult.data.url = getStringFromJson(dataJson, "url");

                if (dataJson.has("getparameter")) {

                    JSONObject jsonObject1 = dataJson.getJSONObject("getparameter");

                    Iterator<String> itr = jsonObject1.keys();

                    while (itr.hasNext()) {

                        String key = itr.next();

                        String value = jsonObject1.getString(key);

                        unicomWapUrlResult.data.getparameter.putString(key, value);
                    }
                }

                if (dataJson.has("postparameter")) {

                    JSONObject jsonObject1 = dataJson.getJSONObject("postparameter");

                    Iterator<String> itr = jsonObject1.keys();

                    while (itr.hasNext()) {

                        String key = itr.next();

                        String value = jsonObject1.getString(key);

                        unicomWapUrlResult.data.postparameter.putString(key, value);
                    }
                }

                unicomWapUrlResult.data.parseurl = getStringFromJson(dataJson, "parseurl");
            }

            if (jsonObject.has("backinfo")) {

                JSONObject backInfoJson = jsonObject.getJSONObject("backinfo");

                unicomWapUrlResult.backInfo = new UnicomWapUrlResult.BackInfo();

                unicomWapUrlResult.backInfo.url = getStringFromJson(backInfoJson, "url");

                unicomWapUrlResult.backInfo.cancelurl = getStringFromJson(backInfoJson, "cancelurl");

                unicomWapUrlResult.backInfo.submiturl = getStringFromJson(backInfoJson, "submiturl");
            }

            // The free block has its own try, so a broken free entry is logged and leaves free
            // null without discarding the rest. Both open and ip are read before the Free object
            // is created, so a block missing either key yields no Free at all.
            try {
                if (jsonObject.has("free")) {
                    JSONObject freeJson = jsonObject.getJSONObject("free");
                    int open = freeJson.getInt("open");
                    String ip = freeJson.getString("ip");
                    unicomWapUrlResult.free = new UnicomWapUrlResult.Free();
                    unicomWapUrlResult.free.open = open;
                    unicomWapUrlResult.free.ip = ip;
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
            }

        } catch (Exception e) {

            LogUtils.error(e.toString());

            unicomWapUrlResult = null;
        }

        return unicomWapUrlResult;
    }

    /**
     * Deletes one key with a synchronous commit. It is used to clear a value that failed to read,
     * and its own errors are logged and swallowed.
     */
    private static void remove(Context context, String key) {

        try {

            SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();

            editor.remove(key);

            editor.commit();

        } catch (Exception e) {

            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Writes number and channel in one commit so they change together. Per
     * SharedPreferences.Editor, a null value removes that key. On failure only the number is
     * removed, and isBuy, which needs a non-empty number, then returns false.
     */
    public static void setUnicomNumberChannel(Context context, String number, String channel) {

        try {

            SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();

            editor.putString(UNICOM_NUMBER, number);

            editor.putString(UNICOM_NUMBER_CHANNEL, channel);

            editor.commit();

        } catch (Exception e) {

            LogUtils.error(e.toString(), e);

            remove(context, UNICOM_NUMBER);
        }
    }

    private static final String SHARED_PREFERENCE_NAME = "unicom";

    private static final String UNICOM_NUMBER = "mob";

    private static final String UNICOM_NUMBER_CHANNEL = "mob_channel";

    private static final String UNICOM_ORDER = "order";

    /**
     * Gathers the stream query parameters from the parse-content cache, preferences, the wap-url
     * file and the region lookup, and renders them in toString as a run of &name=value pairs. The
     * first pair also begins with &.
     */
    public static class UnicomParam {

        private String unicomBackupIP = null;
        private String seekTime;
        private String unicomLb;
        private String telephoneNumber;
        private String userip;
        private String spid;
        private String pid;
        private String preview;
        private String portalid;
        private String svctp;
        private String enkey;

        /**
         * Every source is read once here, so later changes to files or preferences don't reach an
         * existing instance. The unqualified getUnicomlb resolves to UnicomConfig's method, not
         * UnicomConstants'.
         */
        public UnicomParam(Context context, String seekTime, String svctp) {
            this.seekTime = seekTime;
            unicomLb = getUnicomlb(context);
            telephoneNumber = getUnicomNumber(context);
            userip = getUnicomUserhost(context);
            spid = getUnicomSpid(context);
            pid = getUnicomPid(context);
            preview = UnicomConstants.getPreview(context);
            portalid = getUnicomPortalid(context);
            this.svctp = svctp;
            enkey = getUnicomSpkey(context);
        }

        /**
         * unicomBackupIP, seekTime and svctp are left out when null. Every other field is always
         * appended, and a null one is written as the text null by string concatenation. Example:
         * with no stored number the output contains &telephoneNumber=null.
         */
        @Override
        public String toString() {
            StringBuilder unicomParams = new StringBuilder();
            if (unicomBackupIP != null)
                unicomParams.append("&unicomBackupIP=" + unicomBackupIP);
            if (seekTime != null) {
                unicomParams.append("&seekTime=" + seekTime);
            }
            unicomParams.append("&if5x=" + unicomLb);
            unicomParams.append("&telephoneNumber=" + telephoneNumber);
            unicomParams.append("&userip=" + userip);
            unicomParams.append("&spid=" + spid);
            unicomParams.append("&pid=" + pid);
            unicomParams.append("&preview=" + preview);
            unicomParams.append("&portalid=" + portalid);
            if (svctp != null)
                unicomParams.append("&svctp=" + svctp);
            unicomParams.append("&enkey=" + enkey);
            return unicomParams.toString();
        }
    }
}
