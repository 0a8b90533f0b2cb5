/*
 * Shows a face-collection status screen with two actions for one person, chosen by the `type`
 * intent extra. With type 0 the person is described by the customerId, mobile and unitId extras.
 * With type 1 the person is the logged-in user, read from shared preferences. Re-collect opens
 * FaceRegistActivity with a serialized CateWorkBeanEntity. Delete sends a DeleteJGet request whose
 * result `resolveResultData` turns into a toast, and it closes the screen on success.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.DeleteJGet;
import com.rennotec.utils.ToastU;

public class UserHeadActivity  extends BaseNmActivity implements View.OnClickListener {
    private Context mContext;
    ImageView capture_imageview_back,scanner_search;
    TextView title;
    Button re_coll, delete;
    SharedPrefUtil sharedPrefUtil;
    String token,mobile;
    int orgId,unitId;
    /**
     * Defaults to 0 when the extra is absent. For any value other than 0 or 1, delete sends
     * nothing and re-collect starts FaceRegistActivity with a default entity and neither a "type"
     * nor an "org_id" extra.
     */
    int type = 0;
    /**
     * 0 doubles as "not supplied": `delete(0)` refuses to send a request in that case.
     */
    int customerId=0;

    @Override
    protected int bindLayout() {
        return R.layout.user_face_status;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        type = getIntent().getIntExtra("type", 0);
        customerId=getIntent().getIntExtra("customerId",0);
        unitId=getIntent().getIntExtra("unitId",0);
        orgId=getIntent().getIntExtra("orgId",0);
        mobile=getIntent().getStringExtra("mobile");
        re_coll = (Button) findViewById(R.id.re_coll);
        delete = (Button) findViewById(R.id.delete);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        scanner_search= (ImageView) findViewById(R.id.scanner_search);
        scanner_search.setVisibility(View.GONE);
        title.setText("人脸采集");
        capture_imageview_back= (ImageView) findViewById(R.id.capture_imageview_back);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        re_coll.setOnClickListener(this);
        delete.setOnClickListener(this);
        capture_imageview_back.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.delete:
                // Only types 0 and 1 send a delete, and each passes its own type on as the delete
                // mode.
                if (type==1) {
                    delete(1);
                }else if (type==0){
                    delete(0);
                }
                break;
            case R.id.re_coll:
                Intent intent = new Intent(mContext, FaceRegistActivity.class);
                Bundle bundle=new Bundle();
                CateWorkBeanEntity cateWorkBeanEntity=new CateWorkBeanEntity();
                // For type 0 the entity takes the mobile and unitId extras, and org_id is the
                // string "0". For type 1 the entity's `mobile` field is filled with the stored
                // user id, `unitId` is 0, and org_id comes from the stored organization id.
                if (type == 0) {
                    cateWorkBeanEntity.mobile=mobile;
                    cateWorkBeanEntity.unitId=unitId;
                    intent.putExtra("type", 0);
                    intent.putExtra("org_id", "0");
                } else if (type == 1) {
                    cateWorkBeanEntity.mobile=SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ID);
                    cateWorkBeanEntity.unitId=0;
                    intent.putExtra("org_id", SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ORGANIZATION_ID));
                    intent.putExtra("type", 1);
                }
                bundle.putSerializable("cateWorkBeanEntity",cateWorkBeanEntity);
                intent.putExtra("bundle",bundle);
                // The registration screen is started without a result callback, so this screen
                // stays open underneath it unchanged.
                mContext.startActivity(intent);
                break;
        }
    }
    private void delete(int i) {

        if (i == 1) {
            // Mode 1 deletes by the stored user id. Mode 0 deletes by `customerId` converted to a
            // string, after the zero check below.
            DeleteJGet params = new DeleteJGet(sharedPrefUtil.getString(CommonParam.USER_ID), i);
            taskDataParams(params, true);
        } else if (i == 0) {
            if (customerId == 0) {
                ToastU.showShort(mContext, "居民Id获取失败");
                return;
            }
            DeleteJGet params = new DeleteJGet(String.valueOf(customerId), i);
            taskDataParams(params, true);
        }
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        // Any BaseResult response is handled the same way: code 0 shows the message and finishes,
        // and any other code only shows the message.
        if (data instanceof BaseResult) {
            BaseResult result = (BaseResult) data;
            if (result.errcode == 0) {
                ToastU.showShort(mContext, result.errmsg);
                finish();
            } else {
                ToastU.showShort(mContext, result.errmsg);
            }
        }
    }
}
