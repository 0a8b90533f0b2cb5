/*
 * Shows one maintenance record. initExtra reads the record id from the launching intent and the
 * user id and token from SharedPrefUtil, binds the views, then calls getData, which passes a
 * CuringDetailJGet request to the base class's taskDataParams. The reply comes back through
 * resolveResultData. It fills the text fields and the rounded image when errcode is 0, and swaps
 * the scroll view for the no_data panel on -100 or -1. The back arrow finishes the activity.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.manager.modulepublic.widget.RoundImageView;
import com.rennotec.newlogin.entity.CuringDatailResult;
import com.rennotec.newlogin.entity.CuringListBean;
import com.rennotec.newlogin.params.CuringDetailJGet;
import com.rennotec.utils.BounceScrollView;

//保养详情
public class CuringDeviceDatailActivity extends BaseNmActivity implements View.OnClickListener {

    /**
     * Record id sent in the detail request, set from the "id" extra in initExtra before getData
     * runs.
     */
    int id = 0;
    Intent intent;
    BounceScrollView bouncescrollview;
    LinearLayout no_data;
    ImageView capture_imageview_back;
    TextView title;
    RoundImageView imageView;
    TextView baoyang_pro;//保养项目
    TextView baoyang_dev;//设备
    TextView baoyang_detial;//维保内容
    TextView baoyang_time;//保养时间
    TextView baoyang_peison;//执行人


    /**
     * Builds the request from id, token and userId, so it must run only after initExtra has set
     * all three. The id is sent as text, so 42 becomes "42".
     */
    private void getData() {
        CuringDetailJGet curingDetailGet = new CuringDetailJGet(String.valueOf(id), token, userId);
        taskDataParams(curingDetailGet, true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_curing_device_detail;
    }

    Context mContex;
    SharedPrefUtil sharedPrefUtil;
    String token;
    String userId;
    /**
     * Does all setup in one pass. The view lookups must finish before getData, because the reply
     * handler writes into these fields.
     */
    @Override
    protected void initExtra() {
        intent = getIntent();
        mContex = this;
        // A missing extra yields 0 rather than failing, and the request is then sent with "0".
        id = intent.getIntExtra("id",0);
        bouncescrollview = (BounceScrollView) findViewById(R.id.bouncescrollview);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContex);
        // Both values are read once into fields, so a later change in SharedPrefUtil is not seen
        // by this screen until it is created again.
        userId =sharedPrefUtil.getString(CommonParam.USER_ID);
        token  =sharedPrefUtil.getString(CommonParam.USER_TOKEN);
       baoyang_pro = (TextView) findViewById(R.id.baoyang_pro);
       baoyang_dev = (TextView) findViewById(R.id.baoyang_dev);
       baoyang_detial = (TextView) findViewById(R.id.baoyang_detial);
       baoyang_time = (TextView) findViewById(R.id.baoyang_time);
       baoyang_peison = (TextView) findViewById(R.id.baoyang_peison);

        // The image and title views come from the com.mivaro R class, not this app's R, so the
        // layout must include views carrying those ids.
        imageView = (RoundImageView) findViewById(com.mivaro.R.id.image);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("保养详情");
        capture_imageview_back.setOnClickListener(this);
        getData();
    }

    @Override
    public void handleMessage(BaseNmActivity mContext, Message msg) {

    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.capture_imageview_back://关闭
                finish();
         break;
    }
    }

    /**
     * Runs the base handling first, then acts only on CuringDatailResult replies; other result
     * types pass through without touching the views.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof CuringDatailResult) {
            final CuringDatailResult curingResult = (CuringDatailResult) result;
            // On success the content scroll view is shown and the empty panel hidden, then each
            // field is filled from data.
            if (curingResult.errcode == 0) {
                bouncescrollview.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                CuringListBean curingListBean = curingResult.data;
                baoyang_pro.setText(curingListBean.maintenanceTitle );
                baoyang_dev.setText(curingListBean.deviceName);
                baoyang_detial.setText(curingListBean.maintenanceDetails);
                // Start and end are joined with a tilde, so start "A" and end "B" show as "A~B"; a
                // null value would print as "null".
                baoyang_time.setText(curingListBean.maintenanceStart + "~" + curingListBean.maintenanceEnd);
                baoyang_peison.setText(curingListBean.userName);
                // Loads imageUrl into the rounded view, with the grey placeholder drawable passed
                // alongside it.
                ImageLoader.showRoundedImage(mContex,imageView,curingListBean.imageUrl, R.drawable.placeholder_grey_big);
            } else if (curingResult.errcode == -100) {
                bouncescrollview.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            } else if (curingResult.errcode == -1) {
                bouncescrollview.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        }

    }



}
