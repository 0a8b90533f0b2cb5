/*
 * Shows a list of goods for face-to-face sale to one customer, whose header shows that customer's
 * points, and lets the seller redeem a chosen item for points. initView reads the seller id and
 * token from shared preferences and the customer code from the "codedContent" intent extra. Each
 * page request goes through loadData, and resolveResultData sorts replies by result type. A goods
 * page fills the list and posts the customer to the handler as message 1, which sets customerBean.
 * An item button sets orderM, and the confirm dialog then sends the exchange request, whose
 * success posts message 2.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.CustomerBean;
import com.rennotec.shoperlogin.adapter.SaleFaceAndFaceAdapter;
import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;
import com.rennotec.shoperlogin.result.params.DuiHuanShangPinParams;
import com.rennotec.shoperlogin.result.params.SaleFacePost;
import com.rennotec.shoperlogin.result.result.DuiHuanShangPinResult;
import com.rennotec.shoperlogin.result.result.SellerAppGoods;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ExceDialog;

public class SaleFaceAndFacectivity extends BaseRvActivity implements View.OnClickListener, SaleFaceAndFaceAdapter.ButtonExce, ExceDialog.onDeleteButtonClick {


    /**
     * Views inside the list header showing the current customer's name, nickname, phone and score.
     */
    TextView name,true_name,phone,score,title;

    private View mHeader;
    Context mContext;
    ImageView capture_imageview_back;
    SharedPrefUtil sharedPrefUtil;

    /**
     * carNum holds the "codedContent" intent extra and is sent with every page request.
     */
    String sellerId, token,carNum;
    /**
     * One-based page counter: reset to 1 on pull-down, raised before each pull-up request, and
     * lowered again when a goods page request fails.
     */
    int mPageNum = 1;
    LinearLayout user_info;
    ExceDialog exceDialog;
    /**
     * Item whose exchange button was pressed last; ShowDialog, onDeleteYestClick and message 2 all
     * read it, so onClickButtonExce must run first.
     */
    OrderManagerData orderM;
    /**
     * Customer delivered by message 1 after a non-empty goods page; its id and score feed the
     * exchange check and request.
     */
    CustomerBean customerBean;
    Intent intent;
    @Override
    protected int bindLayout() {
        return R.layout.layout_sale_face;
    }

    /**
     * Stops before the dialog when the customer has fewer points than the item costs: with 80
     * points and a 100-point item a toast appears and nothing else happens, while exactly 100
     * points passes.
     */
    private void ShowDialog(CustomerBean customerBean) {
            if (customerBean.score<orderM.score){
                ToastU.showShort(mContext,"积分不足无法兑换");
                return;
            }
            // The prompt embeds the goods name and point cost, and registering this activity as
            // the listener routes the dialog's answers to onDeleteYestClick and onDeleteNoClick.
            exceDialog = new ExceDialog(mContext,"确认兑换"+orderM.goodsName+"吗？本次兑换将扣除"+orderM.score+"积分。");
            exceDialog.setSetOnButtonClick(this);
            exceDialog.show();

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
                case 1:
                    customerBean = (CustomerBean) msg.obj;
                    name.setText(customerBean.username);
                    true_name.setText(customerBean.nick);
                    phone.setText(customerBean.mobile);
                    score.setText(String.valueOf(customerBean.score));
                    break;
                case 2:
                    ToastU.showShort(mContext, (String) msg.obj);
                    // The new score is worked out locally, for example 150 - 100 shows 50, but
                    // customerBean.score itself is not lowered here, so it keeps the old value
                    // until message 1 replaces the customer.
                    int ress=customerBean.score-orderM.score;
                score.setText(String.valueOf(ress));
                    autoToRefresh();
                    break;
        }
    }

    @Override
    public void onClickButtonExce(OrderManagerData obj) {
        orderM = obj;
        ShowDialog(customerBean);
    }

    /**
     * The reply to this request is handled where resolveResultData receives a
     * DuiHuanShangPinResult.
     */
    private void getExceData(int orderId, int customerId, String token, String sellerId) {
        DuiHuanShangPinParams taskPostParams = new DuiHuanShangPinParams(orderId,customerId,token,sellerId);
        taskDataParam(taskPostParams);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Depends on initView having already inflated mHeader.
        mWrapper.addHeaderView(mHeader);
    }

    @Override
    protected void initPre(Bundle bundle) {
        super.initPre(bundle);
    }

    private void loadData(String sellerId, int page, String token,String carNum) {
        // The params are kept in mParams as well as sent, and false is passed to taskData.
        mParams = new SaleFacePost(sellerId, page, token,carNum);
        taskData(mParams, false);
    }

    @Override
    protected void initView() {
        mContext = this;
        intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        carNum = intent.getStringExtra("codedContent");
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("面对面销售");
        // The header is inflated without a parent, and its views are looked up from it rather than
        // from the activity layout.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_face_and_face_header, null);
        name=(TextView)mHeader.findViewById(R.id.name);
        true_name=(TextView)mHeader.findViewById(R.id.true_name);
        phone=(TextView)mHeader.findViewById(R.id.phone);
        score=(TextView)mHeader.findViewById(R.id.score);
        user_info = (LinearLayout)mHeader.findViewById(R.id.user_inf0);
        // The adapter shares mData, and registering this activity as ButtonExce sends each item's
        // button press to onClickButtonExce.
        mDataAdapter = new SaleFaceAndFaceAdapter(mContext, R.layout.face_and_face_item,mData);
        ((SaleFaceAndFaceAdapter)mDataAdapter).setButtonExce(this);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the throttle window are ignored.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        mPageNum = 1;
        // No request is made while the seller id is missing or empty.
        if (sellerId != null && !TextUtils.isEmpty(sellerId)) {
            loadData(sellerId, mPageNum, token,carNum);
        }
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        mPageNum++;
        if (sellerId != null && !TextUtils.isEmpty(sellerId)) {
            loadData(sellerId, mPageNum, token,carNum);
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Only a failed goods page moves the counter back. If page 3 fails it returns to 2, so the
        // next pull-up asks for 3 again. A failed exchange request leaves the page unchanged.
        if (mPageNum > 1 && SaleFacePost.class.getName().equals(error.getTag())) {
            mPageNum--;
        }
        // getTag2 carries the HTTP status as an Integer. Only 404 and 500 get a toast, any other
        // status shows nothing, and a missing status shows the generic no-response text.
        if (error.getTag2() != null) {
            int statusCode =   (Integer)error.getTag2();
            if (statusCode==404){
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            }else if(statusCode==500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refreshed on every resume, including the first one.
        autoToRefresh();
    }



    @Override
    public void onDeleteNoClick() {
        exceDialog.dismiss();

    }

    @Override
    public void onDeleteYestClick() {
        // The request is sent before the dialog is dismissed, using the ids of the pending item
        // and the loaded customer.
        getExceData(orderM.id,customerBean.id,token,sellerId);
        exceDialog.dismiss();
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof SellerAppGoods) {
            SellerAppGoods mSellerGoods = (SellerAppGoods) result;
            if (mSellerGoods != null) {
                if (mSellerGoods.errcode == 0) {
                    // Only a non-empty page updates the customer header, which it does through
                    // handler message 1.
                    if (!CommUtil.isEmpty(mSellerGoods.data.goodsList)) {
                        requestBackOperate(mSellerGoods.data.goodsList);
                        user_info.setVisibility(View.VISIBLE);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = mSellerGoods.data.customer;
                        mHandler.sendMessage(msg);

                    } else {
                        // An empty later page means the end of the list and keeps the header. An
                        // empty first page shows the empty view and hides the header.
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        user_info.setVisibility(View.VISIBLE);
                        } else {
                            setEmptyView();
                        user_info.setVisibility(View.GONE);
                        }
                    }
                } else if (mSellerGoods.errcode == -1) {
                    // errcode -1 shows the server message and closes the screen, and -100 sends
                    // the user to log in again.
                    ToastU.showShort(mContext, mSellerGoods.errmsg);
                    user_info.setVisibility(View.GONE);
                    setEmptyView();
                    finish();
                }  else if (mSellerGoods.errcode== -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                    user_info.setVisibility(View.VISIBLE);
                }
            }
        }else if (result instanceof DuiHuanShangPinResult) {
            DuiHuanShangPinResult mSellerGoods = (DuiHuanShangPinResult) result;
            if (mSellerGoods != null) {
                // On success the server's errmsg becomes the toast text for message 2.
                if (mSellerGoods.errcode == 0) {
                    Message msg = new Message();
                    msg.what=2;
                    msg.obj=mSellerGoods.errmsg;
                    mHandler.sendMessage(msg);
                } else if (mSellerGoods.errcode == -1) {
                    ToastU.showShort(mContext, mSellerGoods.errmsg);
                }  else if (mSellerGoods.errcode== -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                }
            }
        }


    }

}
