/*
 * Loads one recycling order by id and fills read-only text views with it. initView binds the
 * views. initData reads the intent extras and the stored user id and token, then sends a
 * ReBackDetailParams request through taskDataParams. resolveResultData fills the fields when a
 * ReBackDetailResult arrives. A network error or a non-zero error code ends in a toast, while
 * error code -100 shows the login prompt instead.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.entity.result.ReBackDetailResult;
import com.rennotec.newlogin.params.ReBackDetailParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 回收单详情："res_id" 是回收单 id，"tag" 为 "cancel"（已取消，显示取消原因）或 "finish"（已完成，显示回收人）
 */
public class ReBackDetailActivity extends BaseNmActivity {

    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String tag;
    TextView title;
    ImageView back;
    TextView res_name, status, user_name, user_phone, user_adress, go_time, beizhu, reason;

    @Override
    protected int bindLayout() {
        return R.layout.activity_re_back_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        res_name = (TextView) findViewById(R.id.res_name);
        status = (TextView) findViewById(R.id.status);
        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_adress = (TextView) findViewById(R.id.user_adress);
        go_time = (TextView) findViewById(R.id.go_time);
        beizhu = (TextView) findViewById(R.id.beizhu);
        reason = (TextView) findViewById(R.id.reason);
        title.setText("回收详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Kept in a field because it is only read later, when the response arrives.
        tag = intent.getStringExtra("tag");
        // mContext used here is assigned in initView.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // A missing "res_id" extra sends id 0.
        taskDataParams(new ReBackDetailParams(intent.getIntExtra("res_id", 0),
                sharedPrefUtil.getString(CommonParam.USER_ID), sharedPrefUtil.getString(CommonParam.USER_TOKEN)));
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Shows the generic no-response string. The text views keep their layout defaults.
        ToastU.showShort(mContext, getResources().getString(R.string.no_re));
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Any other result type passed to this handler is ignored here.
        if (result instanceof ReBackDetailResult) {
            ReBackDetailResult detailResult = (ReBackDetailResult) result;
            // errcode, data and RecycleVo must all be present. errcode 0 with a null data or
            // RecycleVo is not -100, so it falls to the last branch and toasts errmsg.
            if (detailResult.errcode == 0 && detailResult.data != null && detailResult.data.RecycleVo != null) {
                WaitForReBackEntity entity = detailResult.data.RecycleVo;
                res_name.setText(entity.res_name);
                status.setText(entity.orderStateName);
                user_name.setText(entity.nick);
                user_phone.setText(entity.mobile);
                user_adress.setText(entity.address);
                go_time.setText(entity.goTime);
                beizhu.setText(entity.remark);
                // Any tag other than "cancel", including a missing one, shows the collector line,
                // so "finish" and null behave the same.
                if ("cancel".equals(tag)) {
                    reason.setText("取消原因：" + entity.refuseName);
                } else {
                    reason.setText("回收人：" + entity.retrieveUser);
                }
            } else if (detailResult.errcode == -100) {
                // Error code -100 hands over to the shared login prompt instead of showing errmsg.
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, detailResult.errmsg);
            }
        }
    }
}
