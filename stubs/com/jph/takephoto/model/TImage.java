// Stand-in for the TakePhoto library's TImage (com.jph.takephoto.model): one taken picture, its
// original file and its compressed file (the original while not compressed).
package com.jph.takephoto.model;

public class TImage {
    private final String mOriginalPath;
    private String mCompressPath;

    public TImage(String path) {
        mOriginalPath = path;
        mCompressPath = path;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public void setCompressPath(String compressPath) {
        mCompressPath = compressPath;
    }

    @Override
    public String toString() {
        return "TImage{originalPath='" + mOriginalPath + "', compressPath='" + mCompressPath + "'}";
    }
}
