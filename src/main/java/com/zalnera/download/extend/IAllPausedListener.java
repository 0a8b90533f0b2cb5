package com.zalnera.download.extend;

/**
 * 全部暂停完成(所有运行中的下载线程都已结束)时回调
 */
public interface IAllPausedListener {

	void onAllPaused();
}
