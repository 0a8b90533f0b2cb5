/*
 * Runs the "我的" (mine) page: it shows the saved user name and organization, and routes every tap
 * on the page and on its bottom dialog through the single onClick switch. Tapping device_xunjian
 * or device_qingyun sets the shared field type to 1 or 2 and opens a bottom dialog. From that
 * dialog, a camera scan, a device scanner or a typed code ends in JumpOnActivity with route 0 or
 * 38. The version check runs sendRequest, then resolveResultData, then mHandler message 100, then
 * the version comparison, the storage permission check (getPression) and UpdataVersionDialog, and
 * uponYestClick finally starts the APK download. Cache clearing goes from ClearManagerCacheDialog
 * to onYestClick, which wipes the cache on a worker thread and refreshes the size label on the UI
 * thread.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.AboutUserActivity;
import com.rennotec.newlogin.activity.AdminFixPassword;
import com.rennotec.newlogin.activity.ClearAndMoveActivity;
import com.rennotec.newlogin.activity.DeviceNewActivity;
import com.rennotec.newlogin.activity.FaceRegistActivity;
import com.rennotec.newlogin.activity.LoginMainActivity;
import com.rennotec.newlogin.activity.MyCarActivity;
import com.rennotec.newlogin.activity.NewHomeReBackActivity;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.newlogin.activity.UserHeadActivity;
import com.rennotec.newlogin.entity.UpdataResult;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.result.HaseFaceResult;
import com.rennotec.newlogin.params.HasFaceJGet;
import com.rennotec.newlogin.params.UpdateApkParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.DataCleanManager;
import com.rennotec.utils.DownloadAPK;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ClearManagerCacheDialog;
import com.rennotec.view.ISDevice;
import com.rennotec.view.UpdataVersionDialog;
import com.zbar.lib.CaptureActivity;

import java.util.List;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, ClearManagerCacheDialog.onButtonClick
        , UpdataVersionDialog.updatVersiononButtonClick {
    /**
     * Starts at 2 and is overwritten by the server's isUpdate value in mHandler before it is
     * passed on to UpdataVersionDialog.
     */
    int isUpdate = 2;
    LinearLayout face_shibie;
    LinearLayout device_qingyun;
    LinearLayout device_xunjian;
    LinearLayout door_back;
    EditText ed_code_dialog;
    /**
     * getPression checks these before showing the update dialog, and asks for them with request
     * code 101, which onRequestPermissionsResult matches.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };
    ClearManagerCacheDialog clearCacheDialog;
    /**
     * Filled in by mHandler when a newer version is reported, and read by uponYestClick to start
     * the download.
     */
    String downloadUrl;
    UpdataVersionDialog updataVersionDialog;
    private RelativeLayout about_us;
    private Context mContext;
    SharedPrefUtil mInstance;
    String user_id;
    String user_name;
    /**
     * Holds the text last read from DataCleanManager; onYestClick compares it with "0K" to decide
     * whether anything is left to clear.
     */
    String cacheSize;
    private TextView cache_size;
    private RelativeLayout clear_cacah;
    private TextView user_name_string;
    private TextView org_name;

    private LinearLayout my_car;


    private RelativeLayout my_version;


    private RelativeLayout my_exit;


    /**
     * Update notes from the server, shown as the dialog text in showDialog.
     */
    String details;

    //fregment暴露公共方法将info值传到页面上
    public static MyFragment newInstance(String info) {
        // Stores the passed value under the key "info" in the fragment arguments.
        Bundle args = new Bundle();
        args.putString("info", info);
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {

        // Reads the user name, id and organization name from SharedPrefUtil into the labels, so
        // the views looked up in initView must already be assigned. user_id is kept for the
        // face-record query in getData.
        mContext = getActivity();
        mInstance = SharedPrefUtil.getInstance(mContext);

        user_name = mInstance.getString(CommonParam.USER_NAME);
        user_id = mInstance.getString(CommonParam.USER_ID);
        user_name_string.setText(user_name);
        org_name.setText(mInstance.getString(CommonParam.USER_ORGANIZATION_NAME));


    }

    @Override
    protected void initExtra() {

    }

    private TextView title;
    LinearLayout back_color;
    View title_line;

    private RelativeLayout fix_password;

    @Override
    protected void initView(View view) {
        // Looks up every view this page uses, hides the back arrow and title divider, and paints
        // the title bar, then registers listeners and fills the cache-size label.
        back = (ImageView) view.findViewById(R.id.capture_imageview_back);
        back.setVisibility(View.GONE);
        title = (TextView) view.findViewById(com.mivaro.R.id.title);
        title.setText("我的");
        back_color = view.findViewById(R.id.back_color);
        back_color.setBackgroundColor(getResources().getColor(R.color.gree_home_1));
        title.setTextColor(getResources().getColor(R.color.white));

        title_line = view.findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);
        my_car = (LinearLayout) view.findViewById(R.id.my_car);
        my_version = (RelativeLayout) view.findViewById(R.id.my_version);
        my_exit = (RelativeLayout) view.findViewById(R.id.my_exit);
        user_name_string = (TextView) view.findViewById(R.id.user_name);
        org_name = (TextView) view.findViewById(R.id.org_name);
        about_us = (RelativeLayout) view.findViewById(R.id.about_us);
        fix_password = (RelativeLayout) view.findViewById(R.id.fix_password);
        clear_cacah = (RelativeLayout) view.findViewById(R.id.clear_cacah);
        cache_size = (TextView) view.findViewById(R.id.cache_size);

        device_xunjian = (LinearLayout) view.findViewById(R.id.device_xunjian);
        device_qingyun = (LinearLayout) view.findViewById(R.id.device_qingyun);
        face_shibie = (LinearLayout) view.findViewById(R.id.face_shibie);
        door_back = (LinearLayout) view.findViewById(R.id.door_back);

        onClick();
        getTotalCacheSize();//获取当前缓存大小
    }

    /**
     * Registers this fragment as the listener for the page rows only; the bottom-dialog buttons
     * are registered again in showBottomDialog each time a new dialog is built.
     */
    private void onClick() {
        my_car.setOnClickListener(this);
        my_version.setOnClickListener(this);
        my_exit.setOnClickListener(this);
        about_us.setOnClickListener(this);
        fix_password.setOnClickListener(this);
        clear_cacah.setOnClickListener(this);

        device_xunjian.setOnClickListener(this);
        device_qingyun.setOnClickListener(this);
        face_shibie.setOnClickListener(this);
        door_back.setOnClickListener(this);


    }
    /**
     * Selects the scan route: 0 until a row is tapped, 1 after device_xunjian (request code 0) and
     * 2 after device_qingyun (request code 38). While it is 0, none of the dialog branches starts
     * anything.
     */
    int type = 0;
    @Override
    public void isUp() {
        ((Activity) mContext).finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is passed through unchanged, so the code used to launch the scanner (0
        // or 38) picks the target screen in JumpOnActivity.
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否有数据返回
        if (resultCode == Activity.RESULT_OK) {
            // Cancelled or failed scans are ignored here, and an empty "codedContent" only shows a
            // toast.
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                JumpOnActivity(requestCode, result);
            } else {
                ToastU.showShort(getContext(), "扫描失败");
            }
        }
    }

    /**
     * Maps a route code to a screen: 0 opens DeviceNewActivity with extra "deviceId", 38 opens
     * ClearAndMoveActivity with extra "contentId", and any other code does nothing. For example,
     * typing "A1" after tapping device_qingyun gives jumpParams("A1"), then JumpOnActivity(38,
     * "A1"), which opens ClearAndMoveActivity with contentId "A1".
     */
    private void JumpOnActivity(int res, String values) {
        String scanerResultData = values;
        Log.e("扫描结果1", "传值后： " + "\n" + scanerResultData);

        Intent intent = new Intent();
        switch (res) {
            case 0:
                intent.putExtra("deviceId", scanerResultData);
                intent.setClass(getActivity(), DeviceNewActivity.class);
                startActivity(intent);
                break;
            case 38:
                intent.putExtra("contentId", scanerResultData);
                intent.setClass(getActivity(), ClearAndMoveActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickLimitUtil reports as too fast (window argument 1000) are dropped
        // before any case runs, including the dialog buttons.
        if (FastClickLimitUtil.isFastClick(1000)) {
            return;
        }

        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.score:
                ToastU.showShort(mContext, "积分报表");
                break;
            case R.id.dialog_phone_scanner:
                // The camera route only asks for the camera permission and opens CaptureActivity
                // once it is granted. The dialog is dismissed right away, whatever the permission
                // outcome.
                if (type == 1) {
                    startQrCode(getActivity(), 0);
                } else if (type == 2) {
                    startQrCode(getActivity(), 38);

                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // The first matching model test wins. An exact match with NEW_PHONE_IS_PRINT uses
                // ScannerActivity. Containing OLD_DEVICE, equal to OLD_DEVICE_A, or containing
                // VERSION or N7 uses ScanActivity. An exact match with NEW_DEVICE uses
                // NewDeviceScannerActivity. Any other model gets the no-scanner toast.
                String systemModel = SystemUtil.getSystemModel();
                Log.e("systemModel", systemModel);
                if (type == 1) {

                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent1 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent1, 0);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 0);

                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent1, 0);


                    } else {
                        ToastU.showShort(getActivity(), getActivity().getResources().getString(R.string.no_scanner));
                    }

                    buttomDialogView.dismiss();

                } else if (type == 2) {

                    // Same model tests as the type 1 branch, but every scanner is started with
                    // request code 38, so the result goes to ClearAndMoveActivity.
                    if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        Intent intent1 = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(intent1, 38);
                    } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ScanActivity.class);
                        startActivityForResult(intent1, 38);

                    } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), NewDeviceScannerActivity.class);
                        startActivityForResult(intent1, 38);


                    } else {
                        ToastU.showShort(getActivity(), getResources().getString(R.string.no_scanner));
                    }

                    buttomDialogView.dismiss();
                }


                break;

            case R.id.commint_ok:
                //直接输入的值
                buttomDialogView.dismiss();
                // The typed code is trimmed first, so input made only of spaces counts as empty
                // and gets the prompt toast instead of a jump.
                String code = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    jumpParams(code);
                } else {
                    ToastU.showShort(mContext, "请输入或扫描值");
                }
                buttomDialogView.dismiss();
                break;

            case R.id.dialog_cancel:
                //取消
                buttomDialogView.dismiss();
                break;

            case R.id.my_car:
                intent.setClass(mContext, MyCarActivity.class);
                startActivity(intent);
                break;
            case R.id.device_xunjian:
                // Setting type before building the dialog fixes which request code the dialog's
                // buttons will use.
                type = 1;
                showBottomDialog();
                break;
            case R.id.device_qingyun:
                type = 2;
                showBottomDialog();
                break;
            case R.id.face_shibie:
                // Asks the server whether the user already has a face record; the answer arrives
                // in resolveResultData.
                getData();
                break;
            case R.id.door_back:
                intent.setClass(getActivity(), NewHomeReBackActivity.class);
                intent.putExtra("TAG", "0");
                intent.putExtra(CommonParam.HOME_REBACK, CommonParam.HOME_REBACK);
                startActivity(intent);
                break;
            case R.id.clear_cacah:
                // The saved "address" string is blanked as soon as the row is tapped, before the
                // user confirms or cancels the clear dialog.
                SharedPrefUtil.getInstance(mContext).saveString("address", "");
                clearCache();


                break;

            case R.id.my_version:
                // The reply comes back as an UpdataResult in resolveResultData, or as an error in
                // onRequestError.
                sendRequest();
                break;

            case R.id.fix_password:
                startActivity(new Intent(mContext, AdminFixPassword.class));
                break;

            case R.id.about_us:
                startActivity(new Intent(mContext, AboutUserActivity.class));
                break;

            case R.id.my_exit:
                // The stored user id is parsed as an integer to name the push alias removed on
                // logout.
                String reslut = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ID);
                JPushInterface.deleteAlias(getContext(), Integer.valueOf(reslut));

                // The IS_FASE flag is written after clearing the preferences so that it survives
                // the wipe. The login screen is opened with "po" set to 0 and the host activity is
                // finished.
                mInstance.clearSharedPreferences();
                mInstance.saveBoolean(CommonParam.IS_FASE, true);
                Intent intent1 = new Intent(mContext, LoginMainActivity.class);
                intent1.putExtra("po", 0);
                startActivity(intent1);
                getActivity().finish();

                break;
        }
    }

    @SuppressLint("WrongConstant")
    public void setPhoneCapter(Context context, int requestCode) {
        //调用照相框 开始照相
        Intent intent2 = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent2, requestCode);
    }

    /**
     * 显示清除缓存对话框
     */
    private void clearCache() {
        // A new dialog is built on each tap, and this fragment receives its onYestClick and
        // onNoClick callbacks.
        clearCacheDialog = new ClearManagerCacheDialog(mContext);
        clearCacheDialog.show();
        clearCacheDialog.setSetOnButtonClick(this);

    }

    /**
     * get data
     */
    private void getData() {
        // Sends HasFaceJGet with the stored user id and 1, with the false flag passed through to
        // the base class request helper.
        taskDataParams(new HasFaceJGet(user_id, 1), false);
    }

    /**
     * If DataCleanManager throws, the stack trace is printed and the label and cacheSize keep
     * their previous values.
     */
    private void getTotalCacheSize() {
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
            cache_size.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);

        // tag2 carries the HTTP status as an Integer. Only 404 and 500 get their own toast; other
        // codes show nothing, and a missing tag shows the generic no-network text.
        if (error.getTag2() != null) {
            Integer errorCode = (Integer) error.getTag2();
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);

        // For update replies, errcode 0 forwards the version record to mHandler as message 100,
        // and any other code shows errmsg.
        if (data instanceof UpdataResult) {
            UpdataResult laboratoryResult = (UpdataResult) data;

            if (laboratoryResult.errcode == 0) {
                Message message = new Message();
                message.what = 100;
                message.obj = laboratoryResult.getData().getVersonVo();
                mHandler.sendMessage(message);
            } else {
                ToastU.showShort(mContext, laboratoryResult.errmsg);
            }

        } else if (data instanceof HaseFaceResult) {
            HaseFaceResult results = (HaseFaceResult) data;
            if (results.errcode == 0) {
                // A user who already has a face record opens UserHeadActivity with type 1.
                // Otherwise FaceRegistActivity is opened with an entity whose mobile is the stored
                // user id and whose unitId is 0, bundled together with the organization id.
                if (results.data.isHaveFace) {
                    startActivity(new Intent(mContext, UserHeadActivity.class).putExtra("type", 1));
                } else {
                    CateWorkBeanEntity cateWorkBeanEntity = new CateWorkBeanEntity();
                    cateWorkBeanEntity.mobile = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ID);
                    cateWorkBeanEntity.unitId = 0;
                    Intent intent = new Intent(mContext, FaceRegistActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cateWorkBeanEntity", cateWorkBeanEntity);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("type", 1);
                    intent.putExtra("camera", 1);
                    intent.putExtra("org_id", SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ORGANIZATION_ID));
                    mContext.startActivity(intent);

                }
            } else {
                ToastU.showShort(mContext, results.errmsg);
            }
        }

    }

    /**
     * Only forwards to requestPermission; the camera opens from the permission callback.
     */
    public void startQrCode(Context context, int requestCode) {
        requestPermission(context, requestCode);

    }

    /**
     * Created without a Looper argument, so messages run on the thread that builds the fragment.
     * In case 100, a local versionCode of 5 against a server versionCode of 6 stores the URL,
     * details and isUpdate and continues to getPression; equal or higher local versions only show
     * the up-to-date toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 100:

                    UpdataResult.DataBean.VersonVoBean versonVo = (UpdataResult.DataBean.VersonVoBean) msg.obj;

                    int localVersion = SystemUtil.getLocalVersion(getActivity());
                    int locallVersion = versonVo.getVersionCode();
                    if (localVersion < locallVersion) {
                        downloadUrl = versonVo.getDownloadUrl();
                        details = versonVo.getDetails();
                        isUpdate = versonVo.getIsUpdate();
                        getPression();
                    } else {
                        ToastU.showShort(mContext, "当前已是最新版本,无需更新");
                    }
                    break;
            }
        }
    };
    /**
     * Rebuilt by each showBottomDialog call, and dismissed by the dialog cases in onClick.
     */
    ButtomDialogView buttomDialogView;
    View inflate;
    LayoutInflater layoutInflater;
    TextView dialog_phone_scann;
    TextView dialog_set_scann;
    TextView dialog_cancel;
    ImageView commint_ok;
    TextView most_action;
    View most_action_line;
    private ImageView back;


    //显示bottomDialog
    private void showBottomDialog() {
        layoutInflater = LayoutInflater.from(getActivity());
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(getActivity(), inflate, true, true);
        //点击扫描二维码
        dialog_phone_scann = inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);

        //设备自带扫描
        dialog_set_scann = inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        //最多
        most_action = inflate.findViewById(R.id.most_action_aa);
        most_action_line = inflate.findViewById(R.id.most_action_line);
        most_action.setVisibility(View.GONE);
        most_action_line.setVisibility(View.GONE);
        //直接输入
        LinearLayout is_input = inflate.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = inflate.findViewById(R.id.ed_code);
        commint_ok = inflate.findViewById(R.id.commint_ok);
        LinearLayout ll_nfc = inflate.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }

        // Both callbacks apply the same rule: the confirm button is visible only while the field
        // holds text. Until the first edit, its visibility comes from the layout.
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });


        buttomDialogView.show();
        // All four buttons use this fragment's onClick, which tells them apart by view id and
        // reads type to choose the route.
        dialog_phone_scann.setOnClickListener(this);

        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

    private void jumpParams(String values) {
        // With type 0, neither branch runs, so a typed code only dismisses the dialog.
        if (type == 1) {
            JumpOnActivity(0, values);
        } else if (type == 2) {
            JumpOnActivity(38, values);
        }
    }

    public void requestPermission(Context context, int requestCode) {
        // Asks for the camera permission through XXPermissions. A full grant opens
        // CaptureActivity, a partial grant only toasts, and a permanent denial (quick true) toasts
        // and then opens the app's permission settings.
        XXPermissions
                .with(((Activity) context))
                .permission(Permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            setPhoneCapter(context, requestCode);
                        } else {
                            ToastU.showShort(context, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastU.showShort(context, "被永久拒绝授权，请手动授予权限");
                            //如果是被拒绝的，就进入"应用详情"中去进行权限授权
                            XXPermissions.gotoPermissionSettings(context);
                        } else {
                            ToastU.showShort(context, "获取权限失败");
                        }
                    }
                });

    }


    private void sendRequest() {
        // Needs no arguments; the base class taskDataParam sends it, and the reply is handled in
        // resolveResultData.
        taskDataParam(new UpdateApkParams());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 from getPression is handled here, and only the first grant result
        // decides whether the update dialog appears.
        if (requestCode == 101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog(details, isUpdate);
            } else {
                ToastU.showShort(mContext, "读写权限被拒绝，无法更新apk");
            }
        }
    }


    private void getPression() {
        // On Android 6.0 and above, the first missing permission triggers a request for the whole
        // array and a return; the dialog then waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String str : permissions) {
                if (getActivity().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 101);
                    return;
                }
            }
        }
        // With every permission held (below Android 6.0 they are granted at install time), the
        // dialog is shown directly.
        showDialog(details, isUpdate);
    }

    private void showDialog(String version, int isUpdate) {

        // The update details go in as the dialog's version text, with the fixed "2" and the
        // server's isUpdate value. This fragment receives the button callbacks.
        updataVersionDialog = new UpdataVersionDialog(mContext, version, "2", isUpdate);
        updataVersionDialog.setSetOnButtonClick(MyFragment.this);
        updataVersionDialog.show();

    }

    @Override
    public void onYestClick() {

        // The clear dialog is dismissed first. When the last read size was "0K", only a toast is
        // shown and no thread starts.
        clearCacheDialog.dismiss();
        if (cacheSize.equals("0K")) {
            ToastU.showShort(mContext, "没有缓存可以清除");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Clearing runs off the UI thread. If the fragment is detached by then,
                // getActivity() returns null and the toast and label refresh are skipped.
                DataCleanManager.clearAllCache(mContext.getApplicationContext());
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastU.showShort(mContext, "清除缓存成功");
                        // The size is read again after clearing, so the label shows what is left.
                        getTotalCacheSize();
                    }
                });


            }
        }).start();


    }

    @Override
    public void onNoClick() {

        clearCacheDialog.dismiss();


    }

    @Override
    public void uponYestClick() {

        // Starts the download from the downloadUrl saved by mHandler.
        updataVersionDialog.dismiss();
        showDownloadProgressDialog(mContext, downloadUrl);

    }

    @Override
    public void uponDDClick() {

        updataVersionDialog.dismiss();
        // Records the user's choice under isTishi_UPDATA in the shared preferences.
        mInstance.saveBoolean(CommonParam.isTishi_UPDATA, true);

    }

    @Override
    public void uponNoClick() {

        updataVersionDialog.dismiss();
    }

    private void showDownloadProgressDialog(Context context, String url) {

        // A horizontal progress dialog from 0 to 100 that the user cannot cancel. DownloadAPK
        // receives it together with the URL and drives the progress.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("正在下载...");
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
        new DownloadAPK(dialog, mContext).execute(url);
    }

}
