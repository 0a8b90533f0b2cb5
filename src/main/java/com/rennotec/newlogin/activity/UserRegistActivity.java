/*
 * Collects a resident registration form (phone, SMS code, real name, sex, community, address,
 * usage scene and an optional resident card number), checks it and submits it to the server. On
 * start it reads the user id, organization id and token from shared preferences and requests the
 * community list. Every network reply reaches resolveResultData, which turns it into a Handler
 * message by code: 100 community list, 300 scene list, 400 error text, 500 success. handleMessage
 * then acts on that message. The card number can be typed, scanned or read by NFC, and type_nfc
 * records whether NFC was the last source chosen.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.SceneListBean;
import com.rennotec.newlogin.entity.bean.SexBean;
import com.rennotec.newlogin.entity.result.SendPhoneResult;
import com.rennotec.newlogin.entity.result.UserRegistResult;
import com.rennotec.newlogin.entity.result.result.GetAreResult;
import com.rennotec.newlogin.entity.result.result.SceneListResult;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;
import com.rennotec.newlogin.params.GetAreParams;
import com.rennotec.newlogin.params.SceneListParams;
import com.rennotec.newlogin.params.SendPhone1Params;
import com.rennotec.newlogin.params.UserRegitsParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.CountDownTimerUtils;
import com.rennotec.utils.IsMobileNum;
import com.rennotec.utils.NFCPermission;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class UserRegistActivity extends BaseNmActivity implements View.OnClickListener{


    /**
     * Form inputs; their text is copied into the string_* fields by getContent, which the register
     * path reads instead of the views.
     */
    private EditText user_name,user_phone,ed_code,ed_true_name,user_car_num,ed_lou,ed_shi,ed_danyuan,ed_ceng;
    TextView title;
    private TextView send_code,chose_changjing,chose_aer;
    private Button cancel,regist;
    ImageView capture_imageview_back;
    RadioGroup radioGroup;

    RadioButton nan_button,nv_button;
    /**
     * user_id, org_id and token are loaded once in initData and sent with each request; the
     * string_* values are only as fresh as the last getContent call.
     */
    String string_title,user_id,org_id,token,string_user_name,string_user_phone,string_ed_code,string_true_name,string_user_car_num;
    String string_ed_lou,string_chose_aer,string_chose_changjing;
    /**
     * Raw NFC reply, commas included; submitted in place of the displayed card text when type_nfc
     * is 1.
     */
    String nfc_content;
    Intent intent;
    CountDownTimerUtils mCountDownTimerUtils;
    SharedPrefUtil sharedPrefUtil;
    private Context mContext;
    /**
     * Community list copied from a code-100 message; stays null until a non-empty list arrives,
     * and the community field refuses to open the search screen until then.
     */
    private List<UnitList> lists;
    private ImageButton scanner;
    /**
     * sex_id 0 means no sex chosen and blocks registration; qu_id comes back from the community
     * search (request code 1); changjing_id is set by the scene picker.
     */
    int sex_id,qu_id,changjing_id;

    //弹出窗口
    LayoutInflater layoutInflater;
    /**
     * Bottom dialog and its views are rebuilt on every showBottomDialog call, so these always
     * refer to the most recently opened dialog.
     */
    ButtomDialogView buttomDialogView;
    View inflate;
    TextView dialog_phone_scann,dialog_set_scann,dialog_cancel;
    //用于区分点击扫描类型
    int type_nfc =0;

    @Override
    protected int bindLayout() {
        // Pans the window so the focused field stays visible above the keyboard rather than
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_user_regist;
    }

    /**
     * Binds the views, wires the listeners and builds the countdown for the send-code button; runs
     * before initData, which depends on mContext set here.
     */
    @Override
    protected void initView() {
        mContext =this;
        title=(TextView)findViewById(com.mivaro.R.id.title);
        capture_imageview_back=(ImageView)findViewById(R.id.capture_imageview_back);
        send_code=(TextView)findViewById(R.id.send_code);
        user_name=(EditText)findViewById(R.id.user_name);
        user_phone=(EditText)findViewById(R.id.user_phone);
        ed_code=(EditText)findViewById(R.id.ed_code);
        ed_true_name=(EditText)findViewById(R.id.ed_true_name);
        user_car_num=(EditText)findViewById(R.id.user_car_num);
        scanner=(ImageButton)findViewById(R.id.scanner_bt) ;
        // Only the scanner button is wired here; the other form views are wired in initListener
        // and the dialog views in showBottomDialog.
        scanner.setOnClickListener(this);
        chose_aer=(TextView)findViewById(R.id.chose_aer);
        ed_lou=(EditText)findViewById(R.id.ed_lou);
        radioGroup=(RadioGroup) findViewById(R.id.radio_group);
        nan_button=(RadioButton)findViewById(R.id.nan);
        nv_button=(RadioButton)findViewById(R.id.nv);
        // Maps the checked radio id to sex_id; any other id, such as -1 after the selection is
        // cleared, resets it to 0, which the register check rejects.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (nan_button.getId()==checkId){
                    //性别ID   1 男  ，2 女
                    sex_id=1;
                }else if (nv_button.getId()==checkId){
                    sex_id=2;
                }else {
                    sex_id=0;
                }
            }
        });
        chose_changjing=(TextView)findViewById(R.id.chose_changjing);
        cancel=(Button)findViewById(R.id.cancel);
        regist=(Button)findViewById(R.id.regist);
        getContent();
        initListener();
        // Counts down 60000 ms in 1000 ms ticks on send_code; it starts only when
        // resolveResultData gets a successful SendPhoneResult.
        mCountDownTimerUtils = new CountDownTimerUtils(send_code, 60000, 1000,1);      //按钮倒计时
    }

    /**
     * Fills the title from the intent and the session values from preferences, then requests the
     * community list at once so it is ready when the community field is tapped.
     */
    @Override
    protected void initData() {
        super.initData();
        intent=getIntent();
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        string_title=intent.getStringExtra(CommonParam.TITLE);
        user_id=sharedPrefUtil.getString(CommonParam.USER_ID);
        org_id=sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token=sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        title.setText(string_title);
        getAre(org_id);
    }

    @Override
    protected void initExtra() {

    }

    /**
     * One dispatcher for both the form views and the bottom dialog views; dialog cases only arrive
     * while a dialog exists.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
            case R.id.cancel:
                finish();
                break;
            case R.id.send_code:
                // Reads the phone number directly rather than through getContent; if the mobile
                // check fails the SMS request is not sent.
                string_user_phone = user_phone.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
                    return;
                }
                sendMsg(string_user_phone);
                break;
            case R.id.scanner_bt:
                showBottomDialog();
                break;
            case R.id.chose_aer:
                // Hands the list over as Serializable under request code 1; onActivityResult then
                // stores qu_id and shows the chosen name.
                Intent intent = new Intent(UserRegistActivity.this, QuSearchActivity.class);
                if (!CommUtil.isEmpty(lists)) {
                    intent.putExtra("list", (Serializable) lists);
                    startActivityForResult(intent, 1);
                } else {
                    ToastU.showShort(mContext, "小区获取失败");
                }
                break;
            case R.id.chose_changjing:
                // Each tap requests the scene list again; the picker opens only when a non-empty
                // list arrives as message 300.
                sceneList();
                break;
            case R.id.regist:
                // Refreshes the snapshot, then checks the fields in order and stops at the first
                // failure with its own toast; the card number is the only optional field.
                getContent();
                if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
                    return;
                }
                if (TextUtils.isEmpty(string_ed_code)) {
                    ToastU.showShort(mContext, "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(string_true_name)) {
                    ToastU.showShort(mContext, "真实姓名不能为空");
                    return;
                }
                if (sex_id == 0) {
                    ToastU.showShort(mContext, "请选择性别");
                    return;
                }
                // Community and scene are checked by the text shown in their fields, which is set
                // together with qu_id and changjing_id.
                if (TextUtils.isEmpty(string_chose_aer)) {
                    ToastU.showShort(mContext, "请选择小区");
                    return;
                }
                if (TextUtils.isEmpty(string_ed_lou)) {
                    ToastU.showShort(mContext, "请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(string_chose_changjing)) {
                    ToastU.showShort(mContext, "请选择使用场景");
                    return;
                }
                // A given card number must be letters or digits only. After an NFC read the
                // displayed text is checked but nfc_content is submitted: an NFC reply of "AB,12"
                // is shown as "AB12", passes the check, and "AB,12" is sent.
                if (!TextUtils.isEmpty(string_user_car_num)) {
                    if (type_nfc ==1){
                        if (checkString(string_user_car_num)) {
                            // The phone number fills both the phone and certCode arguments here;
                            // the no-card branch below passes the user name as certCode.
                            registGetMoth(string_user_phone, string_user_phone, string_ed_code, string_true_name, String.valueOf(sex_id), nfc_content, String.valueOf(qu_id), string_ed_lou, String.valueOf(changjing_id));
                        } else {
                            ToastU.showShort(mContext, "居民卡只能为字母或数字");
                        }
                    }else if (type_nfc ==0){
                        if (checkString(string_user_car_num)) {
                            // type_nfc 0 covers both typed and scanned numbers, so the text in the
                            // field is submitted as shown.
                            registGetMoth(string_user_phone, string_user_phone, string_ed_code, string_true_name, String.valueOf(sex_id), string_user_car_num, String.valueOf(qu_id), string_ed_lou, String.valueOf(changjing_id));
                        } else {
                            ToastU.showShort(mContext, "居民卡只能为字母或数字");
                        }
                    }
                } else {
                    // No card number was given, so an empty string is sent for it.
                    registGetMoth(string_user_phone, string_user_name, string_ed_code, string_true_name, String.valueOf(sex_id), "", String.valueOf(qu_id), string_ed_lou, String.valueOf(changjing_id));
                }
                break;
            case R.id.dialog_phone_scanner:
                // Resets type_nfc so the scanned text, not an older NFC reply, is submitted;
                // request code 17 brings the scan back to onActivityResult.
                type_nfc =0;
                buttomDialogView.dismiss();
                new ScannerUtils().startQrCode(mContext,17);
                break;
            case R.id.dialog_set_scanner:
                type_nfc =0;
                buttomDialogView.dismiss();
                // The device model picks the scanner screen; every branch uses request code 17,
                // and any model not matched only gets a toast.
                String deviceModel = SystemUtil.getSystemModel();
                if (deviceModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    startActivityForResult(new Intent(mContext, ScannerActivity.class), 17);
                } else if(deviceModel.contains(CommonParam.OLD_DEVICE)|deviceModel.equals(CommonParam.OLD_DEVICE_A)|deviceModel.contains(CommonParam.VERSION)|deviceModel.contains(CommonParam.N7)){
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, 17);
                }else if(deviceModel.equals(CommonParam.NEW_DEVICE)){
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(mIntent, 17);
                } else {
                    ToastU.showShort(mContext, "该终端机不支持,扫描功能!");
                }
                break;
            case R.id.ll_nfc:
                // Set before the read so the register step later submits nfc_content; request code
                // 50 is the one onActivityResult treats as an NFC reply.
                type_nfc =1;
                new NFCPermission().getPro(mContext,50,1);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }

    /**
     * True only when the whole string is one or more ASCII letters or digits: "A1b2" passes, while
     * "A-1" and "" fail. The pattern is compiled on every call.
     */
    private boolean checkString(String string){
         Pattern pattern = Pattern.compile("^[0-9a-zA-Z]+$");    //字母，数字或字母数字
         Matcher matcher = pattern.matcher(string);
         if(!matcher.matches()){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Trims each field into its string_* copy; the register checks must run after this, or they
     * would test values from the previous call.
     */
    private void getContent() {
        string_user_name = user_name.getText().toString().trim();
        string_user_phone = user_phone.getText().toString().trim();
        string_ed_code = ed_code.getText().toString().trim();
        string_true_name = ed_true_name.getText().toString().trim();
        string_user_car_num = user_car_num.getText().toString().trim();
        string_ed_lou = ed_lou.getText().toString().trim();
        string_chose_aer = chose_aer.getText().toString().trim();
        string_chose_changjing = chose_changjing.getText().toString().trim();
    }

    /**
     * Wires the form's own buttons; the scanner and dialog views are wired elsewhere.
     */
    private void initListener() {
        capture_imageview_back.setOnClickListener(this);
        send_code.setOnClickListener(this);
        chose_aer.setOnClickListener(this);
        chose_changjing.setOnClickListener(this);
        cancel.setOnClickListener(this);
        regist.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result needs RESULT_OK and a non-null intent; an empty decoded string leaves the
        // card field unchanged.
        if (requestCode == 17 && resultCode == RESULT_OK ) {
            if (data==null){
                return;
            }
            String codedContent = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(codedContent)) {
                Log.e("扫描结果", "解码结果： " + "\n" + codedContent);
                user_car_num.setText(codedContent);
            }
        }else if (requestCode == 50&& resultCode == RESULT_OK){
            String resultString = data.getStringExtra("codedContent");
            nfc_content =resultString;
            // 仅显示时去掉逗号，nfc_content 保留原始内容
            if (resultString != null && resultString.contains(",")){
                resultString =resultString.replaceAll(",","");
            }
            if (!TextUtils.isEmpty(resultString)) {
                user_car_num.setText(resultString);
            }
        }
        // Checked separately, so any result code with a non-null intent updates the community; a
        // missing "qu_id" extra gives 0.
        if (requestCode == 1) {
            if (data != null) {
                qu_id = data.getIntExtra("qu_id", 0);
                chose_aer.setText(data.getStringExtra("qu_name"));
            }
        }
    }

    /**
     * 获取小区列表
     *
     * @param org_id
     */
    private void getAre(String org_id) {
        // Sends the community request through the base class; the reply reaches resolveResultData
        // as a GetAreResult.
        taskDataParam(new GetAreParams(org_id, user_id, token));
    }

    /**
     * The reply reaches resolveResultData as a SceneListResult and opens the scene picker.
     */
    private void sceneList() {
        taskDataParam(new SceneListParams(user_id, token));
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     */
    private void sendMsg(String phone) {
        // Sends only the phone and user id, without a token; a SendPhoneResult with errcode 0
        // starts the countdown.
        taskDataParam(new SendPhone1Params(phone, user_id));
    }

    /**
     * Builds a single-column picker from the sex names; the chosen index is mapped back to the
     * same list position to set both the text and sex_id.
     */
    public void choseSex(final List<SexBean> unitLists, Context mContext, final TextView textView) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = unitLists.get(options1).sex_name;
                textView.setText(tx);
                sex_id= unitLists.get(options1).id;
            }
        }).setTitleText("选择性别").setContentTextSize(20).setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8")).setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a")).setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC")).setTextColorCenter(Color.BLACK)
                .isRestoreItem(true).isCenterLabel(false).setBackgroundId(-1).build();
        // Labels are added in list order so the picker index options1 matches unitLists.
        List<String> listssex = new ArrayList<>();
        for (int j = 0; j < unitLists.size(); j++) {
            listssex.add(unitLists.get(j).sex_name);
        }
        pvOptions.setPicker(listssex);
        pvOptions.show();
    }

    //场景
    public void setChose_changjing(final List<SceneListBean> unitLists, Context mContext, final TextView textView) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = unitLists.get(options1).sceneName;
                textView.setText(tx);
                // Setting the text also satisfies the register step's non-empty scene check.
                changjing_id= unitLists.get(options1).id;
            }
        }).setTitleText("选择场景").setContentTextSize(20).setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8")).setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a")).setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC")).setTextColorCenter(Color.BLACK)
                .isRestoreItem(true).isCenterLabel(false).setBackgroundId(-1).build();
        List<String> listssex = new ArrayList<>();
        for (int j = 0; j < unitLists.size(); j++) {
            listssex.add(unitLists.get(j).sceneName);
        }
        pvOptions.setPicker(listssex);
        pvOptions.show();
    }

    /**
     * A tag of 404 or 500 shows a matching message, any other tagged status shows nothing, and a
     * null tag shows the generic network message.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((int) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    /**
     * Routes each reply by its result type. errcode 0 means success, -100 sends the user to the
     * login screen, and anything else forwards errmsg as message 400. A SendPhoneResult has no
     * -100 branch, and a success with null data sends no message.
     */
    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult != null) {
            if (iResult instanceof SendPhoneResult) {
                SendPhoneResult result = (SendPhoneResult) iResult;
                if (result.errcode == 0) {
                    mCountDownTimerUtils.start();
                } else {
                    Message message = new Message();
                    message.what = 400;
                    message.obj = result.errmsg;
                    mHandler.sendMessage(message);
                }
            } else if (iResult instanceof GetAreResult) {
                GetAreResult result = (GetAreResult) iResult;
                if (result.errcode == 0) {
                    if (result.data != null) {
                        Message message = new Message();
                        message.what = 100;
                        message.obj = result.data.unitList;
                        mHandler.sendMessage(message);
                    }
                } else if (result.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.what = 400;
                    message.obj = result.errmsg;
                    mHandler.sendMessage(message);
                }
            } else if (iResult instanceof SceneListResult) {
                SceneListResult result = (SceneListResult) iResult;
                if (result.errcode == 0) {
                    if (result.data != null) {
                        Message message = new Message();
                        message.what = 300;
                        message.obj = result.data.sceneList;
                        mHandler.sendMessage(message);
                    }
                } else if (result.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.what = 400;
                    message.obj = result.errmsg;
                    mHandler.sendMessage(message);
                }
            } else if (iResult instanceof UserRegistResult) {
                UserRegistResult result = (UserRegistResult) iResult;
                // On success the server's errmsg is shown as the toast and the screen closes via
                // message 500.
                if (result.errcode == 0) {
                    Message message = new Message();
                    message.what = 500;
                    message.obj = result.errmsg;
                    mHandler.sendMessage(message);
                } else if (result.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.what = 400;
                    message.obj = result.errmsg;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Runs the UI side of each reply code set in resolveResultData. An empty community list leaves
     * any earlier list in place, so lists can still be null.
     */
    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            case 100:
                List<UnitList> unitLists =(List<UnitList>) msg.obj;
                if (!CommUtil.isEmpty(unitLists)){
                    // A fresh copy replaces the old list, so a second reply does not add
                    // duplicates.
                    lists= new ArrayList<>();
                    lists.addAll(unitLists);
                }
                break;
            case 300:
                List<SceneListBean> sceneListBeans =(List<SceneListBean>) msg.obj;
                if (!CommUtil.isEmpty(sceneListBeans)){
                    setChose_changjing(sceneListBeans,mContext,chose_changjing);
                }
                break;
            case 400:
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            case 500:
                ToastU.showShort(mContext, (String) msg.obj);
                // Registration succeeded, so the screen closes after the toast.
                finish();
                break;
        }
    }

    /**
     * 注册
     * @param phone
     * @param certCode
     * @param code
     * @param trueName
     * @param sex
     * @param userCardNum
     * @param qu_id
     * @param address
     * @param changjing
     */
    public void registGetMoth(String phone, String certCode, String code, String trueName, String sex, String userCardNum, String qu_id, String address, String changjing) {
        // Registration is refused without an organization id, which comes from preferences in
        // initData.
        if (org_id==null || org_id.equals("")){
            ToastU.showShort(mContext,"机构获取失败");
            return;
        }
        taskDataParams(new UserRegitsParams(phone, certCode, code, trueName, sex, userCardNum, qu_id, address, changjing, user_id, org_id, token), true);
    }

    //弹出式窗口
    private void showBottomDialog() {
        // Builds a new bottom dialog on each tap; onClick then handles its rows and dismisses it.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        LinearLayout linearLayout=inflate.findViewById(R.id.ll_nfc);
        // The device-scanner row is shown and clickable only when ISDevice.getDeviceType() is
        // true.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
            dialog_set_scann.setOnClickListener(this);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        //根据手机判断是否有nfc
        PackageManager packageManager=getPackageManager();
        // The NFC row is made visible only on devices reporting the NFC feature; otherwise its
        // visibility stays as the layout sets it, though its click listener is still attached.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        linearLayout.setOnClickListener(this);
    }

}
