package com.mivaro.newstatistics.tools;

/**
 * 登出回调接口
 */
public interface LogoutCallBackInterface {

	/**
	 * 登出完成时调用此接口
	 */
	public void logoutFinish();
}
