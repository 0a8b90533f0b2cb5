package com.mivaro.baseui.log;

/**
 * Logging contract; open must be called before writes take effect and close releases the
 * underlying resource.
 */
public interface ILogger {

	void d(String p0, String p1);

	void d(String p0, String p1, Object... p2);

	void e(String p0, String p1);

	void e(String p0, String p1, Object... p2);

	void i(String p0, String p1);

	void i(String p0, String p1, Object... p2);

	void v(String p0, String p1);

	void v(String p0, String p1, Object... p2);

	void w(String p0, String p1);

	void w(String p0, String p1, Object... p2);

	/**
	 * Level uses the same numbering as the FileLiveLogger level constants.
	 */
	void println(int level, String p0, String p1);
	
	void open();
	
	void close();
}
