/*
 * Lists the ad report error types, each bound to a fixed integer code that val() returns; the
 * codes sit in three ranges: 1–5, 100–103 and 1001–1009.
 */
package com.zalnera.videoplayer.Vast;

/**
 * Report log errortype enum
 *
 */
public enum AdErrorEnum {
    REQ_POLICY_FAIL(1),REQ_VAST_FAIL(2),REQ_THIRD_VAST_FAIL(3),REQ_JP_FAIL(4),REQ_THIRD_MONITOR_FAIL(5),
    PLAY_FAIL(100),EMPTY_AD(101),IMAGE_NOT_DOWNLOAD(102),AD_INTERNAL_ERR(103),
    SKIP_AD(1001),SWITCH_EPISODE(1002),HOMEBTN_PRESS_IN_3G(1003),BACK_BTN_PRESSED(1004),DLNA_PUSH(1005), SWITCH_AUDIO_MODE(1007), OTHER_USER_CLOSE(1008), VAST_REQ_IGNORE(1009)
    ;

    /**
     * Set only by the constructor, so each constant's code never changes after class loading.
     */
    private int code;
    AdErrorEnum(int c){
        code = c;
    }

    public int val(){
        return code;
    }
}
