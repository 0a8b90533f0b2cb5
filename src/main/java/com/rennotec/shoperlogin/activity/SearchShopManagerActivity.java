/*
 * Searches the seller's products by name in a paged list, and lets each row be viewed, edited or
 * deleted. The search text feeds ShopManagerParams requests from the pull callbacks, and
 * resolveResultData splits responses into list pages and delete outcomes. Deleting goes through a
 * confirm dialog: deleteShop stores the product id, onDeleteYestClick sends DeleteProInfoParams,
 * and the dialog closes only when the AddEditProResult reports success. Viewing or editing hands
 * the row's fields to EditShopManagerActivity and closes this screen.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.rennotec.shoperlogin.adapter.ShopManagerAdapter;
import com.rennotec.shoperlogin.inter.IShopManager;
import com.rennotec.shoperlogin.result.bean.ShopManagerBean;
import com.rennotec.shoperlogin.result.params.DeleteProInfoParams;
import com.rennotec.shoperlogin.result.params.ShopManagerParams;
import com.rennotec.shoperlogin.result.result.AddEditProResult;
import com.rennotec.shoperlogin.result.result.ShopManagerListResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.DeleteExceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--商品管理--商品搜索
 */
public class SearchShopManagerActivity extends BaseRvActivity implements View.OnClickListener,IShopManager,DeleteExceDialog.onDeleteButtonClick {
    Context mContext;
    TextView button_search;
    ImageView back, clear;
    TextView title;
    EditText ed_input;
    SharedPrefUtil sharedPrefUtil;
    String sellerId;//用户Id
    String token;//token
    DeleteExceDialog deleteExceDialog;
    /**
     * Set by deleteShop and read by onDeleteYestClick; a second delete tap before confirming
     * replaces it.
     */
    int pro_id;//商品ID
   int state;

