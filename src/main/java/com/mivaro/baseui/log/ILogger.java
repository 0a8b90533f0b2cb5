/*
 * Logging contract with a plain and a format-with-arguments method for each level, a generic
 * println taking a numeric level, and open and close bracketing the logger's use.
 */
package com.mivaro.baseui.log;

public interface ILogger {

	void d(String tag, String msg);

	void d(String tag, String msg, Object... args);

	void e(String tag, String msg);

	void e(String tag, String msg, Object... args);

	void i(String tag, String msg);

	void i(String tag, String msg, Object... args);

	void v(String tag, String msg);

	void v(String tag, String msg, Object... args);

	void w(String tag, String msg);

	void w(String tag, String msg, Object... args);

	void println(int level, String tag, String msg);
	
	void open();
	
	void close();
}
