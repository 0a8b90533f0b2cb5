/*
 * Holds the SDK version string returned by getVersion.
 */
package com.renbenix.sdk.config;

/**
 * SDK版本，随查询请求上报
 */
public class AppVersion {

    private static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