    @Override
    protected int bindLayout() {
        return R.layout.layout_search_shop_manager;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        ed_input = (EditText) findViewById(R.id.ed_input);

        clear = (ImageView) findViewById(R.id.clear);
        clear.setVisibility(View.GONE);
        title.setText("搜索");
        back.setOnClickListener(this);
        button_search = (TextView) findViewById(R.id.button_search);
        button_search.setOnClickListener(this);
        clear.setOnClickListener(this);

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Read once here; every search and delete request reuses these copies.
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter shares mData with the base class, and editShop and deleteShop come back to
        // this activity through IShopManager.
        mDataAdapter = new ShopManagerAdapter(mContext,R.layout.fragment_shop_manager_item,mData);
        ((ShopManagerAdapter)mDataAdapter).setShopManager(this);


        // The clear icon ends up visible exactly when the text is non-empty, because
        // afterTextChanged decides last.
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clear.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(ed_input.getText().toString())) {
                    clear.setVisibility(View.GONE);
                } else {

                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Only a failed list request past page 1 steps the page back. A failed page 2, for
        // example, returns mPageNum to 1, so the next pull-up retries page 2; a failed delete
        // leaves the page unchanged.
        if (mPageNum > 1 && ShopManagerParams.class.getName().equals(error.getTag())) {
            mPageNum--;
        }
        // tag2 holds the HTTP status; only 404 and 500 get a toast here.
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

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key returns to ShopManagerMainActivity and finishes this screen;
        // super.onKeyDown still runs afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
           startActivity(new Intent(this,ShopManagerMainActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    // 调用网络请求
    /**
     * 搜索
     * @param sellerId
     * @param pageNum
     * @param token
     * @param keywords
     */
    private void getData(String sellerId, int pageNum, String token, String keywords) {

        // Sends the fixed values 0 and -1 alongside the page and keyword; taskData's second
        // argument is true here, as it is for the delete.
        taskData(new ShopManagerParams(sellerId, pageNum, 0, token, keywords, -1),true);
    }
    // 删除商品
    private void setDeletePro(String sellerId,String token,int proId){
        taskData(new DeleteProInfoParams(sellerId,token,proId),true);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ShopManagerListResult) {
                ShopManagerListResult listResult = (ShopManagerListResult) result;
                // The buffer is cleared before errcode is checked, then refilled with just this
                // page for requestBackOperate.
                if (!CommUtil.isEmpty(list)) {
                    list.clear();
                }

                if (listResult.errcode == 0) {
                    if (listResult.data != null) {

                        if (!CommUtil.isEmpty(listResult.data.list)) {
                            list.addAll(listResult.data.list);
                            requestBackOperate(list);
                        } else {
                            // An empty page after the first marks the end of results, and an empty
                            // first page shows the empty view. errcode 0 with null data does
                            // neither.
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();
                            } else {
                                setEmptyView();
                            }
                        }
                    }
                } else if (listResult.errcode == -100) {
                    // errcode -100 is handled apart from other errors by handing the preferences
                    // to ShopCommData.showLogin.
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, listResult.errmsg);
                }
            }
            // A delete reply arrives as AddEditProResult. On success the dialog closes, errmsg is
            // shown and the list refreshes; on failure the dialog stays open with the message.
            if (result instanceof AddEditProResult) {
                AddEditProResult editResult = (AddEditProResult) result;
                if (editResult.errcode == 0) {
                    if (deleteExceDialog != null) {
                        deleteExceDialog.dismiss();
                    }
                    ToastU.showShort(mContext, editResult.errmsg);
                    autoToRefresh();
                } else if (editResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, editResult.errmsg);
                }
            }
        }

    }

    private void deleteDialog() {
        deleteExceDialog = new DeleteExceDialog(mContext);
        deleteExceDialog.setSetOnButtonClick(this);
        deleteExceDialog.show();
    }

    @Override
    public void onDeleteYestClick() {
        // The dialog is not dismissed here; it stays open until a successful delete result closes
        // it.
        if (deleteExceDialog != null) {
            setDeletePro(sellerId, token, pro_id);
        }
    }

    @Override
    public void onDeleteNoClick() {
        if (deleteExceDialog != null) {
            deleteExceDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                startActivity(new Intent(this,ShopManagerMainActivity.class));
                finish();
                break;
            case R.id.button_search:
                // Unlike the order search, this check does not trim, so whitespace-only text is
                // accepted as a keyword.
                if (TextUtils.isEmpty(ed_input.getText().toString())) {
                    ToastU.showShort(mContext, "请输入商品名称");
                    return;
                }
                mPageNum = 1;
                autoToRefresh();
                break;
            case R.id.clear:
                ed_input.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    public void editShop(ShopManagerBean bean, int flag) {
        Intent intent = new Intent();
        intent.setClass(mContext, EditShopManagerActivity.class);
        intent.putExtra("type", 2);    // 2 是编辑商品要传的参数
        if (flag == 1) {                // 查看详情状态
            intent.putExtra("isDrtail", 1);     // isDetail = 1 详情状态
        } else {
            intent.putExtra("isDrtail", 2);     // isDetail = 2  编辑状态
        }
        intent.putExtra("id", bean.id);        // 商品id
        intent.putExtra("num", String.valueOf(bean.surplus));        // 剩余数量
        intent.putExtra("score", String.valueOf(bean.score));        // 所需积分
        intent.putExtra("title", bean.goodsName);
        // pro_type is always sent empty from this screen.
        intent.putExtra("pro_type", "");
        intent.putExtra("image", bean.imgUrl);        // 商品图片地址
        intent.putExtra("father_tab", 1);        // 父页面 tab 的position

        intent.putExtra("childer_tab", 0);        // 子页面 tab 的position

        intent.putExtra("shenhe_jieguo", bean.auditStatus);  // 审核结果
        intent.putExtra("shenhe_notPass", bean.notPass);  // 审核不通过原因
        intent.putExtra("shenhe_ren", bean.auditUserName);  // 审核人
        intent.putExtra("shenhe_time", bean.auditCreateTime);  // 审核时间
        startActivity(intent);
        // This screen finishes after launching the editor, so it is no longer on the back stack.
        finish();

    }

    @Override
    public void deleteShop(ShopManagerBean bean) {
        // The id is kept until the user confirms in the dialog.
        pro_id = bean.id;

        deleteDialog();
    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always restarts at page 1, and pull-up advances the page before requesting.
        mPageNum = 1;
        getSearchData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        mPageNum += 1;
        getSearchData(mPageNum);
    }
    /**
     * Scratch list for one page of results; like the other fields, it is initialized at
     * construction.
     */
    List<ShopManagerBean> list = new ArrayList<>();
    int mPageNum = 1;

    private void getSearchData(int mPageNum) {
        // The keyword is the current input text, sent untrimmed.
        getData(String.valueOf(sellerId), mPageNum, token, ed_input.getText().toString());
    }
}
