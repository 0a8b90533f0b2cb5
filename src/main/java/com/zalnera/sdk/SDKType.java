/*
 * Each constant's value is the previous one shifted left by one bit, giving DLNA_DMC=1,
 * DLNA_DMP=2, DLNA_DMR=4 through DOWNLOAD=64, so the values can be combined into a bit mask.
 */
package com.zalnera.sdk;

public enum SDKType {
	/*发现、选择目标和控制*/
	DLNA_DMC(0x1),
	/*提供媒体的索引呈现*/
	DLNA_DMP(DLNA_DMC.getValue() << 1),
	/*将建立播放媒体的通信渠道*/
	DLNA_DMR(DLNA_DMP.getValue() << 1),
	/*提供媒体源*/
	DLNA_DMS(DLNA_DMR.getValue() << 1),
	/*进行媒体传送通信*/
	DLNA_DMT(DLNA_DMS.getValue() << 1),
	/*不使用派派媒体播放器*/
	NO_PPMEDIA_PLAYER(DLNA_DMT.getValue() << 1),
	DOWNLOAD(NO_PPMEDIA_PLAYER.getValue() << 1);
	
	private int value;
	
	SDKType(int value){
		this.value =value;
	}
	
	public int getValue(){
		return this.value;
	}
}
