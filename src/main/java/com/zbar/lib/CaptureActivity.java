/*
 * Scans codes with the phone camera. Once the preview surface exists, the camera is opened, set to
 * continuous focus when supported, turned 90 degrees and asked for a callback on every preview
 * frame. Each frame's luminance is rotated to match the display and handed to zxing. The first
 * decode ends the activity with the text and RESULT_OK; frames without a code are skipped. The
 * camera is released when the surface is destroyed, and the back button or a camera failure simply
 * finishes.
 */
package com.zbar.lib;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.ToastU;

/**
 * 手机摄像头扫码：预览帧交给 zxing 解码，解出的内容以 "codedContent" 返回调用页面（RESULT_OK）；
 * 没解出时继续等下一帧，返回键取消
 */
public class CaptureActivity extends BaseNmActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    /**
     * One reader serves every frame; it is reset after each attempt so no state carries over.
     */
    private MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected int bindLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        findViewById(R.id.capture_imageview_back).setOnClickListener(this);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none, which the catch below treats as a failure.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // onPreviewFrame sizes its buffer from this, which is why the callback is only set
            // afterwards.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            ToastU.showShort(this, "打开相机失败，请检查相机权限");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // The callback is cleared before stopping so no frame reaches onPreviewFrame after
            // release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 预览帧为 NV21，前 宽×高 个字节就是亮度；预览显示时顺时针转了 90°，亮度照样转过再交给 zxing
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        byte[] rotated = new byte[mPreviewSize.width * mPreviewSize.height];
        for (int y = 0; y < mPreviewSize.height; y++) {
            for (int x = 0; x < mPreviewSize.width; x++) {
                // Pixel (x, y) goes to row x, column height-1-y. With a 640x480 preview, (0, 0)
                // lands at index 479, the end of the first rotated row.
                rotated[x * mPreviewSize.height + mPreviewSize.height - 1 - y] = data[y * mPreviewSize.width + x];
            }
        }
        // Width and height are swapped for the rotated buffer, and the crop covers the whole
        // image.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, mPreviewSize.height, mPreviewSize.width,
                0, 0, mPreviewSize.height, mPreviewSize.width, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Callbacks stop at once so no second result is delivered while the activity finishes.
            camera.setPreviewCallback(null);
            Intent intent = new Intent();
            intent.putExtra("codedContent", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            //本帧没有码，等下一帧
        } finally {
            mReader.reset();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_imageview_back) {
            finish();
        }
    }
}
