/*
 * Shows the detail of one system message. initView reads the "id" and "type" extras, then getData
 * sends a SysDatailMessageParams request through taskDataParams, using a user id and a token that
 * depend on type. resolveResultData checks the reply. On errcode 0 with data it posts a Message
 * with what 2 to mHandler, and handleMessage renders that shape: HTML body into the HtmlTextView,
 * heading into gv_title. Both the on-screen back arrow and the hardware back key set RESULT_OK
 * before finishing.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.result.bean.SysDatailMessageData;
import com.rennotec.shoperlogin.result.params.SysDatailMessageParams;
import com.rennotec.shoperlogin.result.result.SysDatailsMessageResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MessageDetailActivity extends BaseNmActivity  implements View.OnClickListener{

    @Override
    protected void initExtra() {

    }

    TextView title;
    TextView gv_title;
    ImageView back;
    Context mContext;
    Intent intent;
    /**
     * Message id from the "id" extra; it is 0 when the extra is absent, and it is sent to the
     * server as given.
     */
    int id;
    /**
     * Chooses the request variant: 1 uses the user token with flag 1, 2 uses the shop token with
     * flag 2; any other value sends no request and the screen stays empty.
     */
    int type=0;
    SharedPrefUtil sharedPrefUtil;
    String token;
    int sellerId;
    HtmlTextView content;
    @Override
    protected void initView() {
        super.initView();
        intent=getIntent();
        mContext=this;
        id=intent.getIntExtra("id",0);
        type=intent.getIntExtra("type",0);
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        title= (TextView) findViewById(com.mivaro.R.id.title);
        back= (ImageView) findViewById(R.id.capture_imageview_back);
        gv_title= (TextView)findViewById(R.id.gv_title);
        content= (HtmlTextView) findViewById(R.id.content);
        back.setOnClickListener(this);
        title.setText("系统消息详情");
        getData();
    }

    /**
     * The stored user id is parsed with Integer.valueOf, so it must be a decimal integer string
     * for either branch to build its request.
     */
    private void getData(){
        String userid=sharedPrefUtil.getString(CommonParam.USER_ID);
        SysDatailMessageParams sysDatailMessageParams;
        if (type==1){
            sysDatailMessageParams=new SysDatailMessageParams(Integer.valueOf(userid),id,sharedPrefUtil.getString(CommonParam.USER_TOKEN),1);
            taskDataParams(sysDatailMessageParams,true);
        }else if (type==2){
            // Only the type 2 branch stores its token in the field; type 1 reads
            // CommonParam.USER_TOKEN inline and leaves token null.
            token=sharedPrefUtil.getString(ShopCommParams.TOKEN);
            sysDatailMessageParams=new SysDatailMessageParams(Integer.valueOf(userid),id,token,2);
            taskDataParams(sysDatailMessageParams,true);
        }
    }
    @Override
    protected int bindLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what){
            case 2:
                SysDatailMessageData sysDatailMessageData= (SysDatailMessageData) msg.obj;
                content.setHtml(sysDatailMessageData.content, new HtmlHttpImageGetter(content));
                gv_title.setText(sysDatailMessageData.title);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        int statusCode = Integer.valueOf((int) error.getTag2());
        if (statusCode ==404) {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));
        } else if (statusCode ==500) {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_500));

        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if(result!=null) {
            if (result instanceof SysDatailsMessageResult){
                SysDatailsMessageResult result1= (SysDatailsMessageResult) result;
                if (result1.errcode==0){
                    if (result1.data!=null){
                        Message message=new Message();
                        message.what=2;
                        message.obj=result1.data;
                        mHandler.sendMessage(message);
                    }


                }else if (result1.errcode==-100){
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                }else {
                    ToastU.showShort(mContext,result1.errmsg);
                    finish();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                // The caller sees success on every exit from this screen.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
