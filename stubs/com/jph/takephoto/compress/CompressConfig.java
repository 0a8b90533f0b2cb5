// Stand-in for the TakePhoto library's CompressConfig (com.jph.takephoto.compress): how far a
// taken picture is compressed (largest size in bytes, longest side in pixels) and whether the
// camera's original file is kept.
package com.jph.takephoto.compress;

public class CompressConfig {
    private int mMaxSize = 100 * 1024;
    private int mMaxPixel = 1200;
    private boolean mEnableReserveRaw = true;

    public int getMaxSize() {
        return mMaxSize;
    }

    public int getMaxPixel() {
        return mMaxPixel;
    }

    public boolean isEnableReserveRaw() {
        return mEnableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig mConfig = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            mConfig.mMaxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            mConfig.mMaxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            mConfig.mEnableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return mConfig;
        }
    }
}
