/*
 * Singleton append-only log file. init picks the directory, creating it if needed, and write
 * appends one timestamped line per call, opening and closing the file each time.
 */
package com.ixraren.measure.util;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 测速日志文件：init给出的目录下的measure_speed.log，每行前加时间
 */
public class ApplogManager {

    private static final ApplogManager INSTANCE = new ApplogManager();

    private File mLogFile;

    public static ApplogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String dir) {
        File folder = new File(dir);
        // If the folder is missing and mkdirs fails, the previous file is kept; if that was null,
        // writes stay no-ops.
        if (folder.isDirectory() || folder.mkdirs()) {
            mLogFile = new File(folder, "measure_speed.log");
        }
    }

    public synchronized void write(String msg) {
        if (mLogFile == null) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(mLogFile, true);
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + msg + "\n");
        } catch (Exception e) {
            // A failed write turns off file logging until init is called again.
            mLogFile = null;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
