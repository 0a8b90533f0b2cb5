/*
 * Holds the fields of one statistics report and turns them into two insertion-ordered key/value
 * maps. fill clears both maps, then writes the meta keys Action, A and B and the value keys that
 * follow, in a fixed order. Subclasses override fill, call it through super and append their own
 * keys. DACService reads the maps only after calling fill, so values set afterwards appear only at
 * the next fill. The copy constructor copies the scalar fields but not the maps.
 */
package com.zalnera.videoplayer.statistics;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class DacBaseInfo {

    /**
     * Interface types; the chosen one is written as meta key "A".
     */
    public static final int INTERFACETYPE_NONE = 0;
    public static final int INTERFACETYPE_APPSTART = 1;
    public static final int INTERFACETYPE_APPEXIT = 2;
    public static final int INTERFACETYPE_PLAYBACK = 3;
    public static final int INTERFACETYPE_PLAYBACKLIVE = 4;
    public static final int INTERFACETYPE_DOWNLOAD = 5;
    public static final int INTERFACETYPE_AD = 6;
    public static final int INTERFACETYPE_CHANNEL = 7;
    public static final int INTERFACETYPE_BEHAVIOR = 9;
    public static final int INTERFACETYPE_INTERFACE = 10;
    public static final int INTERFACETYPE_PUSH = 16;
    public static final int INTERFACETYPE_COMPETITOR = 20;

    public static final int INTERFACETYPE_TRIBE_POST = 19;
    public static final int INTERFACETYPE_GRAFFITI = 13;

    public static final String USERTYPE_UNLOGIN = "0";
    public static final String USERTYPE_JUSTUSER = "1";
    public static final String USERTYPE_VIP = "2";
    public static final String VERSIONTYPE_PUBLIC = "0";
    public static final String VERSIONTYPE_CHILD = "1";
    public static final String VERSIONTYPE_UNICOM = "2";
    public static final String VERSIONTYPE_HTC = "3";
    public static final String VERSIONTYPE_SINGLE = "4";
    public static final String VERSIONTYPE_HISENSE_PAD = "5";
    public static final String VERSIONTYPE_SPORT = "5";
    public static final int CLIENTTYPE_IPAD = 1;
    public static final int CLIENTTYPE_IPHONE = 2;
    public static final int CLIENTTYPE_ANDROIDPAD = 3;
    public static final int CLIENTTYPE_ANDROIDPHONE = 4;
    public static final int CLIENTTYPE_ANDROIDTV = 5;
    // pad模式
    public static final String MODE_PAD = "1";
    // tv模式
    public static final String MODE_TV = "2";

    protected int interfaceType = 0;
    /**
     * Written as meta key "B"; defaults to 1 until set.
     */
    protected int interfaceVer = 1; // 接口版本号，初始为1
    protected int clientType; // 客户端类型
    protected String versiontype; // 版本类型
    protected String imei; // IMEI/MEID
    protected String clientVer; // 客户端版本号
    protected String distributionId; // 版本渠道
    protected String device; // 设备型号
    protected String sdkVer; // SDK 版本号
    /**
     * The copy constructor sets this from the copied versiontype, not from the source's own
     * versionTypeCopy.
     */
    public String versionTypeCopy = "0"; // 复制时取 versiontype 的值
    /**
     * Both maps keep insertion order, so the report lists keys in the order fill writes them, and
     * each fill rebuilds them.
     */
    protected LinkedHashMap<String, String> valueMaps = new LinkedHashMap<String, String>(); // 上报的键值
    protected LinkedHashMap<String, String> metaMaps = new LinkedHashMap<String, String>();
    public String extraFlag = "0";
    public int extraCode = -1;
    public String systemVersionName; // 操作系统版本号
    /**
     * Defaults to "26" and is sent as "K" unless set to null or empty.
     */
    public String source = "26";
    public String keywords;
    public String tokenid;
    public String pushid; // 消息ID
    public String mac;
    // tv、pad汇报类型
    public String userControlMode;
    public String extraInfo;

    public DacBaseInfo() {
    }

    /**
     * Copies the scalar report fields and leaves the maps empty, because fill rebuilds them
     * anyway.
     */
    public DacBaseInfo(DacBaseInfo dacBaseInfo) {
        this.interfaceType = dacBaseInfo.getInterfaceType();
        this.interfaceVer = dacBaseInfo.getInterfaceVer();
        this.clientType = dacBaseInfo.getClientType();
        this.versiontype = dacBaseInfo.getVersiontype();
        this.imei = dacBaseInfo.getImei();
        this.clientVer = dacBaseInfo.getClientVer();
        this.distributionId = dacBaseInfo.getDistributionId();
        this.device = dacBaseInfo.getDevice();
        this.sdkVer = dacBaseInfo.getSdkVer();
        this.systemVersionName = dacBaseInfo.systemVersionName;
        this.extraFlag = dacBaseInfo.extraFlag;
        this.extraInfo = dacBaseInfo.extraInfo;
        this.extraCode = dacBaseInfo.extraCode;
        this.versionTypeCopy = this.versiontype;
        this.tokenid = dacBaseInfo.tokenid;
        this.pushid = dacBaseInfo.pushid;
        this.source = dacBaseInfo.source;
        this.keywords=dacBaseInfo.keywords;
        this.mac=dacBaseInfo.mac;
        this.userControlMode=dacBaseInfo.userControlMode;
    }

    public String fill() {

        // Clearing first drops keys from an earlier fill, such as "D5" after tokenid has been
        // emptied.
        valueMaps.clear();
        metaMaps.clear();

        StringBuffer inputsSB = new StringBuffer();

        // Only Action, A and B go to the meta map; every later key goes to the value map.
        fillMeta("Action", "0", inputsSB);

        // A interface
        fillMeta("A", Integer.toString(interfaceType), inputsSB);

        // B interface version
        fillMeta("B", Integer.toString(interfaceVer), inputsSB);

        // C clientType
        fill("C", Integer.toString(clientType), inputsSB);

        // C1 固定为5
        fill("C1", 5, inputsSB);

        // Optional keys are written only when non-empty. "D" and "E" are skipped only when null,
        // because fill ignores only null, so an empty IMEI is still sent.
        if (!TextUtils.isEmpty(userControlMode))
            fill("C2", userControlMode, inputsSB);

        // D IMEI
        fill("D", imei, inputsSB);

        // E clientVer
        fill("E", clientVer, inputsSB);

        // D5 tokenID
        if (!TextUtils.isEmpty(tokenid))
            fill("D5", tokenid, inputsSB);

        // K1 push的消息ID
        if (!TextUtils.isEmpty(pushid))
            fill("K1", pushid, inputsSB);

        // K 点播的来源
        if (!TextUtils.isEmpty(source))
            fill("K", source, inputsSB);

        // KW 关键字统计
        if (!TextUtils.isEmpty(keywords))
            fill("KW", keywords, inputsSB);

        return inputsSB.toString();
    }

    public void fill(String key, int value, StringBuffer inputsSB) {
        fill(key, String.valueOf(value), inputsSB);
    }

    public void fill(String key, long value, StringBuffer inputsSB) {
        fill(key, String.valueOf(value), inputsSB);
    }

    /**
     * put on an existing key replaces its value but keeps the key's first position in the
     * LinkedHashMap.
     */
    public void fill(String key, String value, StringBuffer inputsSB) {
        if (value != null) {
            valueMaps.put(key, value);
        }
    }

    public void fillMeta(String key, String value, StringBuffer inputsSB) {
        if (value != null) {
            metaMaps.put(key, value);
        }
    }

    public int getClientType() {
        return clientType;
    }

    public String getClientVer() {
        return clientVer;
    }

    public String getDevice() {
        return device;
    }

    public String getDistributionId() {
        return distributionId;
    }

    public String getImei() {
        return imei;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public int getInterfaceVer() {
        return interfaceVer;
    }

    public LinkedHashMap<String, String> getMetaMaps() {
        return metaMaps;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public LinkedHashMap<String, String> getValueMaps() {
        return valueMaps;
    }

    public String getVersiontype() {
        return versiontype;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInterfaceType(int interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setInterfaceVer(int interfaceVer) {
        this.interfaceVer = interfaceVer;
    }

    /**
     * A map passed in here is cleared by the next fill.
     */
    public void setMetaMaps(LinkedHashMap<String, String> metaMaps) {
        this.metaMaps = metaMaps;
    }

    /**
     * Stores the int as its decimal string, so 19 becomes "19".
     */
    public void setSdkVer(int sdkVer) {
        this.sdkVer = sdkVer + "";
    }

    public void setSdkVer(String version) {
        this.sdkVer = version;
    }

    public void setValueMaps(LinkedHashMap<String, String> valueMaps) {
        this.valueMaps = valueMaps;
    }

    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

}
