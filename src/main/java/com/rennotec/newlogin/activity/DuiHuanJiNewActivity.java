/*
 * Shows the goods in one machine so staff can restock it or clear it. getData requests the goods
 * for board id LoveClassApp.id and the type from the "index" extra. The reply refills
 * openDoorListBeans, the same list the ListView adapter holds, so notifyDataSetChanged is enough
 * to redraw it. Tapping a row opens BuHuoActivity with that row's bean. The search icon passes the
 * whole list to GoodsSearch. Confirming the clear dialog sends ClearJPost, and a successful reply
 * loads the list again.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.DuiHuanJiAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.app.LoveClassApp;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.OpenDoorListResult;
import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;
import com.rennotec.newlogin.params.ClearJPost;
import com.rennotec.newlogin.params.DuiHuanJiParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ClearDialog;

import java.util.ArrayList;

/**
 * 兑换机补货：主板号取自 LoveClassApp.id，"index" 为机器类型。列出机内商品，点商品进入补货，
 * 可按名称/货道搜索，也可一键清仓。
 */
public class DuiHuanJiNewActivity extends BaseNmActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ClearDialog.onButtonClick {
    Context mContext;
    ImageView back, search;
    TextView title;
    ListView list_view;
    Button clear_all;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    DuiHuanJiAdapter duiHuanJiAdapter;
    ClearDialog clearDialog;
    /**
     * Shared with duiHuanJiAdapter. It is only cleared and refilled in place, never replaced, so
     * the adapter always sees the current items.
     */
    private ArrayList<OpenDoorListBean> openDoorListBeans = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_duihuanji_new;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("商品补货");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        search = (ImageView) findViewById(R.id.search);
        clear_all = (Button) findViewById(R.id.clear_all);
        list_view = (ListView) findViewById(R.id.list_view);
        duiHuanJiAdapter = new DuiHuanJiAdapter(mContext, openDoorListBeans);
        list_view.setAdapter(duiHuanJiAdapter);
        list_view.setOnItemClickListener(this);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        clear_all.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
        // Loads the list once when the screen starts; after that, only a successful clear reply
        // calls getData again.
        getData();
    }

    private void getData() {
        // The arguments are the same on every call, so the reload after a clear asks for exactly
        // what the first load asked for.
        taskDataParams(new DuiHuanJiParams(LoveClassApp.id, getIntent().getStringExtra("index"), userId, token), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.search:
                Intent intent = new Intent(mContext, GoodsSearch.class);
                // The list travels as a Serializable extra, so GoodsSearch gets a copy of the
                // items as they were at tap time, together with the board id.
                intent.putExtra("list", openDoorListBeans);
                intent.putExtra("mId", LoveClassApp.id);
                startActivity(intent);
                break;
            case R.id.clear_all:
                // Kept in a field because onYestClick and onNoClick must dismiss this same dialog.
                clearDialog = new ClearDialog(mContext, "确定清空该设备全部货道？", "#FF0000", 0);
                clearDialog.setSetOnButtonClick(this);
                clearDialog.show();
                break;
        }
    }

    @Override
    public void onYestClick() {
        clearDialog.dismiss();
        // ClearJPost carries only the board id and credentials; the machine type from "index" is
        // not part of it.
        taskDataParams(new ClearJPost(LoveClassApp.id, token, userId), true);
    }

    @Override
    public void onNoClick() {
        clearDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes openDoorListBeans directly. This works because the adapter shows
        // that same list in the same order.
        Intent intent = new Intent(mContext, BuHuoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", openDoorListBeans.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof OpenDoorListResult) {
            OpenDoorListResult r = (OpenDoorListResult) result;
            // A successful reply that lacks data or goodList falls to the last branch. It only
            // shows errmsg and keeps the old items.
            if (r.errcode == 0 && r.data != null && r.data.goodList != null) {
                openDoorListBeans.clear();
                openDoorListBeans.addAll(r.data.goodList);
                duiHuanJiAdapter.notifyDataSetChanged();
            } else if (r.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, r.errmsg);
            }
        } else if (result instanceof BaseResult) {
            // OpenDoorListResult is tested first, so this branch takes the other replies, here the
            // clear reply.
            BaseResult r = (BaseResult) result;
            ToastU.showShort(mContext, r.errmsg);
            if (r.errcode == 0) {
                // After a successful clear the list is fetched again so the screen matches the
                // server.
                getData();
            } else if (r.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A failed list or clear request shows the same R.string.no_re message.
        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }
}
