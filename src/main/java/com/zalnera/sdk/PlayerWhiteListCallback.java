/*
 * Single method through which the player settings lookup reports back.
 */
package com.zalnera.sdk;

/**
 * PlayerWhiteListHelper.PlayerWhiteListInit的结果，code为PlayerWhiteListHelper的SUCCESS或ERROR_*
 */
public interface PlayerWhiteListCallback {

	void invoke(int code, PlayerWhiteListInfo info);
}
