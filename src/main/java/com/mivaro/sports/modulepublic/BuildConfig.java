package com.mivaro.sports.modulepublic;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.mivaro.sports.modulepublic";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 51;
    public static final String VERSION_NAME = "6.6";
    public static final String ENV = "SIT";
    public static final boolean DEBUG = false;
}
