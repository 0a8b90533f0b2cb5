// Stand-in for the TakePhoto library's TakePhotoOptions (com.jph.takephoto.model): the picking
// options the screens set (own gallery, rotation correction); the stand-in TakePhotoImpl uses the
// system gallery and takes pictures as they come.
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean mWithOwnGallery;
    private boolean mCorrectImage;

    public static class Builder {
        private final TakePhotoOptions mOptions = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            mOptions.mWithOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            mOptions.mCorrectImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return mOptions;
        }
    }
}
