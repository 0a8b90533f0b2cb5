/*
 * Static logging helper that forwards messages to the Android log, gated by static flags, and can
 * also append them to a rolling text file on external storage. LogSwitch gates verbose, debug,
 * info, warn and error; DEBUG_ERROR gates e; logEnabled gates je. When SAVE_TO_SD is true, e and
 * je also call storeLog. storeLog keeps the current file path in mLogPath across calls, and clears
 * it once the file reaches LOG_SIZE so that the next write starts a new timestamped file.
 */
package com.rennotec.manager.modulepublic.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    /**
     * Gates je only; the other methods check their own flags.
     */
    public static boolean logEnabled = true;
    /**
     * When true, e and je also append their output to the log file through storeLog.
     */
    private static boolean SAVE_TO_SD =false;
    public static boolean DEBUG = true;
    public static boolean IM_DEBUG = true;
    private static boolean DEBUG_ERROR = true;
    public static final String SAVE_LOG_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/Contoso/Log";
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes; storeLog rotates to a new file once a file reaches this
     * length.
     */
    private static final long LOG_SIZE = 1024 * 1024 * 5;
    /**
     * SimpleDateFormat is not thread-safe, so storeLog locks on this instance when it formats a
     * timestamp.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd_HH-mm-ss_SSS");
    /**
     * Path of the file now being appended to; null makes the next storeLog call build a new
     * timestamped name.
     */
    private static String mLogPath;
    public static boolean LogSwitch =true;

    private static final String TAG = "LogUtil";

    /**
     * Appends one timestamped entry, followed by blank lines, to the current log file; it returns
     * without writing if external storage is not mounted or the directory cannot be created.
     */
    public static void storeLog(String tag, String msg) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File dir = new File(SAVE_LOG_DIR_PATH);
        if (!dir.exists()) {
            boolean mkdir = dir.mkdirs();
            if (!mkdir) {
                Log.e(tag, "Failed to create directory " + SAVE_LOG_DIR_PATH);
                return;
            }
        }
        String dateStr = null;
        synchronized (dateFormat) {
            dateStr = dateFormat.format(System.currentTimeMillis());
        }
        // The name is built once and reused until rotation sets mLogPath back to null.
        if (mLogPath == null) {
            Date curDate = new Date();
            mLogPath = SAVE_LOG_DIR_PATH + "/" + "Logcat_" + dateFormat.format(curDate).toString() + ".txt";
        }
        File file = new File(mLogPath);
        boolean fileIsOK = false;
        if (!file.exists()) {
            try {
                // A failure here is only logged; the FileOutputStream below then surfaces any
                // remaining problem, and that is caught as well.
                file.createNewFile();
            } catch (IOException e) {
                je(TAG, e);
            }
        }
        try {
            // Append mode keeps the earlier entries in the same file.
            final FileOutputStream out = new FileOutputStream(file, true);
            PrintWriter pw = new PrintWriter(out);
            synchronized (dateFormat) {
                pw.println(dateStr + "  >>" + tag + "<<  " + msg);
                pw.println("\n");
            }
            pw.flush();
            pw.close();
            // start a new log file once the current one has grown too large
            long fileSize = file.length();
            // Size is checked after writing, so a file can pass LOG_SIZE by one entry before
            // rotation.
            fileIsOK = fileSize < LOG_SIZE;
            if (!fileIsOK) {
                mLogPath = null;
            }
        } catch (FileNotFoundException e) {
            je(TAG, e);
        } catch (Exception e) {
            je(TAG, e);
        }
    }

    /**
     * Writes at warning priority through Log.w, not Log.v.
     */
    public static void verbose(String tag, String msg) {
        if (LogSwitch)
            Log.w(tag, msg);
    }

    public static void debug(Object object, String msg) {
        // The tag is the object's simple class name; a null object logs nothing.
        if (LogSwitch &&object!=null)
            debug(object.getClass().getSimpleName(), msg);
    }

    public static void debug(String tag, String msg) {
        if (LogSwitch)
            Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (LogSwitch)
            Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (LogSwitch)
            Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (LogSwitch)
            Log.w(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        if (LogSwitch)
            Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (LogSwitch)
            Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        // Unlike the other methods, this is controlled by DEBUG_ERROR, not LogSwitch.
        if (DEBUG_ERROR) {
            Log.e(tag, msg);
            if (SAVE_TO_SD) {
                storeLog(tag, msg);
            }
        }
    }

    // keeps only the top stack frame
    private static Throwable filterThrowable(Throwable tr) {
        // Trims the trace to its first frame by mutating the given Throwable, so the caller's
        // exception keeps only that frame afterward.
        int length = 1;
        StackTraceElement[] newTrace = new StackTraceElement[length];
        System.arraycopy(tr.getStackTrace(), 0, newTrace, 0, length);
        tr.setStackTrace(newTrace);
        return tr;
    }


    /**
     * Derives a tag: a String argument is used as is, otherwise the last segment of the class name
     * is used (com.a.Foo gives "Foo"), and null gives "".
     */
    private static String getPureClassName(Object cls) {
        if (cls != null) {
            String name = cls.getClass().getName();
            if ("java.lang.String".equals(name)) {
                return cls.toString();
            }
            int index = name.lastIndexOf('.');
            if (index > 0) {
                return name.substring(index + 1);
            } else {
                return name;
            }
        }
        return "";
    }

    public static void je(Object cls, Throwable e) {
        // A null Throwable is ignored; the message text is empty and the trace carries the
        // content.
        if (logEnabled && e != null) {
            Log.e(getPureClassName(cls), "", filterThrowable(e));
            if (SAVE_TO_SD) {
                storeLog(getPureClassName(cls), Log.getStackTraceString(filterThrowable(e)));
            }

        }
    }
}
