// Stand-in for the TakePhoto library's TakePhotoImpl (com.jph.takephoto.app): starts the system
// camera (into the given file) or the system gallery for a result; onActivityResult turns that
// result into TImages, compressed to the CompressConfig when one is set, and hands them to
// takeSuccess (takeCancel when the user backed out).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x3C01;
    private static final int REQUEST_PICK = 0x3C02;

    private final TContextWrap mContextWrap;
    private final TakeResultListener mListener;
    private Uri mOutPutUri;
    private int mLimit = 1;
    private CompressConfig mCompressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mContextWrap = TContextWrap.of(activity);
        mListener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        mContextWrap = TContextWrap.of(fragment);
        mListener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        mOutPutUri = outPutUri;
        startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), REQUEST_CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        mLimit = limit;
        startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1), REQUEST_PICK);
    }

    private void startForResult(Intent intent, int requestCode) {
        if (mContextWrap.getFragment() != null) {
            mContextWrap.getFragment().startActivityForResult(intent, requestCode);
        } else {
            mContextWrap.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored in this stub; TakePhoto shows a progress dialog while it
        // compresses when it is true.
        mCompressConfig = config;
    }

    /** The system gallery is used and pictures are taken as they come, so the options change nothing. */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", mOutPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                images.add(compress(new TImage(mOutPutUri.getPath()), true));
            } else {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && i < mLimit; i++) {
                        images.add(compress(new TImage(pathOf(clip.getItemAt(i).getUri())), false));
                    }
                } else if (data.getData() != null) {
                    images.add(compress(new TImage(pathOf(data.getData())), false));
                }
            }
        } catch (IOException e) {
            mListener.takeFail(TResult.of(images), "图片读取失败");
            return;
        }
        if (images.isEmpty()) {
            mListener.takeCancel();
        } else {
            mListener.takeSuccess(TResult.of(images));
        }
    }

    /** A gallery picture as a file: its own path, or a copy in the cache for a content Uri. */
    private String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = mContextWrap.getActivity();
        File file = new File(context.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    /**
     * Scales the picture down to maxPixel on its longest side and lowers the JPEG quality until it
     * fits maxSize bytes. A picture that can't be decoded is used as it is.
     */
    private TImage compress(TImage image, boolean fromCamera) throws IOException {
        if (mCompressConfig == null) {
            return image;
        }
        String path = image.getOriginalPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        while (mCompressConfig.getMaxPixel() > 0 && longest / options.inSampleSize > mCompressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return image;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > mCompressConfig.getMaxSize() && quality > 10);
        File file = new File(mContextWrap.getActivity().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        if (fromCamera && !mCompressConfig.isEnableReserveRaw()) {
            new File(path).delete();
        }
        image.setCompressPath(file.getPath());
        return image;
    }
}
