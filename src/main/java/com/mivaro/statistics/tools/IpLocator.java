/*
 * Normalizes province and city names and starts an IP location lookup on a background thread.
 * Three static tables, filled once at class load, drive toFullCityName: names that take the league
 * suffix, names that take the region suffix, and short names mapped to full autonomous-prefecture
 * names. Each instance holds the Handler passed in and the user IP read when it is created;
 * startLookup hands the instance to a new LocationLookupThread, so each call starts another
 * thread.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class IpLocator {
    /**
     * Maps a short prefecture name to the full name that toFullCityName returns in its place.
     */
    final static HashMap<String, String> ethnicPrefectureNames = new HashMap<String, String>();

    static {
        ethnicPrefectureNames.put("昌吉", "昌吉回族自治州");
        ethnicPrefectureNames.put("博尔塔拉", "博尔塔拉蒙古自治州");
        ethnicPrefectureNames.put("巴音郭楞", "巴音郭楞蒙古自治州");
        ethnicPrefectureNames.put("克孜勒苏", "克孜勒苏柯尔克孜自治州");
        ethnicPrefectureNames.put("伊犁", "伊犁哈萨克自治州");

        ethnicPrefectureNames.put("德宏", "德宏傣族景颇族自治州");
        ethnicPrefectureNames.put("怒江傈", "怒江傈僳族自治州");
        ethnicPrefectureNames.put("迪庆", "迪庆藏族自治州");

        ethnicPrefectureNames.put("大理", "大理白族自治州");
        ethnicPrefectureNames.put("楚雄", "楚雄彝族自治州");
        ethnicPrefectureNames.put("红河", "红河哈尼族彝族自治州");
        ethnicPrefectureNames.put("文山", "文山壮族苗族自治州");
        ethnicPrefectureNames.put("西双版纳", "西双版纳傣族自治州");

        ethnicPrefectureNames.put("延边", "延边朝鲜族自治州");
    }

    final static List<String> regionNames = new ArrayList<String>();

    static {
        // 名称后需加“地区”的地址
        regionNames.add("那曲");
        regionNames.add("阿里");

        regionNames.add("阿克苏");
        regionNames.add("喀什");
        regionNames.add("和田");
    }

    final static List<String> leagueNames = new ArrayList<String>();

    static {
        // 名称后需加“盟”的地址
        leagueNames.add("兴安");
        leagueNames.add("锡林郭勒");
        leagueNames.add("阿拉善");
    }

    Handler handler = null;
    String ipServiceUrl = "http://ipservice.example/app/ip.do";
    String sinaIpServiceUrl = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json";
    /**
     * Set when the instance is created, from the user IP the SDK stores (setIp).
     */
    String userIp = StatisticsService.getInstance().getIp();

    public IpLocator(Handler handler) {
        this.handler = handler;
    }

    // 去掉省份名称末尾的“省”
    static String stripProvinceSuffix(String province) {
        // Null or empty becomes an empty string, never null; only one trailing province character
        // is removed.
        if (TextUtils.isEmpty(province)) {
            return "";
        }
        if (!province.endsWith("省")) {
            return province;
        }
        return province.substring(0, province.length() - 1);
    }

    // 将城市简称补全为完整的行政区名称
    static String toFullCityName(String city) {
        if (TextUtils.isEmpty(city)) {
            return "";
        }
        // Checks run league list, then region list, then prefecture map, then the default, so a
        // name listed in more than one table takes the first match; a plain name gets the city
        // suffix only if it does not already end with it.
        if (!leagueNames.contains(city)) {
            if (!regionNames.contains(city)) {
                if (!ethnicPrefectureNames.keySet().contains(city)) {
                    if (city.endsWith("市")) {
                        return city;
                    }
                    return city + "市";
                }
                return ethnicPrefectureNames.get(city);
            }
            return city + "地区";
        }
        return city + "盟";
    }

    public final void startLookup() {
        LocationLookupThread threadTemp = new LocationLookupThread(this);
        threadTemp.start();
    }
}
