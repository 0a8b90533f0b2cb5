/*
 * Checks a sector-block number and a password typed into two fields, then shows a success toast
 * and closes; the title text comes from the launching intent's "title" extra. Clicks from the back
 * icon, the save row and the keyboard-hiding row all go through one onClick switch. Request
 * failures reported through onRequestError become toasts.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.utils.ToastU;
import com.rennotec.manager.modulepublic.utils.CommUtil;

public class SetingIcActivity extends BaseNmActivity implements View.OnClickListener {
    private EditText etShanquKuai,etPassword;
    private LinearLayout llBaocun,llHideJianpan;
    /**
     * Assigned in initView; the click and error toasts all use it as their Context.
     */
    private Context mContext;
    private ImageView back;
    private TextView title;
    @Override
    protected int bindLayout() {
        return R.layout.activity_seting_ic;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        etShanquKuai=findViewById(R.id.et_shanqu_kuai);
        etPassword=findViewById(R.id.et_password);
        llBaocun=findViewById(R.id.ll_baocun);
        llHideJianpan=findViewById(R.id.ll_hide_jianpan);
        back=findViewById(R.id.capture_imageview_back);
        // This title id comes from the com.mivaro R class rather than this app's, so the layout
        // must contain a view with that id or setText fails with a null view.
        title=findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        back.setOnClickListener(this);
        llBaocun.setOnClickListener(this);
        llHideJianpan.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity baseActivity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_hide_jianpan:

                // Uses the password field's window token, which both fields share, so the keyboard
                // closes whichever field has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);


                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            // The empty check runs before parsing so an empty sector field shows the format
            // message instead of the range one. The password must be exactly 12 characters; 11
            // or 13 are both rejected.
            case R.id.ll_baocun:
                if (etShanquKuai.getText().toString().equals("")||etPassword.getText().toString().length()!=12){
                    ToastU.showShort(mContext,"请按要求正确输入");
                    return;
                }
                // Only non-empty text reaches here, and a bad password has already been rejected.
                // The 0-63 bounds below are inclusive, so 0 and 63 pass while -1 or 64 show the
                // range message.
                int shanqukuai=CommUtil.toInt(etShanquKuai.getText().toString());
                if (shanqukuai<0||shanqukuai>63){
                    ToastU.showShort(mContext,"扇区块请输入0-63数值");
                    return;
                }
                ToastU.showShort(mContext,"保存成功");
                finish();
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The cast needs tag2 to hold an Integer, or it throws ClassCastException. Only 404 and
        // 500 get a message, any other status shows nothing, and a null tag shows the no_re
        // string.
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((int) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {

            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
