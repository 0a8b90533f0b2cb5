// Stand-in for the TakePhoto library's TResult (com.jph.takephoto.model): the pictures of one
// take or pick.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> mImages;

    private TResult(ArrayList<TImage> images) {
        mImages = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return mImages;
    }
}
