/*
 * Runs the seller's "my" tab: it shows the name, address and cache size, opens the about, password
 * and score screens, clears the cache, checks for a new version and logs out. initView reads the
 * user id and token, sets the click listeners, shows the cache size and requests the user info.
 * resolveResultData forwards successful results to mHandler as messages: what 0 fills in the name
 * and address, and what 100 compares version codes. When the server version is newer, the handler
 * stores url, details and isUpdate and asks for storage permissions. Only after that does the
 * update dialog appear, and confirming it downloads from the stored url.
 */
package com.rennotec.shoperlogin.myfragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.AboutUserActivity;
import com.rennotec.newlogin.activity.FixPasswordActivity;
import com.rennotec.newlogin.activity.LoginMainActivity;
import com.rennotec.newlogin.entity.UpdataResult;
import com.rennotec.newlogin.params.UpdateApkParams;
import com.rennotec.shoperlogin.activity.ScoreDatailActivity;
import com.rennotec.shoperlogin.activity.ScoreTotalActivity;
import com.rennotec.shoperlogin.result.bean.MyData;
import com.rennotec.shoperlogin.result.params.MyInfoParams;
import com.rennotec.shoperlogin.result.result.MyResult;
import com.rennotec.utils.DataCleanManager;
import com.rennotec.utils.DownloadAPK;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ClearCacheDialog;
import com.rennotec.view.UpdataVersionDialog;

