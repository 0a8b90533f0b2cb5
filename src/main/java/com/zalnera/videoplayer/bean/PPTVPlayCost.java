/*
 * Public-field holder of per-stage start-up timings, plus playADType describing the ad outcome.
 */
package com.zalnera.videoplayer.bean;

/**
 * 起播各阶段耗时(毫秒，PPTVView.getPPTVPlayCost)
 */
public class PPTVPlayCost {
	public long streamSdkCost;
	public long requestAdCost;
	public long p2pFristKeyCost;
	public long videoPlayCost;
	public long downloadFristAdCost;
	/** 0 无广告, 1 已下载首个广告, 2 要广告但未下载到 */
	public int playADType;
}
