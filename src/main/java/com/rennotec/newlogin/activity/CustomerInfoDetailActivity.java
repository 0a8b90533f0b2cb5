/*
 * Shows one customer's details as a pull-to-refresh list, with a header view for the profile
 * fields and list rows taken from the detail result's castList. Each pull builds a
 * CustomerInfoDetailParams request through getData. Replies come back in resolveResultData, which
 * branches on the result type. A successful detail reply stores customerB and builds
 * call_back_cateWorkBeanEntity in updata, and the face, package, print and manual-code actions
 * read those fields. Score edits flow from EditScoreDialog through onYestClick and editScore, and
 * their outcome is posted to mHandler so handleMessage can update the shown score.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.CustomerInfoDtailListAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.bean.CustomerBean;
import com.rennotec.newlogin.entity.result.ClearPackageResult;
import com.rennotec.newlogin.entity.result.CustomerInfoDetailResult;
import com.rennotec.newlogin.entity.result.EditScoreResult;
import com.rennotec.newlogin.entity.result.HaseFaceResult;
import com.rennotec.newlogin.params.ClearPackageParams;
import com.rennotec.newlogin.params.CustomerInfoDetailEditScoreParams;
import com.rennotec.newlogin.params.CustomerInfoDetailParams;
import com.rennotec.newlogin.params.HasFaceJGet;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.NFCPermission;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.EditScoreDialog;
import com.rennotec.view.ISDevice;

public class CustomerInfoDetailActivity extends BaseRvActivity implements View.OnClickListener, EditScoreDialog.onButtonClick {
    /**
     * What codes read by handleMessage. E200 follows a successful score edit, E400 a successful
     * package clear and E500 a failed clear. Each shows msg.obj as a toast, and E200 also updates
     * the score text.
     */
    private static final int E500 = 500;   //失败

    private static final int E200 = 200;   //成功

    private static final int E400 = 400; //清除套餐

    /**
     * Inflated in initView and added to mWrapper in initExtra, so it must already exist when
     * initExtra runs.
     */
    private View mHeader;


    /**
     * Starts from the "customerId" extra, or -1 when that extra is absent. A successful detail
     * reply overwrites it with the server's customer id, which score edits and type "1" page loads
     * then use.
     */
    int customerId;

    TextView user_name;//用户名

    TextView true_name;//真实姓名

    TextView adress;//地址

    TextView suiji_car;//随机垃圾袋编号

    TextView has_goadl;//剩余积分
    TextView car_num;//垃圾袋编号
    ImageView image_no_data;


    Button bind_card;//绑定居民卡

    Button print_code;//打印二维码

    Button renLian;//人脸上传

    Button clear_package;//清除套餐

    Button edit;//修改积分

    Button bind_package;//绑定套餐

    ImageView back;

    LinearLayout qu_to;
    TextView iccNum;//居民卡号

    TextView title;

    /**
     * Read from shared preferences in initData and sent with every detail and score request.
     */
    String userId;
    Intent intent;
    String org_id;
    /**
     * Set only by updata after a successful detail load. Until then the card-binding paths in
     * onActivityResult and commint_ok do nothing.
     */
    CustomerBean customerB;
    EditScoreDialog mySelfDialog;
    ButtomDialogView buttomDialogView;
    LayoutInflater layoutInflater;
    View inflate;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel, dialog_phone_print, dialog_set_print, dialog_cancel_print;
    SharedPrefUtil sharedPrefUtil;
    public Context mContext;
    String token;
    /**
     * Set to 1 on pull-down and incremented on pull-up. In the detail result, an empty row list on
     * page 1 means the customer has no rows, while on later pages it means no more data.
     */
    int pageNum = 1;
    /**
     * The last score change accepted in the dialog. handleMessage adds it to the displayed score
     * when E200 arrives.
     */
    String ed_score;
    /**
     * Comes from the extra spelled "scanner_conect". When watch_type is "2", this scanned value,
     * with its commas removed, is the lookup key sent as serialNumber.
     */
    String scanner_connect;
    EditText ed_code_dialog;
    ImageView commint_ok;
    /**
     * A copy of selected customerB fields built in updata. It is passed to the package, print and
     * face screens and stays null until a detail load succeeds.
     */
    CateWorkBeanEntity call_back_cateWorkBeanEntity;
    /**
     * "1" looks the customer up by customerId and "2" by scanned serial. Any other value makes
     * both pull callbacks send no request.
     */
    String watch_type;
    TextView TVRenLian;

    @Override
    protected int bindLayout() {
        return R.layout.activity_customer_info_detail;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case E200:
                ToastU.showShort(mContext, String.valueOf(msg.obj));
                String trim = has_goadl.getText().toString().trim();
                // Parses the shown score and adds the accepted change, e.g. shown "120" and
                // ed_score "-20" give "100". Integer.valueOf throws on text that is not a plain
                // integer.
                has_goadl.setText(String.valueOf(Integer.valueOf(trim) + Integer.valueOf(ed_score)));
                if (mySelfDialog != null) {
                    mySelfDialog.dismiss();
                }
                break;
            case E400:
                ToastU.showShort(mContext, String.valueOf(msg.obj));
                break;
            case E500:
                ToastU.showShort(mContext, String.valueOf(msg.obj));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // Defaults to -1 so a missing extra can be told apart from a real id.
        customerId = intent.getIntExtra("customerId", -1);
        watch_type = intent.getStringExtra("watch_type");
        scanner_connect = intent.getStringExtra("scanner_conect");
        userId = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ID);
        org_id = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ORGANIZATION_ID);

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        mWrapper.addHeaderView(mHeader);
    }

    @Override
    protected void initPre(Bundle savedInstanceState) {
        super.initPre(savedInstanceState);
    }

    @Override
    protected void initView() {
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The token is read once here and then placed into every request's params.
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title.setText("用户详情信息");
        bind_card = (Button) findViewById(R.id.bind_card);
        print_code = (Button) findViewById(R.id.print_code);
        renLian = (Button) findViewById(R.id.renLian);
        bind_package = (Button) findViewById(R.id.bind_package);

        qu_to = (LinearLayout) findViewById(R.id.qu_to);

        //模拟头布局
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.activity_customer_info_detail_item, null);
        user_name = (TextView) mHeader.findViewById(R.id.user_name);
        true_name = (TextView) mHeader.findViewById(R.id.true_name);
        adress = (TextView) mHeader.findViewById(R.id.adress);

        suiji_car = (TextView) mHeader.findViewById(R.id.suiji_car);//绑定袋号

        has_goadl = (TextView) mHeader.findViewById(R.id.has_goadl);//当前积分

        TVRenLian = (TextView) mHeader.findViewById(R.id.tv_renlian);//人脸状态

        edit = (Button) findViewById(R.id.edit);//编辑

        clear_package = (Button) findViewById(R.id.clear_package);//清除套餐

        car_num = (TextView) mHeader.findViewById(R.id.car_num);//垃圾袋编号


        image_no_data = (ImageView) mHeader.findViewById(R.id.image_no_data);
        iccNum = (TextView) mHeader.findViewById(R.id.iccId); //居民卡编号


        initListener();
        // The adapter wraps the shared mData list, which the base class fills and
        // resolveResultData clears.
        mDataAdapter = new CustomerInfoDtailListAdapter(mContext, R.layout.layout_customer_item, mData);
    }

    private void initListener() {
        back.setOnClickListener(this);
        bind_card.setOnClickListener(this);
        print_code.setOnClickListener(this);
        clear_package.setOnClickListener(this);
        edit.setOnClickListener(this);
        renLian.setOnClickListener(this);
        bind_package.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 is used for every scanner launch, and code 50 is passed to
        // NFCPermission.getPro for NFC reading. Both paths deliver the code in the "codedContent"
        // extra.
        if ((requestCode == 9 || requestCode == 50)
                && data != null) {
            String scanResult = data.getStringExtra("codedContent");
            Log.e("绑定居民卡", "解码结果： \n" + scanResult);
            if (customerB != null && !TextUtils.isEmpty(scanResult)) {
                // Hands the read code to BindCustomerCarActivity and closes this screen. This path
                // sends cardNumber as car_num, while the typed-code path sends serialNumber.
                Intent intent = new Intent(this, BindCustomerCarActivity.class);
                intent.putExtra("customerId", customerB.id);
                intent.putExtra("car_num", customerB.cardNumber);
                intent.putExtra("scanner_conect", scanResult);
                intent.putExtra("getType", watch_type);
                startActivity(intent);
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Drops taps that FastClickLimitUtil reports as too quick, so a double tap cannot start
        // two screens or requests.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.renLian:
                if (call_back_cateWorkBeanEntity != null) {
                        // Asks the server whether a face is on file first. The HaseFaceResult
                        // branch of resolveResultData then opens either the viewer or the
                        // registration screen.
                        HasFaceJGet params = new HasFaceJGet(String.valueOf(call_back_cateWorkBeanEntity.id), 0);
                        taskDataParam(params);
                }
                break;
            case R.id.bind_card:
                showBottomDialog();
                break;
            case R.id.print_code:
                chosePrint();
                break;
            case R.id.bind_package:
                if (call_back_cateWorkBeanEntity != null) {
                    Intent intent = new Intent(mContext, BindPackageActivity.class);
                    intent.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                    startActivity(intent);
                }
                break;
            case R.id.clear_package:
                //清除套餐
                if (call_back_cateWorkBeanEntity == null) {
                    break;
                }
                // Opens ClearPackageActivity with the loaded customer's id. Nothing happens before
                // a detail load succeeds.
                Intent intent = new Intent();
                intent.putExtra("customerId", call_back_cateWorkBeanEntity.id);
                intent.setClass(mContext, ClearPackageActivity.class);
                startActivity(intent);
                break;
            case R.id.edit:
                showEditDialog();
                break;
            case R.id.capture_imageview_back:
                CustomerInfoDetailActivity.this.finish();
                break;
            case R.id.dialog_phone_scanner://手机扫描
                // This case and the ones below are for views inside buttomDialogView, the dialog
                // last built by showBottomDialog or chosePrint.
                buttomDialogView.dismiss();
                new ScannerUtils().startQrCode(mContext, 9);
                break;
            case R.id.dialog_set_scanner://内置扫描
                buttomDialogView.dismiss();
                // Picks the scanner screen from the device model. An exact NEW_PHONE_IS_PRINT
                // match opens ScannerActivity, and the old-device family (matched by contains or
                // equals) opens ScanActivity. An exact NEW_DEVICE match opens
                // NewDeviceScannerActivity; any other model gets a toast. Every launch uses code
                // 9, so onActivityResult treats all results the same way.
                if (SystemUtil.getSystemModel().equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    startActivityForResult(new Intent(mContext, ScannerActivity.class), 9);
                } else if (SystemUtil.getSystemModel().contains(CommonParam.OLD_DEVICE) || SystemUtil.getSystemModel().equals(CommonParam.OLD_DEVICE_A)
                        || SystemUtil.getSystemModel().contains(CommonParam.VERSION) || SystemUtil.getSystemModel().contains(CommonParam.N7)) {
                    //老设备
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent1, 9);
                } else if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent1, 9);
                } else {
                    ToastU.showShort(mContext, "该终端机不支持,扫描功能");
                }

                break;
            //NFC读取居民卡
            case R.id.ll_nfc:
                NFCPermission nfcPermission = new NFCPermission();
                // Code 50 is one of the two codes onActivityResult accepts.
                nfcPermission.getPro(mContext, 50, 1);
                buttomDialogView.dismiss();
                break;


            case R.id.commint_ok:
                buttomDialogView.dismiss();
                // Needs customerB, which is set only after a successful detail load. Before that a
                // submitted code is ignored.
                if (customerB == null) {
                    break;
                }
                // The typed code is trimmed, so input made only of spaces counts as empty and gets
                // the prompt toast.
                String trim = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    Intent intent1 = new Intent(this, BindCustomerCarActivity.class);
                    intent1.putExtra("customerId", customerB.id);
                    intent1.putExtra("car_num", customerB.serialNumber);
                    intent1.putExtra("scanner_conect", trim);
                    intent1.putExtra("getType", watch_type);
                    startActivity(intent1);
                    finish();
                } else {
                    ToastU.showShort(mContext, "请扫描或输入需要绑定的垃圾袋码");
                }
                break;
            case R.id.dialog_cancel://取消

                buttomDialogView.dismiss();
                break;
            case R.id.dialog_phone_print://手机打印
                buttomDialogView.dismiss();
                Intent intent2 = new Intent();
                // Sends the entity, which may still be null, with type "1". The built-in branches
                // below send "2" for NEW_DEVICE and "3" for NEW_PHONE_IS_PRINT.
                intent2.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                intent2.putExtra("type", "1");
                intent2.setClass(mContext, PrintUserInfoActivity.class);
                startActivity(intent2);
                break;
            case R.id.dialog_set_print://内置打印
                buttomDialogView.dismiss();
                String model = SystemUtil.getSystemModel();
                if (model.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent3 = new Intent();
                    intent3.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                    intent3.putExtra("type", "2");
                    intent3.setClass(mContext, PrintUserInfoActivity.class);
                    startActivity(intent3);

                } else if (model.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent3 = new Intent();
                    intent3.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                    intent3.putExtra("type", "3");
                    intent3.setClass(mContext, PrintUserInfoActivity.class);
                    startActivity(intent3);

                } else {
                    ToastU.showShort(mContext, "该终端机不支持,打印功能");
                }

                break;
            case R.id.dialog_print_cancel://打印取消

                buttomDialogView.dismiss();
                break;
        }
    }

    @Override
    public void onNoClick() {
        mySelfDialog.dismiss();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always restarts from the first page.
        pageNum = 1;
        // watch_type must be non-null, and for type "2" scanner_connect must be too, or these
        // calls throw.
        if (watch_type.equals("1")) {
            getData(customerId, "", userId, pageNum);
        } else if (watch_type.equals("2")) {
            if (scanner_connect.contains(",")) {
                // The comma-free value is stored back into the field, so later pages reuse it,
                // e.g. "12,34" becomes "1234".
                scanner_connect = scanner_connect.replaceAll(",", "");
            }
            getData(0, scanner_connect, userId, pageNum);
        }
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // pageNum is advanced before the request is built, so the next page is requested.
        pageNum++;
        if (watch_type.equals("1")) {
            getData(customerId, "", userId, pageNum);
        } else if (watch_type.equals("2")) {
            if (scanner_connect.contains(",")) {
                scanner_connect = scanner_connect.replaceAll(",", "");
            }
            getData(0, scanner_connect, userId, pageNum);
        }
    }

    @Override
    public void onRequestError(VolleyError e) {
        super.onRequestError(e);
        // When the error carries a tag2 code, 404 and 500 show their own messages and any other
        // code shows nothing. An error with no tag shows the no_re message.
        if (e.getTag2() != null) {
            int errorCode = Integer.valueOf((int) e.getTag2());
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
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the details reload after returning from any screen this one
        // starts.
        autoToRefresh();
    }

    @Override
    public void onYestClick(String score, String explain, int index) {
        ed_score = score;
        String trim = has_goadl.getText().toString().trim();
        int now_goal;
        int to_score;
        try {
            // Both the shown score and the typed change must parse as ints. A
            // NumberFormatException from either is caught below and shown as "invalid data".
            now_goal = Integer.valueOf(trim);
            to_score = Integer.valueOf(score);

            // to_score is already an int, so this test only excludes the two extreme int values.
            if (to_score > Integer.MIN_VALUE && to_score < Integer.MAX_VALUE) {

                // Blocks deductions larger than the current score and closes the dialog, e.g. now
                // 30 with change -50 gives -20.
                if (now_goal + to_score < 0) {
                    ToastU.showShort(mContext, "积分不足,无法扣除");
                    mySelfDialog.dismiss();
                    return;
                }

                // With no reason entered, the dialog stays open so the user can add one.
                if (TextUtils.isEmpty(explain)) {
                    ToastU.showShort(mContext, "请输入变更原因");
                } else {
                    editScore(score, customerId, userId, explain);
                    mySelfDialog.dismiss();
                }
            } else {
                ToastU.showShort(mContext, "请输入有效数据");
            }
        } catch (NumberFormatException e) {
            ToastU.showShort(mContext, "请输入有效数据");
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {

            if (result instanceof CustomerInfoDetailResult) {
                CustomerInfoDetailResult result1 = (CustomerInfoDetailResult) result;
                // 0 means success, -100 sends the user to login and -1 hides the header and shows
                // the empty view. Any other code changes nothing on screen.
                if (result1.errcode == 0) {
                    mHeader.setVisibility(View.VISIBLE);
                    // Non-empty rows go to requestBackOperate in the base class, which receives
                    // the page's list.
                    if (!CommUtil.isEmpty(result1.data.castList)) {
                        image_no_data.setVisibility(View.GONE);
                        requestBackOperate(result1.data.castList);
                    } else {
                        // An empty first page clears the shared list and notifies the adapter that
                        // is actually attached to the RecyclerView.
                        if (pageNum <= 1) {
                            image_no_data.setVisibility(View.VISIBLE);
                            mData.clear();
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                            // A new adapter is built but not attached to the RecyclerView here.
                            // The attached adapter is notified of the shared mData clear above.
                            mDataAdapter = new CustomerInfoDtailListAdapter(mContext, R.layout.layout_customer_item, mData);
                            mPullLayout.refreshComplete();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                    if (result1.data.customer != null) {
                        // The server's id replaces the starting value, so score edits target the
                        // loaded customer.
                        customerId = Integer.valueOf(result1.data.customer.id);
                        updata(result1.data.customer);
                    }
                } else if (result1.errcode == -100) {
                    mHeader.setVisibility(View.GONE);
                    qu_to.setVisibility(View.GONE);
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else if (result1.errcode == -1) {
                    mHeader.setVisibility(View.GONE);
                    setEmptyView();
                    qu_to.setVisibility(View.GONE);
                }
            } else if (result instanceof EditScoreResult) {
                EditScoreResult result1 = (EditScoreResult) result;
                // Success posts E200, which shows the message and adds the accepted change to the
                // score text.
                if (result1.errcode == 0) {
                    Message message = new Message();
                    message.what = E200;
                    message.obj = result1.errmsg;
                    mHandler.sendMessage(message);
                }
                if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.what = 300;
                    message.obj = result1.errmsg;
                    mHandler.sendMessage(message);
                }
            } else if (result instanceof ClearPackageResult) {
                // The outcome of a clear is only reported as a toast through E400 or E500. A -100
                // code opens the login prompt instead.
                ClearPackageResult result1 = (ClearPackageResult) result;
                if (result1.errcode == 0) {
                    Message message = new Message();
                    message.what = E400;
                    message.obj = result1.errmsg;
                    mHandler.sendMessage(message);
                } else if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.what = E500;
                    message.obj = result1.errmsg;
                    mHandler.sendMessage(message);
                }

            } else if (result instanceof HaseFaceResult) {
                HaseFaceResult hasefaceResult = (HaseFaceResult) result;
                // isHaveFace opens UserHeadActivity with the customer's ids and mobile. Otherwise
                // FaceRegistActivity receives the entity in a bundle along with org_id and camera
                // 0.
                if (hasefaceResult.errcode == 0) {
                    if (hasefaceResult.data.isHaveFace) {
                        //查看照片
                        Intent intent = new Intent(mContext, UserHeadActivity.class);
                        intent.putExtra("customerId", call_back_cateWorkBeanEntity.id);
                        intent.putExtra("unitId", call_back_cateWorkBeanEntity.unitId);
                        intent.putExtra("orgId", call_back_cateWorkBeanEntity.org_id);
                        intent.putExtra("mobile", call_back_cateWorkBeanEntity.mobile);
                        startActivity(intent);


                    } else {
                        //拍照上传
                        Intent intent = new Intent(mContext, FaceRegistActivity.class);
                        Bundle budle = new Bundle();
                        budle.putSerializable("cateWorkBeanEntity", call_back_cateWorkBeanEntity);
                        intent.putExtra("bundle", budle);
                        intent.putExtra("org_id", org_id);
                        intent.putExtra("camera", 0);
                        startActivity(intent);
                    }
                } else if (hasefaceResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, hasefaceResult.errmsg);
                }
            }
        }

    }

    private void showEditDialog() {
        // A new dialog is built on each tap and this activity is registered for both of its
        // buttons, so onYestClick and onNoClick always act on the latest one.
        mySelfDialog = new EditScoreDialog(mContext);
        mySelfDialog.setSetOnButtonClick(this);
        mySelfDialog.show();
    }

    private void clearPackager() {
        // Builds a clear-package request for the current customerId. The ClearPackageResult branch
        // of resolveResultData handles the reply.
        mParams = new ClearPackageParams(
                customerId,
                userId,
                token
        );
        taskData(mParams, false);
    }

    private void editScore(String score, int customerId, String userId, String explain) {
        // Checks the reason again, so a direct call with an empty explanation sends no request.
        if (!TextUtils.isEmpty(explain)) {
            mParams = new CustomerInfoDetailEditScoreParams(
                    customerId,
                    score,
                    userId,
                    explain,
                    token,
                    CommMothod.getMac()
            );
            taskData(mParams, false);
        } else {
            ToastU.showShort(mContext, "请输入变更原因");
        }
    }


    /**
     * Callers pass either a real id with an empty serialNumber (type "1") or 0 with the scanned
     * serial (type "2").
     */
    private void getData(int customerId, String serialNumber, String userId, int pageNum) {
        mParams = new CustomerInfoDetailParams(
                customerId,
                serialNumber,
                userId,
                pageNum,
                token);
        taskData(mParams, false);
    }


    /**
     * Keeps the customer for later card binding and copies the fields other screens read into a
     * fresh entity. It then fills the header views.
     */
    private void updata(CustomerBean customerB) {
        this.customerB = customerB;
        call_back_cateWorkBeanEntity = new CateWorkBeanEntity();
        call_back_cateWorkBeanEntity.username = customerB.username;
        call_back_cateWorkBeanEntity.mobile = customerB.mobile;
        call_back_cateWorkBeanEntity.score = customerB.score;
        call_back_cateWorkBeanEntity.address = customerB.address;
        call_back_cateWorkBeanEntity.nick = customerB.nick;
        call_back_cateWorkBeanEntity.id = customerB.id;
        call_back_cateWorkBeanEntity.serialNumber = customerB.serialNumber;
        call_back_cateWorkBeanEntity.provinceName = customerB.provinceName;
        call_back_cateWorkBeanEntity.cityName = customerB.cityName;
        call_back_cateWorkBeanEntity.areaName = customerB.areaName;
        call_back_cateWorkBeanEntity.unitName = customerB.unitName;
        user_name.setText(customerB.username);
        true_name.setText(customerB.nick);
        // Joins the region parts and address with no separators. Java string concatenation writes
        // any null part as "null".
        adress.setText(customerB.provinceName + customerB.cityName + customerB.areaName + customerB.unitName + customerB.address);
        suiji_car.setText(customerB.serialNumber);
        // handleMessage later parses this text back to an int when a score edit succeeds.
        has_goadl.setText(customerB.score + "");
        iccNum.setText(customerB.iccId);
        // Face status comes only from whether faceId is empty.
        if (!TextUtils.isEmpty(customerB.faceId)) {
            TVRenLian.setText("已采集");
        } else {
            TVRenLian.setText("暂未采集");
        }
    }


    /**
     * 绑定打印
     */
    private void chosePrint() {
        // Each call builds a new dialog and replaces buttomDialogView. showBottomDialog writes the
        // same field, so the dismiss calls in onClick act on whichever dialog was opened last.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.print_dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);

        dialog_phone_print = (TextView) inflate.findViewById(R.id.dialog_phone_print);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_print = (TextView) inflate.findViewById(R.id.dialog_set_print);
        dialog_cancel_print = (TextView) inflate.findViewById(R.id.dialog_print_cancel);

        // The built-in print option appears only when ISDevice.getDeviceType() is true. onClick
        // then narrows the choice further by model.
        if (ISDevice.getDeviceType()) {
            dialog_set_print.setVisibility(View.VISIBLE);
        } else {
            dialog_set_print.setVisibility(View.GONE);
        }

        buttomDialogView.show();
        dialog_phone_print.setOnClickListener(this);
        dialog_set_print.setOnClickListener(this);
        dialog_cancel_print.setOnClickListener(this);
    }

    /**
     * 绑定居民卡
     */
    private void showBottomDialog() {

        // Builds the card-binding dialog fresh on each call, with phone scan, built-in scan, NFC
        // and a typed-code field.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);

        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        LinearLayout is_input = (LinearLayout) inflate.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        // The submit icon is shown only while the field has text. Both callbacks apply the same
        // rule.
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });
        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        // The NFC option is shown and wired to onClick only when the device reports the NFC system
        // feature.
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            ll_nfc.setVisibility(View.VISIBLE);
            ll_nfc.setOnClickListener(this);
        } else {
            ll_nfc.setVisibility(View.GONE);
        }

        //如果是new设备的话,显示内置扫描
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }

        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }


}
