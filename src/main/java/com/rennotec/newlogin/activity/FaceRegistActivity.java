/*
 * Registers a face by taking one photo with the system camera and uploading it with the person's
 * details. The camera writes straight into face.jpg in the external cache through a FileProvider
 * URI. onActivityResult then shows the picture and calls upload, which posts a multipart form with
 * OkHttp off the main thread. The callbacks pass a failure or an unparsable reply to showResult as
 * null. showResult switches to the UI thread to show a toast and, on errcode 0, closes the screen.
 * The camera opens as soon as the screen starts, and the button takes and uploads a new photo.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.common.URLConstants;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.utils.ToastU;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 人脸采集：拍一张正脸照片，和人员信息一起上传注册。
 * "bundle" 里的 cateWorkBeanEntity 给出 mobile 和 unitId（type 1 时 mobile 是登录用户的 id），
 * "type" 0 居民、1 当前登录用户，"org_id" 机构 id，"camera" 1 用前置摄像头、0 用后置。
 */
public class FaceRegistActivity extends BaseNmActivity implements View.OnClickListener {

    /**
     * Links takePicture to the matching check in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private Context mContext;
    ImageView back, face_image;
    TextView title;
    Button regist;
    CateWorkBeanEntity cateWorkBeanEntity;
    String org_id;
    int type, camera;
    /**
     * One fixed path is reused, so each new photo overwrites the previous one.
     */
    File file;

    @Override
    protected int bindLayout() {
        return R.layout.activity_face_regist;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        cateWorkBeanEntity = (CateWorkBeanEntity) getIntent().getBundleExtra("bundle").getSerializable("cateWorkBeanEntity");
        org_id = getIntent().getStringExtra("org_id");
        type = getIntent().getIntExtra("type", 0);
        // Both type and camera fall back to 0 when the caller leaves them out.
        camera = getIntent().getIntExtra("camera", 0);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("人脸采集");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        face_image = (ImageView) findViewById(R.id.face_image);
        regist = (Button) findViewById(R.id.regist);
        regist.setOnClickListener(this);
        file = new File(getExternalCacheDir(), "face.jpg");
    }

    @Override
    protected void initExtra() {
        // Opens the camera right away instead of waiting for a tap.
        takePicture();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.regist:
                takePicture();
                break;
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException unless this authority matches a provider
        // declared for the app that covers this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "com.rennotec.loveclassapp.fileprovider", file));
        // This is not a standard MediaStore extra, so a camera app may ignore it and open its
        // default camera.
        intent.putExtra("android.intent.extras.CAMERA_FACING", camera);
        // Lets the camera app write into the URI passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With EXTRA_OUTPUT set, the photo is in the file rather than in data, so data is not
        // read.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && file.exists()) {
            face_image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            upload();
        }
    }

    /**
     * 照片和人员信息以 multipart 表单提交到人脸注册接口
     */
    private void upload() {
        SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // mobile and unitId come from the passed entity and are sent as text through
        // String.valueOf. macId is whatever CommMothod.getMac returns.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("u", sharedPrefUtil.getString(CommonParam.USER_ID))
                .addFormDataPart("token", sharedPrefUtil.getString(CommonParam.USER_TOKEN))
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("mobile", String.valueOf(cateWorkBeanEntity.mobile))
                .addFormDataPart("unitId", String.valueOf(cateWorkBeanEntity.unitId))
                .addFormDataPart("orgId", String.valueOf(org_id))
                .addFormDataPart("macId", CommMothod.getMac())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(URLConstants.BASE_URL + URLConstants.PEOPLE_FACE_URL).post(body).build();
        // enqueue runs the call on an OkHttp background thread, so neither callback touches views
        // directly; both go through showResult.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseResult result = null;
                try {
                    // A JsonParseException, for example from an HTML error page, becomes null and
                    // is reported the same way as a network failure.
                    result = new Gson().fromJson(response.body().string(), BaseResult.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                showResult(result);
            }
        });
    }

    private void showResult(final BaseResult result) {
        // Toasts and finish() must run on the UI thread, but this method is called from the OkHttp
        // callback thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    ToastU.showShort(mContext, getResources().getString(R.string.no_re));
                    return;
                }
                ToastU.showShort(mContext, result.errmsg);
                // Only success closes the screen. On any error the screen stays open so the user
                // can tap the button and try again.
                if (result.errcode == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }
}
