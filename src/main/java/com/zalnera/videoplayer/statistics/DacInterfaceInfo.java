/*
 * Report for interface calls that copies a base info and sets its interface type to 10. Its fill
 * appends device, SDK, channel and error keys after the base keys.
 */
package com.zalnera.videoplayer.statistics;

import android.text.TextUtils;

public class DacInterfaceInfo extends DacBaseInfo {

    /**
     * 错误类型： 1 -无回包错误 2-服务器返回错误信息包 3-数据包有结构但是数据非法 4-包结构不完整 5-超时
     */
    public static final int ERR_NO_RESPONSE = 1;
    /**
     * Error types: 2 means the server returned an error packet, 3 invalid data, 4 an incomplete
     * packet, and 5 a timeout.
     */
    public static final int ERR_SERVER = 2;
    public static final int ERR_DATA = 3;
    public static final int ERR_DATA_DEFICIENT = 4;
    public static final int ERR_TIMEOUT = 5;

    public String errorCode;
    public String errorReason;

    public DacInterfaceInfo(DacBaseInfo dacBaseInfo) {
        super(dacBaseInfo);
        setInterfaceType(DacBaseInfo.INTERFACETYPE_INTERFACE);
    }

    @Override
    public String fill() {
        // super.fill runs first because it clears the maps; keys written before it would be lost.
        StringBuffer inputsSB = new StringBuffer(super.fill());
        // "F" takes mac when it is non-empty and falls back to imei; with both absent, no "F" is
        // written.
        if (TextUtils.isEmpty(mac))
            fill("F", imei, inputsSB);
        else
            fill("F", mac, inputsSB);

        // G device
        fill("G", device, inputsSB);

        // H SDK version
        if (!TextUtils.isEmpty(sdkVer))
            fill("H", sdkVer, inputsSB);

        if (!TextUtils.isEmpty(distributionId))
            fill("I", distributionId, inputsSB);

        if (!TextUtils.isEmpty(errorCode))
            fill("Y", errorCode, inputsSB);
        if (!TextUtils.isEmpty(errorReason))
            fill("U", errorReason, inputsSB);

        return inputsSB.toString();
    }
}
