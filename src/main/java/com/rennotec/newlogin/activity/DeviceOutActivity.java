/*
 * Looks up one device by the "content" intent extra, then lets the user run an action on it or,
 * when the lookup returns status 8, undo its record through a dialog. initView reads the token and
 * user id from SharedPrefUtil and sends the lookup at once. resolveResultData turns each
 * successful result into a Handler message: 40 for the lookup, 111 for the action and 400 for the
 * delete. handleMessage then applies that message. The action request reuses quCode and
 * org_id_num, which only a status 6 or 1 lookup fills, so the action button relies on the lookup
 * having finished.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.DeleteActionResult;
import com.rennotec.newlogin.entity.result.result.DeviceActionResult;
import com.rennotec.newlogin.entity.result.result.DeviceBean;
import com.rennotec.newlogin.entity.result.result.DeviceInfoResult;
import com.rennotec.newlogin.entity.result.result.bean.DeviceActionBean;
import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeListBean;
import com.rennotec.newlogin.inter.DeviceCount;
import com.rennotec.newlogin.params.DeleteActionParams;
import com.rennotec.newlogin.params.GetDeviceParams;
import com.rennotec.newlogin.params.param.DeviceActionParam;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class DeviceOutActivity extends BaseNmActivity implements View.OnClickListener,DeviceCount{
    ImageView capture_imageview_back;
    TextView device_name;
    TextView title;
    Button action_device;
    Button exit_device;
    /**
     * partId from the last status 6 or 1 lookup; stays 0 for any other status.
     */
    int quCode;
    Intent intent;
    String content;
    /**
     * org_id from the last status 6 or 1 lookup, default 0, sent with the action request.
     */
    int org_id_num=0;
    /**
     * Stays null until handler message 40 arrives; onClick treats null as "device not found" and
     * closes the screen.
     */
    DeviceBean deviceBean;
    String userId;
    String token;
    /**
     * Set only for a status 8 device and passed to deleteAction when the dialog's second button is
     * pressed.
     */
    String id;
    private Context mContext;
    SharedPrefUtil sharedPrefUtil;

    /**
     * Needs token and userId to be loaded first, which is why initView reads them before calling
     * this.
     */
    private void getDeviceInfo(String content1) {
        taskDataParam(new GetDeviceParams(content1, token, userId));
    }
    private void deviceAction(String content1) {
        // Sends the scanned content together with quCode and org_id_num as captured by the lookup;
        // if the lookup gave another status, both are still 0.
        taskDataParam(new DeviceActionParam(2, content1, userId, "", quCode, Integer.valueOf(org_id_num), token));
    }

    @Override
    protected int bindLayout() {
        return R.layout.device_out_activity;
    }

    @Override
    protected void initExtra() {

    }
    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        mContext = this;
        // The DeviceCount callbacks registered here are all empty in this activity.
        commMothod=new CommMothod();
        commMothod.setDeviceCount(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Both values must be read before getDeviceInfo runs a few lines below, because they go
        // into the request.
        token= sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        userId =sharedPrefUtil.getString(CommonParam.USER_ID);
        content = intent.getStringExtra("content");
        device_name=findViewById(R.id.device_name);
        device_name.setText(content);
        // The lookup is fired before the buttons are wired; its answer arrives later through
        // resolveResultData.
        getDeviceInfo(content);
        action_device=findViewById(R.id.action_device);
        exit_device=findViewById(R.id.exit_device);
        exit_device.setOnClickListener(this);
        capture_imageview_back=findViewById(R.id.capture_imageview_back);
        title=findViewById(com.mivaro.R.id.title);
        title.setText("设备出厂");
        capture_imageview_back.setOnClickListener(this);
        action_device.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

    }




    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // Only resolveResultData posts these codes, one per successful result type.
        switch(msg.what){
            case 400:
                finish();
                ToastU.showShort(mContext,(String)msg.obj);
                break;
            case 40:
                deviceBean = (DeviceBean)msg.obj;
                // Status 8 opens the undo dialog; id is stored right after show, and the dialog
                // buttons can only fire on a later tap, so id is set by then.
                if(deviceBean.status==8){
                    showDeviceDialog();
                    id=String.valueOf(deviceBean.id);
                }else if(deviceBean.status==6||deviceBean.status==1){
                    quCode = deviceBean.partId;
                    org_id_num = deviceBean.org_id;
                }
                break;
            case 111:
                // data from a successful action; its errmsg is shown and the screen closes.
                DeviceActionBean deviceActionBean=(DeviceActionBean)msg.obj;
                ToastU.showShort(mContext,deviceActionBean.errmsg);
                finish();
                break;
        }
    }
    /**
     * 出厂提示dialog
     */
    private void showDeviceDialog(){
        final NiftyDialogBuilder dialog_Builder=NiftyDialogBuilder.getInstance(mContext);
        dialog_Builder.withTitle("撤销设备出厂记录").withTitleColor("#FFFFFFFF").withDividerColor("#11000000")
                .withMessage("当前设备已出厂,是否撤销出厂记录?").withMessageColor("#FFFFFFFF")
                .withDialogColor(Color.parseColor("#52a92d")).isCancelableOnTouchOutside(true)
                .withDuration(500).withEffect(Effectstype.Slit).withButton1Text("取消")
                .withButton2Text("撤销出厂")    .setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole screen, not just the dialog.
                finish();
                dialog_Builder.dismiss();
            }
        }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastU.showShort(mContext,"撤销出厂!");
                // Uses the id stored from the status 8 lookup.
                deleteAction(id);
                dialog_Builder.dismiss();
            }
        }).show();
    }
    /**
     * Required by DeviceCount and left empty, as are the other three callbacks below.
     */
    @Override
    public void showChose(DeviceTypeListBean deviceTypeListBean) {

    }

    @Override
    public void showOrgId(int org_id) {

    }

    @Override
    public void showXiaoQId(int xiaoQ_id) {

    }

    @Override
    public void showQuId(String qu_id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.exit_device:
                finish();
                break;
            case R.id.action_device:
                if(deviceBean!=null){
                    // The same status 8 check as in handleMessage: such a device is not acted on
                    // again and the screen closes.
                    if(deviceBean.status==8){
                        ToastU.showShort(mContext,"设备已出厂，无需再次出厂");
                        finish();
                    }else {
                        // The action is keyed by the scanned content string, not by deviceBean's
                        // id.
                        deviceAction(content);
                    }
                }else {
                    ToastU.showShort(mContext,"没有查询到该设备信息");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 carries a numeric error code: 404 and 500 get their own toasts and other codes add
        // nothing. A null tag2 shows the no_re text.
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((Integer) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));

            } else if (errorCode == 500) {
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.no_re));
        }
    }
    CommMothod commMothod;
    @Override
    public void resolveResultData(IResult rData) {
        super.resolveResultData(rData);
        // Null results get only the base class handling.
        if (rData == null) {
            return;
        }
        // Each result type follows the same pattern: errcode 0 posts a handler message, -100 goes
        // to ShopCommData.showLogin, and anything else shows errmsg.
        if (rData instanceof DeleteActionResult) {
            DeleteActionResult result = (DeleteActionResult) rData;
            if (result.errcode == 0) {
                Message message = new Message();
                message.what = 400;
                message.obj = result.data.errmsg;
                mHandler.sendMessage(message);
            } else if (result.errcode == -100) {
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            } else {
                ToastU.showShort(mContext,result.errmsg);
            }
        }else if (rData instanceof DeviceInfoResult) {
            DeviceInfoResult result = (DeviceInfoResult) rData;
            if (result.errcode == 0) {
                Message message = new Message();
                message.what = 40;
                message.obj = result.data.device;
                mHandler.sendMessage(message);
            } else if (result.errcode == -100) {
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            } else {
                ToastU.showShort(mContext,result.errmsg);
                // Only a failed lookup also closes the screen, since there is no device left to
                // act on.
                finish();
            }
        }else if (rData instanceof DeviceActionResult) {
            DeviceActionResult result = (DeviceActionResult) rData;
            if (result.errcode == 0) {
                Message message = new Message();
                message.what = 111;
                message.obj = result.data;
                mHandler.sendMessage(message);
            } else if (result.errcode == -100) {
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            } else {
                ToastU.showShort(mContext,result.errmsg);
            }
        }
    }

    private void deleteAction(String id2) {
        // The organization id is read fresh from preferences on every call and is not kept in a
        // field.
        DeleteActionParams deleteActionParams=new DeleteActionParams(id2,sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID),token);
        taskDataParams(deleteActionParams,true);
    }
}
