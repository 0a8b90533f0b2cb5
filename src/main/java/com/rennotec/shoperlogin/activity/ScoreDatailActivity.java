/*
 * Lists a seller's point records in two modes chosen from a popup menu. type_a 1 requests
 * ScoreDetailParams and type_a 2 requests SellerDetailParams. Both replies are read as
 * ScoreDetailResult and passed to the handler, which fills the list and, in mode 1 only, the
 * header totals. Pull-down resets the page to 1 and pull-up raises it, and a failed request steps
 * it back.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.adapter.ScoreDatailAdapter;
import com.rennotec.shoperlogin.result.bean.ScoreDetailData;
import com.rennotec.shoperlogin.result.params.ScoreDetailParams;
import com.rennotec.shoperlogin.result.params.SellerDetailParams;
import com.rennotec.shoperlogin.result.result.ScoreDetailResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ChosePopWindow;

public class ScoreDatailActivity extends BaseRvActivity implements View.OnClickListener, ChosePopWindow.popuClick {

    /**
     * Header views for three point totals and the menu label that opens the mode popup.
     */
    TextView jiesuan_tv, title, menu_tv,all_score_tv,shouyi_score_tv;

    ImageView iv;

    private View mHeader;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;

    ChosePopWindow confirmPopWindow;

    int mPageNum = 1;

    String sellerId, token;
    /**
     * Current list mode, 1 or 2. pop sets it, and getData and handleMessage read it.
     */
    int type_a = 1;

    @Override
    protected int bindLayout() {
        return R.layout.layout_score_detail;
    }


    /**
     * A new popup is built on each tap, and the listener is attached after it is shown.
     */
    private void showPopupMenu(View view) {
        confirmPopWindow = new ChosePopWindow(mContext);
        confirmPopWindow.showAtBottom(view);
        confirmPopWindow.setPopuClick(this);
    }

    /**
     * sellerId must parse as a decimal integer, since Integer.valueOf throws NumberFormatException
     * otherwise, including on null. A type other than 1 or 2 sends nothing.
     */
    public void getData(int type, int page) {
        if (type == 1) {
            ScoreDetailParams taskPostParams = new ScoreDetailParams(Integer.valueOf(sellerId), token, page);
            taskData(taskPostParams, false);
        } else if (type == 2) {
            SellerDetailParams postPrams = new SellerDetailParams(Integer.valueOf(sellerId), token, page);
            taskData(postPrams, false);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 1:
                ScoreDetailData mScoreDetailData = (ScoreDetailData) msg.obj;
                // The totals are only written in mode 1, so in mode 2 the header keeps whatever
                // the last mode-1 load showed.
                if (type_a == 1) {
                    all_score_tv.setText(String.valueOf(mScoreDetailData.sellerCountScore));
                    shouyi_score_tv.setText(String.valueOf(mScoreDetailData.allScore));
                    jiesuan_tv.setText(String.valueOf(mScoreDetailData.consumptionScore));
                }
                // A non-empty list is handed to the base class. An empty one ends paging after
                // page 1, or shows the empty view on page 1.
                if (!CommUtil.isEmpty(mScoreDetailData.list)) {
                    requestBackOperate(mScoreDetailData.list);
                } else {
                    if (mPageNum > 1) {
                        mPullLayout.setNoMoreData();
                    } else {
                        setEmptyView();
                    }
                }
                break;
        }
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Depends on initView having inflated mHeader.
        mWrapper.addHeaderView(mHeader);
    }


    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        // The header is inflated without a parent, and its views are found from it.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_score_detail_header, null);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("积分明细");
        iv = (ImageView) findViewById(R.id.capture_imageview_back);
        iv.setOnClickListener(this);
        all_score_tv = (TextView) mHeader.findViewById(R.id.all_score_tv);
        shouyi_score_tv = (TextView) mHeader.findViewById(R.id.shouyi_score_tv);
        jiesuan_tv = (TextView) mHeader.findViewById(R.id.jiesuan_tv);
        menu_tv = (TextView) mHeader.findViewById(R.id.menu_tv);
        menu_tv.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mDataAdapter = new ScoreDatailAdapter(mContext, R.layout.item_score_item, mData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.menu_tv:
                showPopupMenu(menu_tv);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        mPageNum = 1;
        getData(type_a, mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        mPageNum++;
        getData(type_a, mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Any failed request after page 1 rolls the counter back, for example from 4 to 3, so the
        // same page is asked for again next time.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // Without a status code no toast is shown.
        if (error.getTag2() == null) {
            return;
        }
        int statusCode = (Integer) error.getTag2();
        if (statusCode == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (statusCode == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoToRefresh();
    }

    @Override
    public void pop(int type, String label) {
        type_a = type;
        if (type_a == 1) {
            menu_tv.setText("收益");
            autoToRefresh();
        } else if (type_a == 2) {
            menu_tv.setText("支出");
            autoToRefresh();
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            // Both modes' replies are handled through this one result type.
            ScoreDetailResult mScoreDetailResult = (ScoreDetailResult) result;
            // When data is null and the errcode is 0, nothing happens at all.
            if (mScoreDetailResult.data != null || mScoreDetailResult.errcode != 0) {
                // errcode -100 asks for a new login, and any other non-zero code shows the
                // server's message.
                if (mScoreDetailResult.errcode == 0) {
                    if (mScoreDetailResult.data != null) {
                        if (mScoreDetailResult.data != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = mScoreDetailResult.data;
                            mHandler.sendMessage(msg);
                        } else {
                            setEmptyView();
                        }
                    }
                } else if (mScoreDetailResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, mScoreDetailResult.errmsg);
                }
            }
        }
    }
}
