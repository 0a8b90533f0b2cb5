/*
 * Looks up the vehicle bound to the signed-in user and shows the user's real name and the plate
 * number. initData sends JiZhongGetJGet with the stored user id and token. resolveResultData fills
 * the two text views from data.bcarVO when the reply succeeds.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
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
import com.rennotec.newlogin.entity.result.JiZhonResult;
import com.rennotec.newlogin.params.JiZhongGetJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 我的--我的车辆：登录人员绑定的收运车辆
 */
public class MyCarActivity extends BaseNmActivity {

    Context mContext;
    /**
     * Assigned in initData, not initView, and later passed to ShopCommData.showLogin in the -100
     * branch.
     */
    SharedPrefUtil sharedPrefUtil;
    TextView title;
    ImageView back;
    TextView user_nick;
    TextView car_tv;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        user_nick = (TextView) findViewById(R.id.user_nick);
        car_tv = (TextView) findViewById(R.id.car_tv);
        title.setText("我的车辆");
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
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The user id and token are read from shared preferences at the moment the request is
        // built.
        taskDataParams(new JiZhongGetJGet(sharedPrefUtil.getString(CommonParam.USER_ID), sharedPrefUtil.getString(CommonParam.USER_TOKEN)));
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
        // A failed request only shows a toast; the name and car views are left unchanged.
        ToastU.showShort(mContext, getResources().getString(R.string.no_re));
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof JiZhonResult) {
            JiZhonResult jiZhonResult = (JiZhonResult) result;
            // errcode 0 without data or bcarVO falls to the last branch. It only shows errmsg and
            // leaves the views unchanged.
            if (jiZhonResult.errcode == 0 && jiZhonResult.data != null && jiZhonResult.data.bcarVO != null) {
                user_nick.setText(jiZhonResult.data.bcarVO.trueName);
                // A user with no bCar still has the name shown, and the car line shows the fixed
                // "not bound" text instead of a plate.
                if (jiZhonResult.data.bcarVO.bCar != null) {
                    car_tv.setText(jiZhonResult.data.bcarVO.bCar.carNumber);
                } else {
                    car_tv.setText("未绑定车辆");
                }
            } else if (jiZhonResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, jiZhonResult.errmsg);
            }
        }
    }
}
