/*
 * Resets a password by phone verification code using the admin request and result types. onClick
 * checks the input, getCode asks for a code with the phone alone, and setReset posts the code,
 * user id, new password, token and phone through the base activity. resolveResultData receives the
 * parsed replies and posts Message code 100, 400 or 500 to mHandler, which handleMessage turns
 * into a toast with a countdown, an error toast or the success step. The "type" extra read in
 * initView decides whether a stored user id and token are sent and whether success clears
 * preferences and opens the login screen.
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
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.AdminSendPhoneResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.AdminFixPasswordPostParams;
import com.rennotec.newlogin.params.AdminSendPhoneParams;
import com.rennotec.utils.CountDownTimerUtils;
import com.rennotec.utils.IsMobileNum;
import com.rennotec.utils.PwdCheckUtil;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class ForgetPasswordActivity extends BaseNmActivity implements View.OnClickListener {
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
     * Type 0 sends user id 0 and an empty token and simply finishes on success. Type 1 sends the
     * stored user id and token and clears preferences on success. The title is the same for both.
     */
    int type = -1;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;

    @Override
    protected int bindLayout() {
        return R.layout.admin_fix_password;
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
        title.setText("忘记密码");
        get_code = findViewById(R.id.get_code);
        user_phone = findViewById(R.id.user_phone);
        ed_code = findViewById(R.id.ed_code);
        user_password = findViewById(R.id.user_password);
        agin_user_password = findViewById(R.id.agin_user_password);

        regist = findViewById(R.id.regist);
        regist.setOnClickListener(this);
        get_code.setOnClickListener(this);

        // 60000 ms in 1000 ms ticks gives a 60-step countdown on get_code, started only when the
        // code send succeeds.
        mCountDownTimerUtils = new CountDownTimerUtils(get_code, 60000, 1000,1);

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // userId and token stay null unless type is 1, and only the type 1 branch of onClick reads
        // them.
        if(type == 1){
            token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
            userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.get_code:
                string_user_phone = user_phone.getText().toString().trim();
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

                // The first failing check returns. The password must pass isPassWordNO, match the
                // confirmation and pass isLetterDigit before any request is sent.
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
                } else if(!PwdCheckUtil.isLetterDigit(string_agin_user_password)){
                    ToastU.showShort(mContext,mContext.getResources().getString(R.string.password_tip));
                    return;
                }
                // Code and user id are parsed with Integer.valueOf, so the code field must hold
                // digits within int range; for example "123456" becomes 123456. Type 1 sends the
                // stored user id and token, type 0 sends 0 and an empty token, and the old
                // password is always empty. Any other type sends nothing.
                if(type == 1){
                    setReset(Integer.valueOf(string_code),Integer.valueOf(userId),"",string_psw,token,string_user_phone);
                } if(type == 0){
                    setReset(Integer.valueOf(string_code),0,"",string_psw,"",string_user_phone);
                }

                break;
        }
    }

    /**
     * The phone is the only field sent, whatever the type; the reply comes back as an
     * AdminSendPhoneResult.
     */
    private void getCode(String string_user_phone) {
        taskDataParam(new AdminSendPhoneParams(string_user_phone));
    }

    /**
     * The reply to this request is handled in the BaseResult branch of resolveResultData.
     */
    private void setReset(int code,int userId,String oldPwd,String newPwd,String token,String phone) {
        taskDataParams(new AdminFixPasswordPostParams(code,userId, oldPwd, newPwd, token,phone),true);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {

            case 100:

                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                mCountDownTimerUtils.start();
                break;
            case 400:
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            case 500:
                // Type 1 clears all preferences, then saves IS_FASE true so the flag survives the
                // clear, and opens login with po 0. Any other type only closes this screen.
                if(type == 1){
                    SharedPrefUtil.getInstance(mContext).clearSharedPreferences();
                    sharedPrefUtil.saveBoolean(CommonParam.IS_FASE,true);
                    Intent intent = new Intent(ForgetPasswordActivity.this, LoginMainActivity.class);
                    intent.putExtra("po",0);
                    startActivity(intent);
                    ForgetPasswordActivity.this.finish();
                }else {
                    finish();
                }

                break;

        }
    }

    //网络错误处理
    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // An Integer in getTag2 selects the 404 or 500 message and other codes show none; a null
        // tag shows the no_re text.
        if(volleyError.getTag2()!=null){
            int errorCode = Integer.valueOf((Integer) volleyError.getTag2());
            if(errorCode == 404){
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));
            }else if(errorCode == 500){
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_500));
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
        // AdminSendPhoneResult is tested before BaseResult. errcode 0 posts 100, -100 calls
        // ShopCommData.showLogin, and any other code posts 400 with errmsg.
        if(iResult instanceof AdminSendPhoneResult){
            AdminSendPhoneResult sendPhoneResult = (AdminSendPhoneResult) iResult;
            if(sendPhoneResult.errcode == 0 ){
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

        }else if(iResult instanceof BaseResult){
            BaseResult baseResult = (BaseResult) iResult;
            if(baseResult.errcode == 0 ){
                Message msg = new Message();
                msg.what = 500;
                msg.obj = baseResult.errmsg;
                mHandler.sendMessage(msg);
            }else if(baseResult.errcode == -100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }
            else{
            // Reset failures are shown here directly instead of being posted as code 400, so
            // handleMessage never sees them.
            ToastU.showShort(mContext,baseResult.errmsg);
            }

        }
    }


}
