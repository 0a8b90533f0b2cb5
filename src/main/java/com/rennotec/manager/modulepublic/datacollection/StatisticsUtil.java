/*
 * Static wrappers that turn a page view, page leave, custom, click or exposure event into a String
 * map of short keys. Each map is passed, with the matching StatisticConstant.DataType, to
 * StatisticsTools.setTypeParams. Every method that builds a map does nothing when context is null.
 * Shorter overloads only fill the missing fields with null and forward to the fullest overload of
 * the same name, so the keys sent for each event type are set in one place. No state is kept
 * between calls.
 */
package com.rennotec.manager.modulepublic.datacollection;

import android.content.Context;

import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

public class StatisticsUtil {
    public static final String TAG = StatisticsUtil.class.getSimpleName();
    /**
     * Key for the free-form extension value, used by OnResume, OnPause and the six-argument
     * OnMDClick.
     */
    public static final String EXT = "ext";

    /**
     * 页面访问 OnResume
     *
     * @param currUrl 当前页面链接
     */
    public static void OnResume(String currUrl, Context context) {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", currUrl);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONRESUME, params);
            // The map is emptied after setTypeParams returns; each call builds its own map, so
            // nothing carries over into the next event.
            params.clear();
        }
    }

    /**
     * 页面访问 OnResume
     *
     * @param currUrl 当前页面链接
     * @param ext     扩展参数
     */
    public static void OnResume(String currUrl, String ext, Context context) {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", currUrl);
            params.put(EXT, ext);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONRESUME, params);
            params.clear();
        }
    }

    public static void OnPause(String currUrl, String ext, Context context) {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", currUrl);
            params.put(EXT, ext);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONPAUSE, params);
            params.clear();
        }
    }

    public static void OnPause(String currUrl, Context context) {
        if (context != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", currUrl);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONPAUSE, params);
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
            params.put("evi", endevens);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, params);
            params.clear();
        }
    }

    /**
     * 自定义事件 无动态参数
     *
     * @param eventId 事件标识ID
     * @param currUrl 当前页面链接
     */
    public static void OnMDCustom(String eventId, String currUrl, Context context) {

        // Forwards with a null evi; HashMap accepts null values, so the evi key is still present
        // and mapped to null.
        OnMDCustom(eventId,currUrl,null,context);
    }

    /**
     * 点击事件
     *
     * @param upi     页面点击对象标识
     * @param currUrl 当前页面链接
     * @param vdid    页面标识
     */
    public static void OnMDClick(String upi, String currUrl, String vdid, Context contexts) {
        // The argument order changes here. This overload takes upi, currUrl, vdid, while the
        // five-argument one takes mdl, vdid, upi, currUrl, so OnMDClick("btn", "page", "v1", ctx)
        // sends upi "btn", curl "page", vdid "v1" and mdl null.
        OnMDClick(null, vdid, upi, currUrl, contexts);
    }

    /**
     * 点击事件 无页面标识
     *
     * @param upi 页面点击对象标识
     */
    public static void OnMDClick(String upi, String currUrl, Context context) {

        // Both mdl and vdid go out as null values; Java picks this overload over the four-argument
        // form by argument count alone.
        OnMDClick(null, null, upi, currUrl, context);
    }


    public static void OnMDClick(String mdl, String vdid, String upi, String currUrl, Context context) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("mdl", mdl);
            param.put("vdid", vdid);
            param.put("upi", upi);
            param.put("curl", currUrl);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, param);
            param.clear();
        }
    }

    /**
     * Same as the five-argument form plus the ext key, so a null ext still adds an ext entry
     * mapped to null.
     */
    public static void OnMDClick(String mdl, String vdid, String upi, String currUrl, String ext, Context context) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("mdl", mdl);
            param.put("vdid", vdid);
            param.put("upi", upi);
            param.put("curl", currUrl);
            param.put(EXT, ext);
            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, param);
            param.clear();
        }
    }

    /**
     * 曝光事件
     *
     * @param upi     页面内容对象标识
     * @param currUrl 当前页面链接
     * @param vdid    页面标识
     */
    public static void OnMDBrows(String upi, String currUrl, String vdid, Context context) {
        // Same reordering as the four-argument OnMDClick: upi, currUrl and vdid come in and are
        // passed on as etp null, vdid, upi, currUrl.
        OnMDBrows(null, vdid, upi, currUrl, context);
    }

    /**
     * 曝光事件 无页面标识
     *
     * @param upi 页面内容对象标识
     */
    public static void OnMDBrows(String upi, String currUrl, Context context) {
        OnMDBrows(null, null, upi, currUrl, context);

    }

    /**
     * 曝光事件
     *
     * @param etp     曝光类型
     * @param vdid    页面标识
     * @param upi     页面内容对象标识
     * @param currUrl 当前页面链接
     */
    public static void OnMDBrows(String etp, String vdid, String upi, String currUrl, Context context) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("etp", etp);
            param.put("vdid", vdid);
            // The content object id goes under the key exp, not under upi as in click events.
            param.put("exp", upi);
            param.put("curl", currUrl);

            StatisticsTools.setTypeParams(context, StatisticConstant.DataType.EXPOSURE, param);
            // The log text joins currUrl and vdid with no separator, e.g. "page/a" and "v1" are
            // logged as "page/av1".
            Log.e("铺光埋点", currUrl + vdid);
            param.clear();
        }
    }

}
