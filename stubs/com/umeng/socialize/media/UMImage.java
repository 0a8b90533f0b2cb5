// Stand-in for Umeng share's UMImage: an image to share (resource, URL/path, bytes or file) and its thumb.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, byte[] bytes) {
        source = bytes;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
