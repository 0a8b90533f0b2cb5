/*
 * Lets a user reset or change a password with a phone verification code. onClick checks the phone
 * and password fields, then sends either a code request (getCode) or a reset request (setReset)
 * through the base activity's task methods. The base class passes parsed replies to
 * resolveResultData, which posts Message code 100, 400 or 500 to mHandler. handleMessage then does
 * the UI work: a toast plus a countdown, an error toast, or clearing preferences and opening the
 * login screen. The int extra "type" read in initView picks the title and decides which seller id
 * and token go into each request.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.ForgetPasswordResult;
import com.rennotec.newlogin.entity.result.SendPhoneResult;
import com.rennotec.newlogin.params.FixPasswordPostParams;
import com.rennotec.newlogin.params.SendPhoneParams;
import com.rennotec.utils.CountDownTimerUtils;
import com.rennotec.utils.IsMobileNum;
import com.rennotec.utils.PwdCheckUtil;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class FixPasswordActivity extends BaseNmActivity implements View.OnClickListener  {

    private Context mContext;
    ImageView back;
    TextView title;
    TextView get_code;
    EditText user_phone;
    EditText ed_code;
    EditText user_password;
    EditText agin_user_password;
    Button regist;
    String string_user_phone;
    CountDownTimerUtils mCountDownTimerUtils;
    Intent intent;
    /**
     * Read from the launching intent's "type" extra. 0 sends seller id "0" and no token, 1 sends
     * the stored seller id and token, and any other value, including the default -1, makes getCode
     * and setReset send nothing.
     */
    int type = -1;
    SharedPrefUtil sharedPrefUtil;
    String sellerId;
    String token;
    @Override
    protected int bindLayout() {
        return R.layout.fix_password;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent = getIntent();
        type = intent.getIntExtra("type", -1);
        back = findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = findViewById(com.mivaro.R.id.title);
        // Only type 0 gets the first title; 1, -1 or any other value falls to the second.
        if(type == 0){
            title.setText("忘记密码");
        }else {
            title.setText("修改密码");
        }
        get_code = findViewById(R.id.get_code);
        user_phone = findViewById(R.id.user_phone);
        ed_code = findViewById(R.id.ed_code);
        user_password = findViewById(R.id.user_password);
        agin_user_password = findViewById(R.id.agin_user_password);

        regist = findViewById(R.id.regist);
        regist.setOnClickListener(this);
        get_code.setOnClickListener(this);

        // The countdown on the get-code view runs 60000 ms in 1000 ms ticks, so 60 steps. It is
        // started only from handleMessage once the server confirms a code was sent, not on the
        // click itself.
        mCountDownTimerUtils = new CountDownTimerUtils(get_code, 60000, 1000,2);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Both values are read once here and reused by getCode and setReset for type 1.
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickLimitUtil reports as too quick are dropped for every button,
        // including back, so a double tap does not send two requests.
        if(FastClickLimitUtil.isFastClick())
        return;

        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.get_code:
                string_user_phone = user_phone.getText().toString().trim();
                // An invalid number stops here and no request is sent; unlike the empty-field
                // checks below, this method shows no toast.
                if(!IsMobileNum.isMobileNO(mContext,string_user_phone,"手机号"))
                {
                    return;
                }
                else
                {
                    getCode(string_user_phone);
                }

                break;
            case R.id.regist:
                string_user_phone = user_phone.getText().toString().trim();
                String string_code = ed_code.getText().toString().trim();
                String string_psw = user_password.getText().toString().trim();
                String string_agin_user_password = agin_user_password.getText().toString().trim();

                // Checks run in this order and stop at the first failure: phone, code present,
                // password present and accepted by isPassWordNO, confirmation present and
                // accepted, both equal, then both passing isLetterDigit. Only after all of them is
                // setReset called.
                if(!IsMobileNum.isMobileNO(mContext,string_user_phone,"手机号"))
                {
                    return;
                }
                else if(TextUtils.isEmpty(string_code)){
                    ToastU.showShort(mContext,"请输入验证码");
                    return;
                }
                else if(TextUtils.isEmpty(string_psw)){
                    ToastU.showShort(mContext,"请输入密码");
                    return;
                }
                else if(!IsMobileNum.isPassWordNO(mContext,string_psw))
                {
                    return;
                }
                else if(TextUtils.isEmpty(string_agin_user_password)){
                    ToastU.showShort(mContext,"请再次输入密码");
                    return;
                }
                else if(!IsMobileNum.isPassWordNO(mContext,string_agin_user_password))
                {
                    return;
                }
                else if(!string_psw.equals(string_agin_user_password)){
                    ToastU.showShort(mContext,"两次输入密码不一致,请重新输入");
                    return;
                }
                else if(!PwdCheckUtil.isLetterDigit(string_psw)){
                    ToastU.showShort(mContext,mContext.getResources().getString(R.string.password_tip));
                    return;
                }else if(!PwdCheckUtil.isLetterDigit(string_agin_user_password)){
                    ToastU.showShort(mContext,mContext.getResources().getString(R.string.password_tip));
                    return;
                }
                setReset(string_user_phone,string_psw,string_code);

        }
    }

    /**
     * Builds the code request with seller id "0" for type 0 or the stored seller id for type 1;
     * the reply arrives as a SendPhoneResult in resolveResultData.
     */
    private void getCode(String string_user_phone) {
        if(type == 0){
            taskDataParam(new SendPhoneParams(string_user_phone,"0"));
        }else if(type == 1){
            taskDataParam(new SendPhoneParams(string_user_phone,sellerId));
        }

    }

    /**
     * Sends the phone, new password and code. Type 0 adds seller id "0" and an empty token, type 1
     * adds the stored seller id and token. The reply arrives as a ForgetPasswordResult in
     * resolveResultData.
     */
    private void setReset(String string_user_phone,String string_psw,String string_code) {
        if(type == 0){
            taskDataParams(new FixPasswordPostParams(string_user_phone,string_psw,string_code,"0",""),true);
        }else if(type == 1){
            taskDataParams(new FixPasswordPostParams(string_user_phone,string_psw,string_code,sellerId,token),true);
        }

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // Only resolveResultData sets these codes: 100 means the code was sent, 400 carries a
        // server error message, 500 means the password reset succeeded.
        switch (msg.what) {

            case 100:

                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                // Because the timer starts only after a successful send, a failed send leaves the
                // get-code view usable at once.
                mCountDownTimerUtils.start();
                break;
            case 400:

                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 500:
                // Preferences are cleared first and the flag is saved after, so IS_FASE survives
                // the clear; swapping the two lines would wipe it.
                SharedPrefUtil.getInstance(mContext).clearSharedPreferences();
                sharedPrefUtil.saveBoolean(CommonParam.IS_FASE,true);
                Intent intent = new Intent(FixPasswordActivity.this, LoginMainActivity.class);
                // The login screen receives po 1 here, while ForgetPasswordActivity passes 0 on
                // its own success path.
                intent.putExtra("po",1);
                startActivity(intent);
                FixPasswordActivity.this.finish();
                break;

        }
    }

    //网络错误处理
    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // When getTag2 holds an Integer error code, only 404 and 500 get a message and other codes
        // show nothing beyond what super does; a null tag shows the no_re text.
        if(volleyError.getTag2()!=null){
            int errorCode = Integer.valueOf((Integer) volleyError.getTag2());
            if(errorCode == 404){
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));
            }else if(errorCode == 500){
                Toast.makeText(mContext, R.string.tip_500, Toast.LENGTH_SHORT).show();
            }
        }else
        {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.no_re));
        }


    }
    //数据回调
    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        // Replies are routed by class: SendPhoneResult answers the code request and
        // ForgetPasswordResult answers the reset. errcode 0 succeeds, -100 calls
        // ShopCommData.showLogin with no toast, and any other value posts errmsg as code 400.
        if(iResult instanceof SendPhoneResult){
            SendPhoneResult sendPhoneResult = (SendPhoneResult) iResult;
            if(sendPhoneResult.errcode == 0 ){
                // Posting to mHandler moves the toast and timer work into handleMessage instead of
                // doing it here.
                Message msg = new Message();
                msg.what = 100;
                msg.obj = sendPhoneResult.errmsg;
                mHandler.sendMessage(msg);
            }else if(sendPhoneResult.errcode == -100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }
            else{
                Message msg = new Message();
                msg.what = 400;
                msg.obj = sendPhoneResult.errmsg;
                mHandler.sendMessage(msg);
            }

        }else if(iResult instanceof ForgetPasswordResult){
            ForgetPasswordResult forgetPasswordResult = (ForgetPasswordResult) iResult;
            if(forgetPasswordResult.errcode == 0 ){
                Message msg = new Message();
                msg.what = 500;
                msg.obj = forgetPasswordResult.errmsg;
                mHandler.sendMessage(msg);
            }else if(forgetPasswordResult.errcode == -100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }
            else{
                Message msg = new Message();
                msg.what = 400;
                msg.obj = forgetPasswordResult.errmsg;
                mHandler.sendMessage(msg);
            }

        }
    }
}
