/*
 * Mutable pair with public fields and no logic; callers set and read both directly.
 */
package com.zalnera.videoplayer.Vast;

/**
 * 广告策略：policystr为拼到广告请求上的参数(如"maxc=1&maxl=60")，registTimeLength为策略适用的最长节目时长
 */
public class VastAdPolicy {
    public String policystr;
    public long registTimeLength;
}
