// Stand-in for Umeng share's Config: the SDK's debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
