/*
 * Small file helpers that turn a failure into a neutral result: a size of 0, or a write that is
 * logged and skipped.
 */
package android.slkmedia.mediaplayerwidget.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /** 0 for a null or missing file. */
    public static long getFileSize(File file) {
        return file == null || !file.exists() ? 0 : file.length();
    }

    /** Failures are logged and dropped. */
    public static void appendWriteStringToFile(String path, String content) {
        FileWriter writer = null;
        try {
            // true opens the file in append mode and creates it if absent.
            writer = new FileWriter(path, true);
            writer.write(content);
        } catch (IOException e) {
            Log.e("FileUtils", "append " + path + ": " + e);
        } finally {
            // Close errors are ignored; the outcome of the write is already decided by this point.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
