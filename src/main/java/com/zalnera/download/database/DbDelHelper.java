package com.zalnera.download.database;

/**
 * 能清空自身数据表的数据库帮助类
 */
public interface DbDelHelper {

	/**
	 * Takes no arguments, so it always clears the whole table, never one record.
	 */
	void deleteAll();
}
