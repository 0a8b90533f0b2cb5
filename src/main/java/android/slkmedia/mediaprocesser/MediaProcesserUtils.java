/*
 * Static helpers around two native calls and Android bitmap APIs. QTFastStart takes an input and
 * an output path, and GetCoverImage fills a caller-sized buffer at four bytes per pixel that
 * becomes an ARGB_8888 Bitmap, optionally saved as PNG. A native result counts as success only
 * when it equals 0. View capture reuses the same PNG writer.
 */
package android.slkmedia.mediaprocesser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaProcesserUtils
{
    static {
        System.loadLibrary("ffmpeg_pptv");
        System.loadLibrary("MediaStreamer");
    }

    private static native int QTFastStart(String input, String output);
    private static native int GetCoverImage(String input, int width, int height, int dataSize, ByteBuffer pData);

    public static boolean qtFastStart(String input, String output){
        return (QTFastStart(input, output) == 0);
    }

    public static Bitmap getCoverImage(String input, int width, int height){
        // Four bytes per ARGB_8888 pixel: a 320x240 cover needs 320*240*4 = 307200 bytes, exactly
        // what copyPixelsFromBuffer consumes.
        int dataSize = width * height * 4;
        ByteBuffer pData = ByteBuffer.allocate(dataSize);
        if( GetCoverImage(input, width, height, dataSize, pData) == 0 ){
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pData);
            return bitmap;
        }
        else{
            return null;
        }
    }

    /**
     * The caller owns pData and chooses dataSize; the result is true only when the native call
     * returns 0.
     */
    public static boolean getCoverImageData(String input, int width, int height, int dataSize, ByteBuffer pData){
        return (GetCoverImage(input, width, height, dataSize, pData) == 0);
    }

    public static boolean getCoverImageFile(String input, int width, int height, String output){
        // A null bitmap means the native call failed, so this returns false without touching the
        // output path.
        Bitmap bitmap = MediaProcesserUtils.getCoverImage(input, width, height);
        if(bitmap != null){
            return MediaProcesserUtils.saveBitmapToDisk(bitmap, output);
        }
        else{
            return false;
        }
    }

    public static Bitmap convertViewToBitmap(View view){
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static boolean saveBitmapToDisk(Bitmap bitmap, String filename){
        try {
            FileOutputStream out = new FileOutputStream(filename);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The bitmap is recycled only after a successful write, so callers must not draw it
            // after a true result.
            bitmap.recycle();
            return true;
        }
        catch (IOException pException) {
            return false;
        }
    }

    public static boolean convertViewToPNGImageFile(View view, String filename){
        Bitmap bitmap = MediaProcesserUtils.convertViewToBitmap(view);
        return MediaProcesserUtils.saveBitmapToDisk(bitmap, filename);
    }
}
