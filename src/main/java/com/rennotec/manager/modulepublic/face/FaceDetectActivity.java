package com.rennotec.manager.modulepublic.face;

import android.app.Activity;

/**
 * 人脸识别
 */
public class FaceDetectActivity extends Activity {
}