public class MyMainFragment extends BaseFragment implements View.OnClickListener,ClearCacheDialog.onButtonClick,
        UpdataVersionDialog.updatVersiononButtonClick{
    RelativeLayout about_us;
    RelativeLayout fix_password;
    LinearLayout score_detail;
    LinearLayout score_total;
    private RelativeLayout my_version;
    private RelativeLayout clear_cacah;
    Intent intent;
    Button exit;
    UpdataVersionDialog updataVersionDialog;
    ClearCacheDialog clearCacheDialog;
    private TextView title, cache_size;
    String string_info;
    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    /**
     * Storage permissions that are checked, and requested as one group, before the update dialog
     * is shown.
     */
    String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    /**
     * Download address, set by the handler's case 100 and later read by
     * showDownloadProgressDialog, so it stays unset until a version check finds a newer build.
     */
    String url;
    String details;
    /**
     * Update type passed to UpdataVersionDialog; it starts at 2 and is replaced by the server's
     * value whenever a newer version is found.
     */
    int isUpdate=2;
    /**
     * Last cache size text from DataCleanManager; onYestClick compares it to "0K" to skip a clear
     * when nothing is cached.
     */
    String cacheSize;

    TextView user_name;
    TextView address;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_shop_my_main;
    }

    @Override
    protected void initData() {
        // Reads the "info" argument stored by newInstance; initExtra puts it into the title view.
        string_info = getArguments().getString("info");
    }

    @Override
    protected void initExtra() {
        title.setText(string_info);
    }

    @Override
    protected void initView(View mView) {
        mContext = getActivity();
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        userId= sharedPrefUtil.getString(CommonParam.USER_ID);
        token= sharedPrefUtil.getString(ShopCommParams.TOKEN);
        title = (TextView) mView.findViewById(com.mivaro.R.id.title);
        about_us= (RelativeLayout) mView.findViewById(R.id.about_us);
        fix_password= (RelativeLayout) mView.findViewById(R.id.fix_password);
        my_version= (RelativeLayout) mView.findViewById(R.id.my_version_a);
        clear_cacah= (RelativeLayout) mView.findViewById(R.id.clear_cacah);
        cache_size= (TextView) mView.findViewById(R.id.cache_size);
        score_detail= (LinearLayout) mView.findViewById(R.id.score_detail);
        score_total= (LinearLayout) mView.findViewById(R.id.score_total);
        exit= (Button) mView.findViewById(R.id.exit);
        user_name= (TextView) mView.findViewById(R.id.user_name);
        address= (TextView) mView.findViewById(R.id.address);
        about_us.setOnClickListener(this);
        fix_password.setOnClickListener(this);
        my_version.setOnClickListener(this);
        clear_cacah.setOnClickListener(this);
        score_detail.setOnClickListener(this);
        score_total.setOnClickListener(this);
        exit.setOnClickListener(this);
        // The cache size appears at once, while the user info request runs and is shown later
        // through the handler's case 0; the stored user id is parsed as an int for that request.
        getTotalCacheSize();
        getData(Integer.valueOf(userId),token);

    }

    /**
     * Receives the server results posted by resolveResultData: what 100 carries version info and
     * what 0 carries user info.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:
                    UpdataResult.DataBean.VersonVoBean data= (UpdataResult.DataBean.VersonVoBean) msg.obj;
                    // An update is offered only when the server's version code is higher than the
                    // installed one. For example, installed 5 and server 6 stores the data and
                    // asks for permissions, while 6 and 6 shows the "already latest" toast.
                    if(SystemUtil.getLocalVersion(getActivity())
                            <data.getVersionCode()){
                      url=data.getDownloadUrl();
                        details=data.getDetails();
                        //判断是否能够更新
                        isUpdate=data.getIsUpdate();
                        getPression();
                    }else {
                        ToastU.showShort(mContext,"当前已是最新版本,无需更新");
                    }
                    break;
                case 0:
                     // The user info posted by resolveResultData supplies the title and the
                     // address shown under it.
                     MyData dataUserInfo= (MyData) msg.obj;
                    user_name.setText(dataUserInfo.title);
                    address.setText(dataUserInfo.gaodeaddress);


                    break;
                default:

                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_us:
                intent=new Intent(mContext,AboutUserActivity.class);
                startActivity(intent);
                break;
            case R.id.fix_password:
                intent=new Intent(mContext,FixPasswordActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.clear_cacah:
                clearCache();
                break;
            case R.id.score_detail:
                intent=new Intent(mContext,ScoreDatailActivity.class);
                startActivity(intent);
                break;
            case R.id.score_total:
                intent=new Intent(mContext,ScoreTotalActivity.class);
                startActivity(intent);
                break;
            case R.id.my_version_a:
                // The version check result comes back through resolveResultData as an
                // UpdataResult.
                sendRequest();
                break;
            //退出
            case R.id.exit:
                SharedPrefUtil.getInstance(mContext);
                // Logging out saves IS_KNOW as true, opens the login screen with "po" set to 1,
                // and finishes the hosting activity so the user cannot go back to this screen.
                sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW,true);
                intent=new Intent(mContext,LoginMainActivity.class);
                intent.putExtra("po",1);
                startActivity(intent);
                getActivity().finish();


        }
    }

    private void sendRequest() {
        UpdateApkParams updateApkParams=new UpdateApkParams();
        taskDataParam(updateApkParams);
    }

    @Override
    public void onYestClick() {
        clearCacheDialog.dismiss();
        // "0K" is the size text for an empty cache, so the clear is skipped and a toast says there
        // is nothing to remove.
        if (cacheSize.equals("0K")) {
            ToastU.showShort(mContext, "没有缓存可以清除");
            return;
        } else {
            //防止因为清除缓存而出现ANR
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clearing happens off the main thread, as the existing comment says, so that
                    // deleting files cannot block the UI.
                    DataCleanManager.clearAllCache(mContext.getApplicationContext());
                    // The fragment may have been detached while the cache was being cleared; with
                    // no activity, the toast and the size refresh are skipped.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastU.showShort(mContext, "清除缓存成功");
                            // Reads the size again so the label shows the result of the clear.
                            getTotalCacheSize();
                        }
                    });


                }
            }).start();

        }
    }

    /**
     * 清除缓存的dialog
     */
    private void clearCache() {
        clearCacheDialog = new ClearCacheDialog(mContext);
        clearCacheDialog.show();
        clearCacheDialog.setSetOnButtonClick(this);
    }

    @Override
    public void onNoClick() {
        clearCacheDialog.dismiss();
    }
    private void getData(int sellerId,String token) {
        MyInfoParams dateParams=new MyInfoParams(sellerId,token);
         taskDataParam(dateParams, true);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
         if(result instanceof UpdataResult){
             UpdataResult data= (UpdataResult) result;
             if(data.errcode==0){
                 Message message=new Message();
                 message.what=100;
                 // Only the version object is passed on; case 100 of the handler compares its
                 // version code.
                 message.obj=data.getData().getVersonVo();
                 mHandler.sendMessage(message);
              }else if(data.errcode==-100){
                 ShopCommData.showLogin(mContext,sharedPrefUtil);
             }else {
                 ToastU.showShort(mContext,data.errmsg);
             }
         }

        if(result instanceof MyResult){
             MyResult myData= (MyResult) result;
            if(myData.errcode==0){
                Message message=new Message();
                message.what=0;
                // The user info goes to case 0 of the handler, which fills in the name and
                // address.
                message.obj=myData.data;
                mHandler.sendMessage(message);
            }else if(myData.errcode==-100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else {
                ToastU.showShort(mContext,myData.errmsg);
            }
        }

    }

    @Override
    public void uponYestClick() {
        updataVersionDialog.dismiss();
        // Confirming the update closes the dialog and starts the download with its progress shown.
        showDownloadProgressDialog(mContext);
    }

    /**
     * 升级的dialog
     *
     * @param details 更新说明
     * @param isUpdate 更新类型
     */
    private void showDialog(String details,int isUpdate) {
        updataVersionDialog = new UpdataVersionDialog(mContext,details,"2",isUpdate);
        updataVersionDialog.setSetOnButtonClick(this);
        updataVersionDialog.show();
    }

    @Override
    public void uponNoClick() {
        updataVersionDialog.dismiss();

    }

    @Override
    public void uponDDClick() {
        updataVersionDialog.dismiss();
    }

    /**
     * Dialog callback that finishes the activity held in mContext.
     */
    @Override
    public void isUp() {
       ((Activity) mContext).finish();
    }

    private void showDownloadProgressDialog(Context mContext) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(false);
        // Progress runs from 0 to 100 in a horizontal bar, and the dialog cannot be cancelled, so
        // it stays up until DownloadAPK closes it.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // url comes from the handler's case 100, which must run before the dialog's confirm button
        // can be pressed.
        new DownloadAPK(progressDialog,mContext).execute(url);
    }

    public static MyMainFragment newInstance(String info) {
        Bundle args = new Bundle();
        MyMainFragment fragment = new MyMainFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    private void getTotalCacheSize() {
        try {
            // If reading the size throws, the stack trace is printed and the label keeps its
            // previous text.
            cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
            cache_size.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请动态权限
     */
    private void getPression(){
        // Below Android M, permissions are granted at install, so the update dialog is shown
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String str : permissions) {
                // If any of the permissions is missing, all of them are requested with code 101
                // and the method returns; the dialog then comes from onRequestPermissionsResult.
                if (getActivity().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 101);
                    return;
                }
            }
            showDialog(details,isUpdate);
        } else {
            showDialog(details,isUpdate);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // Only the first result, for WRITE_EXTERNAL_STORAGE, is checked; a denial shows a
            // toast and dismisses any update dialog already open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog(details,isUpdate);
            } else {
                ToastU.showShort(mContext,"读写权限被拒绝，无法更新apk");
                if (updataVersionDialog != null) {
                    updataVersionDialog.dismiss();
                }
            }
        }
    }
}
