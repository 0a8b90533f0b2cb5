/*
 * Appends timestamped, level-tagged log lines to one file, app.log, in a logs folder under the
 * app's external cache directory, or its internal cache if there is none. open() must run first:
 * it builds the path, records the package name and opens an appending writer, and until that
 * succeeds every write is skipped. The level methods format the message, optionally through
 * PLogger.buildMessage, then pass it to println(int, ...), which builds the line and hands it to
 * println(String). That method rolls the file over by deleting and reopening it once it reaches
 * the size limit.
 */
package com.mivaro.baseui.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.mivaro.baseui.utlis.AppUtil;
import com.mivaro.baseui.utlis.FileUtil;
import com.mivaro.baseui.utlis.SDCardUtil;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class FileLiveLogger implements ILogger {

	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;

	public static final String logsDirName = "logs";

	public static final String fileName = "app";
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; checked both when opening and before each write.
	 */
	private static final long LOG_FILE_MAX_SIZE = 1024 * 1024 * 5L;

	private Calendar calendar;
	/**
	 * Shared static formatter that prefixes each line with a bracketed date-time followed by a
	 * space.
	 */
	private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat(
			"[yyyy-MM-dd HH:mm:ss] ");
	/**
	 * Absolute path of the open log file, set only when open() creates the writer, so getPath()
	 * returns null before that.
	 */
	private String mPath;

	/**
	 * Path without the .log extension, reused to rebuild the file name when deleting during
	 * rollover.
	 */
	private String logPath;


	private FileWriter writer = null;
	private File file;
	private Context context;
	private String msg = new String();

	private String packageName;

	public FileLiveLogger(Context context) {
		this.context = context;
		calendar = Calendar.getInstance();
	}

	@Override
	public void close() {

		if (writer != null) {
			try {
				writer.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void d(String tag, String msg) {
		println(DEBUG, tag, msg);
	}

	@Override
	public void d(String tag, String msg, Object... args) {
		println(DEBUG, tag, PLogger.buildMessage(msg, args));
	}

	@Override
	public void e(String tag, String msg) {
		println(ERROR, tag, msg);
	}

	@Override
	public void e(String tag, String msg, Object... args) {
		println(ERROR, tag, PLogger.buildMessage(msg, args));
	}

	public String getPath() {
		return mPath;
	}

	@Override
	public void i(String tag, String msg) {
		println(INFO, tag, msg);
	}

	@Override
	public void i(String tag, String msg, Object... args) {
		println(INFO, tag, PLogger.buildMessage(msg, args));
	}

	@Override
	public void open() {

		// Each early return leaves writer null, so later println calls write nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return;
		}

		if (!SDCardUtil.detectAvailable() || context == null) {
			return;
		}

		// Falls back to the internal cache when getExternalCacheDir returns null.
		String rootPath = context.getExternalCacheDir() != null ? context
				.getExternalCacheDir().getAbsolutePath() : context
				.getCacheDir().getAbsolutePath();
		String logsDirPath = rootPath + File.separator + logsDirName;

		File logsDir = new File(logsDirPath);
		if (!logsDir.exists()) {

			logsDir.mkdirs();
		}

		PackageInfo pi = AppUtil.getPackageInfo(context);

		// Stored for the line prefix built in println(int, String, String).
		packageName = pi.packageName;

		if (!SDCardUtil.detectStorage(logsDirPath))
			return;

		try {

			logPath = logsDirPath + File.separator + fileName;
			this.file = new File(logPath + ".log");
			if (!file.exists()) {
				file.createNewFile();
			}

			// Once the log reaches the size limit, delete it and start over
			boolean isLarge = (file.length() >= LOG_FILE_MAX_SIZE);
			if (isLarge == false) {

				this.mPath = file.getAbsolutePath();
				// Opens in append mode, so lines from earlier sessions are kept until the size
				// limit is reached.
				this.writer = new FileWriter(mPath, true);
				System.out.println("已创建并打开直播日志文件");
			} else {
				FileUtil.deleteFile(logPath + ".log");
				// After the delete, the recursive call recreates an empty file, so it normally
				// takes the opening branch.
				open();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void println(int level, String tag, String msg) {
		// Each case yields a line such as "[D]|tag|package|msg"; ASSERT and unknown levels leave
		// the string empty.
		String log = "";
		switch (level) {

		case VERBOSE:
			log = "[V]" + "|" + tag + "|" + packageName + "|" + msg;
			break;
		case DEBUG:
			log = "[D]" + "|" + tag + "|" + packageName + "|" + msg;
			break;
		case INFO:
			log = "[I]" + "|" + tag + "|" + packageName + "|" + msg;
			break;
		case WARN:
			log = "[W]" + "|" + tag + "|" + packageName + "|" + msg;
			break;
		case ERROR:
			log = "[E]" + "|" + tag + "|" + packageName + "|" + msg;
			break;
		case ASSERT:
			break;
		}
		println(log);

	}

	public void println(String log) {

		if (writer != null) {
			try {

				// Size is checked before writing, so the file can pass the limit by up to the
				// length of the last line written.
				boolean isLarge = (file.length() >= LOG_FILE_MAX_SIZE);
				if (isLarge == false) {

					writer.write(TIMESTAMP_FMT.format(new Date()));
					writer.write(log);
					writer.write("\r\n");
					// Flushing after every line makes each entry reach the file immediately.
					writer.flush();
				} else {
					// Rollover: the full file is deleted and open() replaces the file and writer
					// fields.
					FileUtil.deleteFile(logPath + ".log");

					open();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void v(String tag, String msg) {
		println(VERBOSE, tag, msg);
	}

	@Override
	public void v(String tag, String msg, Object... args) {
		println(VERBOSE, tag, PLogger.buildMessage(msg, args));
	}

	@Override
	public void w(String tag, String msg) {
		println(WARN, tag, msg);
	}

	@Override
	public void w(String tag, String msg, Object... args) {
		println(WARN, tag, PLogger.buildMessage(msg, args));
	}
}
