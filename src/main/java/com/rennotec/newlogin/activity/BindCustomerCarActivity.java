/*
 * Screen for binding a customer card. initView reads the customer id, the scanned card number, the
 * entry type and the old card number from the intent, and fills in the views. Pressing sure sends
 * BindCardParams with the new card, the customer id and the stored user id and token through
 * taskDataParams. The reply arrives in resolveResultData, which acts on BindCarResult by errcode;
 * a Volley failure shows a fixed string resource.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.BindCarResult;
import com.rennotec.newlogin.params.BindCardParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 绑定居民卡：显示居民原卡号(car_num)和扫到的新卡号(scanner_conect)，确定后绑定到 customerId。
 * getType 为 "3" 时从居民列表进入，绑定后直接返回；否则从用户详情进入(详情页已关闭)，绑定后重新打开详情。
 */
public class BindCustomerCarActivity extends BaseNmActivity implements View.OnClickListener {
    Context mContext;
    ImageView back;
    TextView title, old_card, new_card;
    Button sure;
    SharedPrefUtil sharedPrefUtil;
    /**
     * 0 when the intent has no such extra, and that 0 is still sent as "0".
     */
    int customerId;
    String scanner_conect;
    String getType;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_customer_car;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        Intent intent = getIntent();
        customerId = intent.getIntExtra("customerId", 0);
        scanner_conect = intent.getStringExtra("scanner_conect");
        getType = intent.getStringExtra("getType");
        // The title id comes from the com.mivaro R class, so the layout has to contain that view
        // or setText fails.
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("绑定居民卡");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        old_card = (TextView) findViewById(R.id.old_card);
        new_card = (TextView) findViewById(R.id.new_card);
        sure = (Button) findViewById(R.id.sure);
        old_card.setText(intent.getStringExtra("car_num"));
        new_card.setText(scanner_conect);
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.sure:
                // customerId + "" gives the decimal string, for example 1024 becomes "1024".
                taskDataParams(new BindCardParams(scanner_conect, customerId + "",
                        sharedPrefUtil.getString(CommonParam.USER_ID), sharedPrefUtil.getString(CommonParam.USER_TOKEN)), true);
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        // The base class's handling runs before this screen checks the result type.
        super.resolveResultData(result);
        if (result instanceof BindCarResult) {
            BindCarResult bindCarResult = (BindCarResult) result;
            // errcode 0 is success, -100 opens the login flow through ShopCommData, and any other
            // code only shows errmsg.
            if (bindCarResult.errcode == 0) {
                ToastU.showShort(mContext, bindCarResult.errmsg);
                // Any getType other than "3", including null, reopens the detail page with
                // watch_type "1".
                if (!"3".equals(getType)) {
                    Intent intent = new Intent(mContext, CustomerInfoDetailActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("watch_type", "1");
                    startActivity(intent);
                }
                // After a success the screen closes in both cases.
                finish();
            } else if (bindCarResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, bindCarResult.errmsg);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The toast text is the same string resource whatever the error is.
        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }
}
