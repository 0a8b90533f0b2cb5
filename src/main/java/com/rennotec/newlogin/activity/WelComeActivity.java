/*
 * Runs the launch screen: it loads a banner through a guide request, shows an agreement dialog
 * until that is accepted, may check for a newer APK, and otherwise routes to the guide, a main
 * screen or the login screen. Stored flags read in initView choose the path: IS_KNOW gates the
 * agreement dialog, isTishi_UPDATA skips the update check, and IS_FASE sends a first launch to
 * GuidleActivity. Network replies arrive in resolveResultData or onRequestError, and dialog
 * buttons post handler messages whose case 1 ends in isLogin. The isUpdateRequesting flag lets a
 * failed update request still move on to routing, while a failed banner request does not.
 */
package com.rennotec.newlogin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.UpdataResult;
import com.rennotec.newlogin.entity.result.GuideResult;
import com.rennotec.newlogin.params.GuideJGet;
import com.rennotec.newlogin.params.UpdateApkParams;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;
import com.rennotec.utils.DownloadAPK;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.UpdataVersionDialog;
import com.rennotec.view.XieYiDialog;

/**
 * 欢迎页面
 */

public class WelComeActivity extends BaseNmActivity implements UpdataVersionDialog.updatVersiononButtonClick,XieYiDialog.onButtonClick {

    private Context mContext;
    private long exitTime = 0;
    boolean isKnow=false;
    XieYiDialog biaoJDialog;
    /**
     * Loaded from IS_FASE; while false, isLogin opens the guide screen and then stores true so
     * that this happens only once.
     */
    boolean isFirst = false;
    boolean isTishiUpdate=false;
    TextView title;
    ImageView image;
    SharedPrefUtil sharedPrefUtil;
    String url;
    String details;
    /**
     * Passed to the update dialog as its tip argument; it is overwritten from the version reply
     * before getPression can show the dialog.
     */
    int isUpdate=2;
    /**
     * True while the version request is pending; onRequestError checks it so that only a failed
     * update request, not a failed banner request, continues to isLogin.
     */
    boolean isUpdateRequesting=false;
    /**
     * Checked one by one before the update dialog; the whole array is requested under code 101,
     * which onRequestPermissionsResult matches.
     */
    String [] permissions={"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.MOUNT_UNMOUNT_FILESYSTEMS"};


    @Override
    protected int bindLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        isFirst = sharedPrefUtil.getBoolean(CommonParam.IS_FASE);
        isTishiUpdate = sharedPrefUtil.getBoolean(CommonParam.isTishi_UPDATA);
        isKnow = sharedPrefUtil.getBoolean(CommonParam.IS_KNOW);

