/*
 * Binds a camera to a board code. The user scans or types the board code, enters the camera's
 * serial number and verification code, and the bind button submits all three. Scanning first asks
 * for the camera permission through XXPermissions; once it is granted, CaptureActivity is started
 * for a result under request code 52, and the decoded text lands in the board-code field. The bind
 * request carries the user id and token read when the view was built. resolveResultData closes the
 * screen on success or routes a -100 reply to the login prompt.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.VideoJpOST;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.zbar.lib.CaptureActivity;

import java.util.List;

public class AppVideoActivity extends BaseNmActivity implements View.OnClickListener {


    Button bind;
    ImageView capture_imageview_back, scanner_ico;
    TextView title,scanner_tv, camera_num,camera_code;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;

    /**
     * Read once in initView, so later changes in shared preferences are not seen by this screen.
     */
    String userId, token;

    @Override
    protected int bindLayout() {
        return R.layout.layout_app_video;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId=sharedPrefUtil.getString(CommonParam.USER_ID);
        token=sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        scanner_tv = findViewById(R.id.scanner_tv);
        camera_num = findViewById(R.id.camera_num);
        camera_code = findViewById(R.id.camera_code);
        scanner_ico = findViewById(R.id.scanner_ico);
        bind = findViewById(R.id.bind);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("绑定摄像头");
        capture_imageview_back.setOnClickListener(this);
        bind.setOnClickListener(this);
        scanner_ico.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 52 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                scanner_tv.setText(result);
            } else {
                ToastU.showShort(getContext(), "扫描失败");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.scanner_ico://点击扫一扫按钮
                startQrCode(mContext, 52);
                break;
            case R.id.bind:
                getData();
                break;
        }
    }



    private void getData() {
        // Fields are checked in screen order: board code, then serial number, then verification
        // code. The first one that is empty after trimming stops the request with its own toast,
        // and the trimmed values are what get sent.
        if (TextUtils.isEmpty(scanner_tv.getText().toString().trim())) {
            ToastU.showShort(mContext, "请扫描或输入主板码");
            return;
        }
        if (TextUtils.isEmpty(camera_num.getText().toString().trim())) {
            ToastU.showShort(mContext, "请输入摄像头序列号");
            return;
        }
        if (TextUtils.isEmpty(camera_code.getText().toString().trim())) {
            ToastU.showShort(mContext, "请输入摄像头验证码");
            return;
        }
        taskDataParams(new VideoJpOST(scanner_tv.getText().toString().trim(),
                camera_num.getText().toString().trim(),camera_code.getText().toString().trim(),
                token,userId), true);
    }


    /**
     * Scanning always goes through the permission request first; the scanner opens only from the
     * permission callback.
     */
    public void startQrCode(Context mContext, int reCode) {
        requestPermission(mContext, reCode);
    }

    public void requestPermission(final Context mContext, final int reCode) {
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The scanner opens only when isAll is true; otherwise a toast says some
                        // permissions were not granted and nothing is started.
                        if (isAll) {
                            setPhoneCapter(mContext, reCode);
                        } else {
                            ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent refusal, in which case the user is sent to the
                        // app's permission settings; otherwise only a failure toast appears.
                        if (quick) {
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });
    }

    /*
*设置打开摄像头
* */
    @SuppressLint("WrongConstant")
    public void setPhoneCapter(Context mContext, int reCode) {
        // reCode comes back as requestCode in onActivityResult, so it must stay 52 for the scanned
        // text to be read.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(intent, reCode);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        BaseResult mResult;

        if (result instanceof BaseResult) {
            mResult = (BaseResult) result;
            if (mResult.errcode == 0) {
                ToastU.showShort(mContext,mResult.errmsg);
                finish();
            }else if (mResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext,mResult.errmsg);
            }

        }
    }


}
