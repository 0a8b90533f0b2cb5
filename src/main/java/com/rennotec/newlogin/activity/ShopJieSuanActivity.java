/*
 * Runs a merchant settlement in three requests. initExtra looks the merchant up by the contentId
 * extra, and its result fills shop and the info fields. Tapping sure sends the entered points with
 * shop.id for a check, and the returned money is shown in a JieSuanExceDialog. Choosing yes there
 * sends the same points for the actual settlement; success toasts the server message and closes
 * the page. All three results arrive through resolveResultData, and every error code goes through
 * fail.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.AppSettleResult;
import com.rennotec.newlogin.entity.CheckAppResult;
import com.rennotec.newlogin.entity.bean.GetShopUserInfoBean;
import com.rennotec.newlogin.entity.result.GetShopUserInfoResult;
import com.rennotec.newlogin.params.AppSettleMenuParams;
import com.rennotec.newlogin.params.CheckAppParams;
import com.rennotec.newlogin.params.GetShopUserInfoParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.JieSuanExceDialog;

/**
 * 商户结算：以扫到的商户码(contentId)查出商户，输入要结算的积分，先核算金额，确认后提交结算。
 */
public class ShopJieSuanActivity extends BaseNmActivity implements View.OnClickListener, JieSuanExceDialog.onCancleButtonClick {
    Context mContext;
    ImageView back;
    TextView title, shop_name, owner, address, score;
    EditText ed_score;
    Button sure;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    /**
     * Null until the merchant lookup succeeds; onClick refuses to check points while it is null.
     */
    GetShopUserInfoBean shop;
    /**
     * Captured when sure is tapped and reused by onCancleYestClick, so text edited after the check
     * is not what gets settled.
     */
    String settle_score;
    /**
     * A new dialog is created on each successful check; the yes and no callbacks dismiss the one
     * held here.
     */
    JieSuanExceDialog jieSuanExceDialog;

    @Override
    protected int bindLayout() {
        return R.layout.activity_shop_jiesuan;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // userId and token are kept because initExtra and every later request pass them along.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra(CommonParam.TITLE));
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        shop_name = (TextView) findViewById(R.id.shop_name);
        owner = (TextView) findViewById(R.id.owner);
        address = (TextView) findViewById(R.id.address);
        score = (TextView) findViewById(R.id.score);
        ed_score = (EditText) findViewById(R.id.ed_score);
        sure = (Button) findViewById(R.id.sure);
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
        // Starts the flow: the lookup result later sets shop, which the check and settle requests
        // depend on.
        taskDataParams(new GetShopUserInfoParams(getIntent().getStringExtra("contentId"), userId, token), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.sure:
                // Trimmed so input of only spaces counts as empty and gets the prompt below.
                settle_score = ed_score.getText().toString().trim();
                if (shop == null) {
                    ToastU.showShort(mContext, "商户信息获取失败");
                } else if (TextUtils.isEmpty(settle_score)) {
                    ToastU.showShort(mContext, "请输入结算积分");
                } else {
                    // shop.id + "" turns the id into the string the params take; nothing is
                    // settled until the dialog is confirmed.
                    taskDataParams(new CheckAppParams(settle_score, shop.id + "", userId, token), true);
                }
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetShopUserInfoResult) {
            GetShopUserInfoResult r = (GetShopUserInfoResult) result;
            // Success needs both errcode 0 and non-null data; otherwise shop keeps its previous
            // value and the error path runs.
            if (r.errcode == 0 && r.data != null) {
                shop = r.data;
                shop_name.setText(shop.title);
                owner.setText(shop.owner);
                address.setText(shop.address);
                // Appending "" gives setText a string whatever type score has.
                score.setText(shop.score + "");
            } else {
                fail(r.errcode, r.errmsg);
            }
        } else if (result instanceof CheckAppResult) {
            CheckAppResult r = (CheckAppResult) result;
            if (r.errcode == 0 && r.data != null) {
                // 核算出的金额给结算人确认
                jieSuanExceDialog = new JieSuanExceDialog(mContext, "结算积分：" + settle_score + "，结算金额：" + r.data.money + "元");
                // Registers this activity so the dialog's yes and no buttons reach
                // onCancleYestClick and onCancleNoClick.
                jieSuanExceDialog.setSetOnButtonClick(this);
                jieSuanExceDialog.show();
            } else {
                fail(r.errcode, r.errmsg);
            }
        } else if (result instanceof AppSettleResult) {
            AppSettleResult r = (AppSettleResult) result;
            // Settlement success is judged by errcode alone; errmsg is shown as the success text
            // before the page closes.
            if (r.errcode == 0) {
                ToastU.showShort(mContext, r.errmsg);
                finish();
            } else {
                fail(r.errcode, r.errmsg);
            }
        }
    }

    /**
     * Shared error path: errcode -100 sends the user to log in again through
     * ShopCommData.showLogin, and any other code just toasts errmsg. Example: a check answered
     * with errcode -100 opens login instead of the dialog.
     */
    private void fail(int errcode, String errmsg) {
        if (errcode == -100) {
            ShopCommData.showLogin(mContext, sharedPrefUtil);
        } else {
            ToastU.showShort(mContext, errmsg);
        }
    }

    @Override
    public void onCancleYestClick() {
        jieSuanExceDialog.dismiss();
        // Submits the points captured at the check together with the merchant id; the answer comes
        // back as AppSettleResult.
        taskDataParams(new AppSettleMenuParams(settle_score, shop.id + "", userId, token), true);
    }

    @Override
    public void onCancleNoClick() {
        jieSuanExceDialog.dismiss();
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A network failure on any of the three requests gets this one generic message.
        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }
}