        title = (TextView) findViewById(R.id.log_log);
        image = (ImageView) findViewById(com.mivaro.R.id.image);
        // The banner request is sent on every launch, whichever branch follows; its reply fills
        // title and image in resolveResultData.
        taskDataParam(new GuideJGet(3));
        // Until the agreement is accepted, routing waits for the dialog's buttons; after that the
        // update check runs only while isTishi_UPDATA has not been set.
        if(isKnow){
            if(!isTishiUpdate){
                sendRequest();
                Log.e("tag","sendRequest");
            }else{
                isLogin();
            }

        }else{
            setXieYi();
        }
    }
    /**
     * On API 23 and later, the first permission not yet granted triggers a request for the whole
     * array and returns, so the dialog waits for onRequestPermissionsResult; otherwise the update
     * dialog opens at once with details and isUpdate from the version reply.
     */
    private void getPression() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int hasWriteStoragePermission = checkSelfPermission(permission);
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 101);
                    return;
                }
            }
        }
        showDialog(details, isUpdate);
    }
    /**
     * Marks the update request as pending before handing it to taskDataParam; a null return counts
     * as no request sent, so the flag is cleared and routing continues without waiting for a
     * reply.
     */
    private void sendRequest() {

        isUpdateRequesting=true;
        UpdateApkParams updateApkParams=new UpdateApkParams();
        if (taskDataParam(updateApkParams) == null) {
            isUpdateRequesting=false;
            isLogin();
        }
    }
    /**
     * 根据首次启动和登录状态跳转页面
     */
    private void isLogin() {

        // Branch order matters: the first-launch check wins even when auto login is on, and every
        // branch finishes this activity.
        if (!isFirst) {
            sharedPrefUtil.saveBoolean(CommonParam.IS_FASE, true);
            Intent intent = new Intent();
            intent.setClass(mContext, GuidleActivity.class);
            startActivity(intent);
            finish();
        } else if (CommonParam.isAutoLogin) {

            String user_id = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ID);
            // A stored login type of 0 opens MainActivity and 1 opens ShoperMainTabActivity; any
            // other value except -1 starts nothing but still finishes. A missing type (-1) or an
            // empty user id falls back to LoginMainActivity with po set to 0.
            int islotype = SharedPrefUtil.getInstance(mContext).getInt(CommonParam.ISLOGINTYPE, -1);

            Log.e("user_id", user_id + "");

            if (!TextUtils.isEmpty(user_id)) {
                if (islotype != -1) {
                    if (islotype == 0) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                    } else if (islotype == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShoperMainTabActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("po", 0);
                    intent.setClass(mContext, LoginMainActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("po", 0);
                intent.setClass(mContext, LoginMainActivity.class);
                startActivity(intent);
            }

            finish();
        } else {

            Intent intent = new Intent();
            intent.putExtra("po", 0);
            intent.setClass(mContext, LoginMainActivity.class);
            startActivity(intent);

            finish();
        }
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; a denial shows a toast and skips the update,
        // going straight to routing.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog(details, isUpdate);
            } else {
                ToastU.showShort(mContext, "读写权限被拒绝，无法更新apk");
                isLogin();
            }
        }
    }

    private void setXieYi(){
        biaoJDialog = new XieYiDialog(mContext, "#07c160", 1);
        biaoJDialog.show();
        biaoJDialog.setSetOnButtonClick(this);
    }

    private void showDialog(String details, int tip) {
        updataVersionDialog = new UpdataVersionDialog(mContext, details, "1", tip);
        updataVersionDialog.setSetOnButtonClick(this);
        updataVersionDialog.show();
    }


    /**
     * Created anew by each showDialog call; the button callbacks below dismiss the instance shown
     * last.
     */
    UpdataVersionDialog updataVersionDialog;


    @Override
    public void uponYestClick() {
        // Yes dismisses the dialog and starts the download from the url taken from the version
        // reply.
        updataVersionDialog.dismiss();
        showDownloadProgressDialog(mContext);
    }

    @Override
    public void isUp() {
        // Closes the launch screen without routing anywhere.
        finish();
    }


    //更新操作

    private void showDownloadProgressDialog(Context context) {
        // A horizontal, non-cancelable dialog with a maximum of 100 is handed to DownloadAPK, and
        // execute starts it with the stored download url.
        ProgressDialog downLoadDialog = new ProgressDialog(context);
        downLoadDialog.setTitle("提示");
        downLoadDialog.setMessage("正在下载...");
        downLoadDialog.setIndeterminate(false);
        downLoadDialog.setMax(100);
        downLoadDialog.setCancelable(false);
        downLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downLoadDialog.show();
        DownloadAPK downloadAPK = new DownloadAPK(downLoadDialog,mContext);
        downloadAPK.execute(url);
    }

    @Override
    public void uponDDClick() {
        // Posted as message 2 so that the handler first stores the skip flag and then re-posts
        // message 1 to route.
        updataVersionDialog.dismiss();
        Message message = new Message();
        message.what = 2;
        mHandler.sendMessage(message);

    }

    @Override
    public void uponNoClick() {
        // Message 1 routes through isLogin without storing the skip flag, so the version check is
        // not suppressed on later launches.
        updataVersionDialog.dismiss();
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 1:
                isLogin();

                break;
            case 2:
                //说明不更新
                sharedPrefUtil.saveBoolean(CommonParam.isTishi_UPDATA, true);
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
                break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit the process: a first press at t=5000 with exitTime
        // 0 only shows a toast and records 5000, and a second at t=6500 finishes and calls
        // System.exit; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                ToastU.showShort(this,"再按一次退出程序");
                exitTime = System.currentTimeMillis();

            } else {
                this.finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof UpdataResult) {
            final UpdataResult result1 = (UpdataResult) result;
            // Clearing the flag first stops a later error from being taken as a failure of this
            // request.
            isUpdateRequesting=false;
            if (result1.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新操作
                        UpdataResult.DataBean.VersonVoBean versonVo = result1.getData().getVersonVo();
                        // Only a strictly higher server version code starts the update path, e.g.
                        // local 5 against server 6; an equal or lower code goes straight to
                        // isLogin.
                        if (SystemUtil.getLocalVersion(mContext) < versonVo.getVersionCode()) {
                            url = versonVo.getDownloadUrl();
                            details = versonVo.getDetails();
                            isUpdate = versonVo.getIsUpdate();
                            getPression();
                            Log.e("tag","getPression");
                        } else {
                            isLogin();
                        }
                    }
                });
            } else {
                // A non-zero errcode shows the server's errmsg and then routes through message 1.
                ToastU.showShort(mContext, result1.errmsg);
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }else if(result instanceof GuideResult){
            final GuideResult  guideResult=(GuideResult) result;
            if(guideResult.errcode==0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first banner entry supplies the text and the Glide-loaded image; an
                        // empty list, a null first entry or a non-zero errcode fall back to the
                        // fixed title and R.drawable.png_mainpic.
                        if(!CommUtil.isEmpty(guideResult.data.adsHomeList)){
                           if(guideResult.data.adsHomeList.get(0)!=null){
                               title.setText(guideResult.data.adsHomeList.get(0).content);
                               Glide.with(WelComeActivity.this).load(guideResult.data.adsHomeList.get(0).url)
                                       .into(image);
                           }else{
                               title.setText("分类管家");
                               image.setImageDrawable(getResources().getDrawable(R.drawable.png_mainpic));
                           }
                        }else{
                            title.setText("分类管家");
                            image.setImageDrawable(getResources().getDrawable(R.drawable.png_mainpic));
                        }

                    }
                });
            }else{
                title.setText("分类管家");
                image.setImageDrawable(getResources().getDrawable(R.drawable.png_mainpic));
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // getTag2 holds a status code: 404 and 500 get their own toasts, other codes get none, and
        // a missing code shows the no_re message.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((int) error.getTag2());


            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));

            }

        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));

        }
        // Routing continues only when the update request was pending and the error's tag is not
        // the GuideJGet class name, so a failed banner request never calls isLogin by itself.
        if (isUpdateRequesting && !GuideJGet.class.getName().equals(error.getTag())) {
            isUpdateRequesting=false;
            isLogin();
        }
    }

    @Override
    public void onNoClick() {
        // Declining stores IS_KNOW as false and closes the screen, so the agreement dialog appears
        // again on the next launch.
        sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW,false);
        biaoJDialog.dismiss();
        finish();
    }

    @Override
    public void onYestClick() {
        // Accepting stores IS_KNOW and then continues the same way as initView's accepted branch.
        sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW,true);
        biaoJDialog.dismiss();
        if(!isTishiUpdate){
            sendRequest();
        }else{
            isLogin();
        }

    }
}
