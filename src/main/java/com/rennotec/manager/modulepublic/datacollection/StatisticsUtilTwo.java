/*
 * A variant of the statistics wrappers in which page view, page leave, click and exposure events
 * carry an ext JSON string built from an int isrm and a String amv. Custom events send evi as
 * given, and searchAction sends the search fields. Each event is a String map passed to
 * StatisticsTools.setTypeParams with its DataType and written to Log.e. The JSON-building methods
 * and OnMDCustom return without sending when context is null. Methods that build JSON declare
 * JSONException, and only the six-argument OnMDBrows catches it for its callers.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;
import android.util.Log;

import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUtilTwo {
    public static final String TAG = StatisticsUtilTwo.class.getSimpleName();
    public static final String EXT = "ext";
    /**
     * These are the keys inside the ext JSON. The same isrm rule appears in OnPause, OnResume,
     * OnMDClick and OnMDBrows: 0 sends both keys empty, 1 sends that isRm with amv, and any other
     * value sends that isRm with an empty amv. For example, isrm 2 with amv "x" gives isRm "2" and
     * amv "".
     */
    public static final String ISRM = "isRm";
    public static final String AMV = "amv";

    public static void OnPause(String currUrl, int isrm, String amv, Context context) throws JSONException {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", currUrl);
            JSONObject jsonObject = new JSONObject();

            // Here isRm is put as an int, so the JSON holds a number such as 2 rather than the
            // string "2"; isrm 0 still gives an empty string.
            if (isrm==0){
                jsonObject.put(ISRM,"");
                jsonObject.put(AMV,"");
            } else if (isrm==1){
                // Android's JSONObject.put removes the key when the value is null, so a null amv
                // with isrm 1 leaves amv out of ext.
                jsonObject.put(AMV,amv);
                jsonObject.put(ISRM,isrm);
            }else {
                jsonObject.put(AMV,"");
                jsonObject.put(ISRM,isrm);
            }
            params.put(EXT, jsonObject.toString());
            Log.e("页面访问OnPause", params.toString());
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONPAUSE, params);
            params.clear();
        }
    }

    public static void OnResume(String currUrl, int isrm, String amv, Context context) throws JSONException {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", currUrl);
            JSONObject jsonObject = new JSONObject();
            if (isrm==0){
                jsonObject.put(ISRM,"");
                jsonObject.put(AMV,"");
            } else if (isrm==1){
                jsonObject.put(AMV,amv);
                // String.valueOf makes isRm a JSON string, so isrm 1 gives "1".
                jsonObject.put(ISRM,String.valueOf(isrm));
            }else {
                jsonObject.put(AMV,"");
                jsonObject.put(ISRM,String.valueOf(isrm));
            }
            params.put(EXT, jsonObject.toString());
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONRESUME, params);
            Log.e("页面访问OnResume", params.toString());
            params.clear();
        }
    }

    /**
     * 自定义事件
     *
     * @param eventId  事件标识ID
     * @param currUrl  当前页面链接
     * @param endevens 自定义事件参数
     */
    public static void OnMDCustom(String eventId, String currUrl, String endevens, Context context) {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("eid", eventId);
            params.put("curl", currUrl);
            // evi is sent as given; OnMdCustomeCollcet and OnMdCustomePraise pass strings of the
            // form "isRm=...#@#amv=...".
            params.put("evi", endevens);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, params);
            Log.e("铺光埋点", params.toString());
            params.clear();
        }
    }

    public static void OnMDClick(String upi, String currUrl, int isrm, String amv, Context context) throws JSONException {
        OnMDClick(null, null, upi, currUrl, isrm, amv, context);
    }

    public static void OnMDClick(String upi, String currUrl, String vdid, int isrm, String amv, Context context) throws JSONException {
        // The parameters arrive as upi, currUrl, vdid and are reordered to vdid, upi, currUrl for
        // the full overload. The two short forms are told apart by argument count.
        OnMDClick(null, vdid, upi, currUrl, isrm, amv,context);
    }


    /**
     * Sends vdid, upi, curl and the ext JSON with DataType.CLICK; unlike StatisticsUtil's click
     * events, no mdl key is sent.
     */
    public static void OnMDClick(String versionId, String vdid, String upi, String currUrl, int isrm, String amv,  Context context) throws JSONException {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("vdid", vdid);
            param.put("upi", upi);
            param.put("curl", currUrl);
            JSONObject jsonObject = new JSONObject();
            if (isrm==0){
                jsonObject.put(ISRM,"");
                jsonObject.put(AMV,"");
            } else if (isrm==1){
                jsonObject.put(AMV,amv);
                jsonObject.put(ISRM,String.valueOf(isrm));
            }else {
                jsonObject.put(AMV,"");
                jsonObject.put(ISRM,String.valueOf(isrm));
            }
            param.put(EXT, jsonObject.toString());
            Log.e("点击埋点",param.toString());
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, param);
            param.clear();
        }
    }

    /**
     * 曝光事件
     *
     * @param upi      页面内容对象标识
     * @param currUrl  当前页面链接
     * @param vdid     页面标识
     */
    public static void OnMDBrows(String upi, String currUrl, String vdid, int isrm, String amv, Context context) {
        // Catches JSONException so callers need no handler. If one is thrown, the stack trace is
        // printed and the event is not sent.
        try {
            OnMDBrows(null, vdid, upi, currUrl, isrm, amv, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public static void OnMDBrows(String versionId, String vdid, String upi, String currUrl, int isrm, String amv, Context context) throws JSONException {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("vdid", vdid);
            // The content id goes under exp, as in StatisticsUtil.OnMDBrows.
            param.put("exp",upi);
            param.put("curl", currUrl);
            JSONObject jsonObject = new JSONObject();
            if (isrm==0){
                jsonObject.put(ISRM,"");
                jsonObject.put(AMV,"");
            } else if (isrm==1){
                jsonObject.put(AMV,amv);
                jsonObject.put(ISRM,String.valueOf(isrm));
            }else {
                jsonObject.put(AMV,"");
                jsonObject.put(ISRM,String.valueOf(isrm));
            }
            param.put(EXT, jsonObject.toString());
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.EXPOSURE, param);
            Log.e("普光埋点", param.toString());
            param.clear();
        }
    }


    /**
     * 搜索事件
     *
     * param curl        当前页面链接
     * param swd         搜索词
     * param ssr         搜索来源
     * param searchType  上报为 scp
     * param searchMode  上报为 sct
     * param sort        排序标识
     * param ext         扩展参数
     */
    public static void searchAction(Context mContext, String curl, String swd, String ssr, int searchType,
                                    int searchMode, String sort, String ext) {
        Map<String, String> params = new HashMap<>();
        params.put("curl", curl);
        params.put("swd", swd);
        params.put("ssr", ssr);
        params.put("sort", sort);
        // searchType and searchMode are sent as decimal strings under scp and sct, e.g. searchType
        // 2 becomes scp "2".
        params.put("scp", String.valueOf(searchType));
        params.put("sct", String.valueOf(searchMode));

        // extras stays empty and ext travels in the main params map under the ext key. Both maps
        // go to the four-argument setTypeParams with DataType.SERACH.
        HashMap<String, String> extras = new HashMap<>();
        params.put(EXT, ext);
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.SERACH, params, extras);
        Log.e("搜索相关事件", params.toString());
        params.clear();
    }


}
