/*
 * Writes a Bitmap as JPEG or raw bytes to a file path, and can ask the media scanner to index a
 * saved file. Both save methods return false for null input or an IOException (after printing the
 * stack trace). They close the stream in finally through close, which swallows its own
 * IOException.
 */
package com.mivaro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件保存
 */
public class FileUtil {

    /**
     * 保存图片为 jpg
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            // Quality 100 is the JPEG maximum. The result is whatever compress reports, and the
            // path's extension is not checked.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 保存字节数据（如 gif）
     */
    public static boolean saveByte(byte[] data, String filePath) {
        if (data == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            // Bytes are written as-is, so a gif keeps its format. An empty array produces an empty
            // file and returns true.
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 通知相册扫描新图片
     */
    public static void galleryAddPic(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scanner receives the path as a file Uri built from filePath.
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * Accepts null, for the case where FileOutputStream's constructor threw before the stream was
     * assigned.
     */
    private static void close(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
