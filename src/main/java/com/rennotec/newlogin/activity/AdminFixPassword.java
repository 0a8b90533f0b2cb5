/*
 * Lets a signed-in user change their password: three boxes hold the current, new and confirmation
 * passwords, and the stored user name is shown above them. Pressing the submit button runs getFix,
 * which checks the input in a fixed order, stops at the first failure with a toast, and then sends
 * the current and new passwords with the stored user id and token through taskDataParams. The
 * reply reaches resolveResultData. A -100 code goes straight to the login prompt. Success and
 * plain failure are wrapped in Message objects for mHandler and acted on in handleMessage.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.AdminFixPasswordParams;
import com.rennotec.utils.IsMobileNum;
import com.rennotec.utils.PwdCheckUtil;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class AdminFixPassword extends BaseNmActivity implements View.OnClickListener {

    Context context;
    TextView title;
    ImageView capture_imageview_back;
    /**
     * Supplies the user name shown on screen, and in getFix the token and user id sent with the
     * change request.
     */
    SharedPrefUtil sharedPrefUtil;

    TextView forget,user_name;


    Button regist;
    EditText user_password, agin_user_password,sure_user_password;


    @Override
    protected int bindLayout() {
        return R.layout.layout_admin_password;
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(context);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("修改密码");
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        user_name=findViewById(R.id.user_name);
        user_name.setText(sharedPrefUtil.getString(CommonParam.USER_NAME));
        forget = (TextView) findViewById(R.id.forget);
        // Paint.setFlags replaces every paint flag at once, so this also clears anti-aliasing;
        // that is why the next line turns it back on.
        forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置下划线
        forget.getPaint().setAntiAlias(true);// 抗锯齿

        forget.setOnClickListener(this);
        regist = (Button) findViewById(R.id.regist);
        regist.setOnClickListener(this);
        user_password = (EditText) findViewById(R.id.user_password);
        agin_user_password = (EditText) findViewById(R.id.agin_user_password);
        sure_user_password=findViewById(R.id.sure_user_password);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 0:
                startActivity(new Intent(this,LoginMainActivity.class));
                ToastU.showShort(context, (String) msg.obj);
                finish();
                break;
            case 1:
                ToastU.showShort(context, (String) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick reports are ignored before dispatch, for every button on this
        // screen.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.regist:
                getFix();
                break;
            case R.id.forget:
                // Opens the forgot-password screen with type 1 and closes this one, so going back
                // does not return here.
                Intent intentGet = new Intent();
                intentGet.putExtra("type", 1);
                intentGet.setClass(this, ForgetPasswordActivity.class);
                startActivity(intentGet);
                finish();
                break;
        }
    }


    /**
     * Checks stop at the first failure. For example, with a current and a new value both "abc123",
     * the request is refused at the equality check even when every earlier check passes. Only the
     * current and new values are sent; the confirmation only has to match the new one.
     */
    private void getFix() {
        String pwd = user_password.getText().toString().trim();
        String pwd2 = agin_user_password.getText().toString().trim();
        String pwd3 = sure_user_password.getText().toString().trim();

        if (TextUtils.isEmpty(pwd)) {
            ToastU.showShort(context, "请输入密码");
            return;
        }


        if (TextUtils.isEmpty(pwd2)) {
            ToastU.showShort(context, "请填写新密码");
            return;
        }



        // No toast is shown in this method when isPassWordNO returns false; it just returns.
        if (!IsMobileNum.isPassWordNO(context, pwd2)) {
            return;
        }

        if (TextUtils.isEmpty(pwd3)) {
            ToastU.showShort(context, "请再次填写新密码");
            return;
        }


        if (pwd.equals(pwd2)){
            ToastU.showShort(context, "请不要使用最近使用过的密码");
            return;
        }
        if (!pwd2.equals(pwd3)){
            ToastU.showShort(context, "新密码和确认密码填写不一致");
            return;
        }
        // Both the new and the confirmation values go through isLetterDigit, and either failing
        // shows the password_tip text.
        if (!PwdCheckUtil.isLetterDigit(pwd2)) {
            ToastU.showShort(context, context.getResources().getString(R.string.password_tip));
            return;
        }
        if (!PwdCheckUtil.isLetterDigit(pwd3)) {
            ToastU.showShort(context, context.getResources().getString(R.string.password_tip));
            return;
        }

        String token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        String userId = sharedPrefUtil.getString(CommonParam.USER_ID);

        taskDataParams(new AdminFixPasswordParams(pwd,pwd2,userId,token), false);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        Message msg = new Message();
        BaseResult mResult;
        if (result instanceof BaseResult) {
            mResult = (BaseResult) result;
            if (mResult.errcode == -100) {
                ShopCommData.showLogin(context, sharedPrefUtil);
            } else if (mResult.errcode == 0) {
                msg.what = 0;
                msg.obj = mResult.errmsg;
                mHandler.sendMessage(msg);
            } else if (mResult.errcode == -1) {
                msg.what = 1;
                msg.obj = mResult.errmsg;
                mHandler.sendMessage(msg);
            }
        }
    }

}
