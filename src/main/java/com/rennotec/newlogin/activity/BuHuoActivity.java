/*
 * Runs the restocking screen for one goods item across its goods ways (slots), built on a
 * recycler-list base activity whose requests come back through resolveResultData. initData reads
 * the item from the intent and picks the layout by goodsType; the list is then loaded through
 * getData, and each response type is turned into a handler message. The operations are a per-way
 * save, full stock, clear, bag scan and a minus action, and each is sent as a request. Server
 * replies are routed through handleMessage by message code (1 to 5). The adapter's
 * position-to-checked map is shared by every batch operation and decides which list entries are
 * sent.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.Gson;
import com.rennotec.adapter.VolumeNewAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.app.LoveClassApp;
import com.rennotec.newlogin.entity.result.result.BaseJianResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.GoodsWayResult;
import com.rennotec.newlogin.entity.result.result.bean.GoodsWayBean;
import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;
import com.rennotec.newlogin.inter.IVolume;
import com.rennotec.newlogin.params.DaiZiJianParams;
import com.rennotec.newlogin.params.DaiZiParams;
import com.rennotec.newlogin.params.UpateGoodsWayParams;
import com.rennotec.newlogin.params.XiangQingParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品补货页面：可对单个货道补货、扫码补货，也可对勾选的货道批量满仓、清仓。
 */
public class BuHuoActivity extends BaseRvActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IVolume, VolumeNewAdapter.Jian, VolumeNewAdapter.isAllCheck {

    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Target position stored when the searched goods way lies beyond the last visible row.
     */
    private int mToPosition;
    String token;
    /**
     * Set together with mToPosition when a search must scroll past the visible rows.
     */
    private boolean mShouldScroll;
    ImageView back;
    TextView title;
    TextView TVgoodsName;
    TextView TVgoodsPrice;
    TextView TVgoodsNum;
    ImageView IVgoodsIcon;
    private Button BTmanCang;
    EditText num;
    ImageView searcgh;
    TextView TVshuoMing;
    TextView TVright;
    /**
     * Latest goods way response, replaced on every GoodsWayResult. Its goodswayVOList is the list
     * the dialogs, the handler and testDataNum read and change by position.
     */
    GoodsWayResult cateWorkResult;
    Button bt_clear;

    /**
     * The confirmation dialog currently shown; case 2 of handleMessage dismisses it after a
     * full-stock reply.
     */
    private AlertDialog dialog;
    /**
     * Created in initData; config and configClear build a fresh dialog from it each time, so they
     * must not run before initData.
     */
    private AlertDialog.Builder builder;
    private String goodsName;
    private double goodsPrice;
    private String goodsType;
    private int goodsNum;
    private String goodsIcon;
    private int goodsID;
    private String flag = "0"; // 满仓提交时为1，结果返回后恢复为0
    CheckBox checkbox;
    LinearLayout caozuo;
    String userId;
    /**
     * Item passed in under the intent extra "list"; it supplies the name, price, stock, id, image
     * and type shown at the top.
     */
    private OpenDoorListBean openDoorListBean = new OpenDoorListBean();

    /**
     * Shows the full-stock confirmation dialog for the checked goods ways. Cancel only dismisses
     * it; confirm changes the list and sends the request.
     */
    private void config() {
        View view = View.inflate(mContext, R.layout.login_activity, null);
        TextView TVcontext = (TextView) view.findViewById(R.id.tv);
        TVcontext.setText("请确认您已经将【" + TVgoodsName.getText().toString() + "】摆放到您勾选的全部货道坑位中，并仔细核 对，以免影响居民兑换！");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button sure = (Button) view.findViewById(R.id.sure);
        // A new dialog replaces the field each time, so only the latest one can be dismissed
        // later.
        dialog = builder.create();
        dialog.setView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirm does not dismiss the dialog itself; it stays open until the reply reaches case 2
        // of handleMessage.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked residues are set to full volume only once confirmed, so a cancelled
                // dialog leaves the list as it was.
                Map<Integer, Boolean> map = ((VolumeNewAdapter) mDataAdapter).getMap();
                // Keys 0 to size-1 are read as positions in goodswayVOList, so the adapter map
                // must be keyed by item position in that list.
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(i) == true) {
                        cateWorkResult.data.goodswayVOList.get(i).setGoodswayResidue(cateWorkResult.data.goodswayVOList.get(i).getGoodswayVolume());
                    }
                }
                // Marks the pending reply as a full-stock result so resolveResultData routes it to
                // message 2 (dismiss dialog and finish) instead of message 1.
                flag = "1";
                testDataNum("1");
            }
        });
    }

    /**
     * Shows the clear confirmation dialog, in the same way config does. Confirm zeroes the checked
     * residues and sends flag "2".
     */
    private void configClear() {
        View viewClear = View.inflate(mContext, R.layout.login_activity_clear, null);
        TextView TVcontextClear = (TextView) viewClear.findViewById(R.id.tv);
        TVcontextClear.setText("请确认您已经将【" + TVgoodsName.getText().toString() + "】从您勾选的全部货道坑位中去除，并仔细核对，以免影响居民兑换？");
        Button cancel = (Button) viewClear.findViewById(R.id.cancel);
        Button sure = (Button) viewClear.findViewById(R.id.sure);
        dialog = builder.create();
        dialog.setView(viewClear);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked residues are zeroed only once confirmed.
                Map<Integer, Boolean> map = ((VolumeNewAdapter) mDataAdapter).getMap();
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(i) == true) {
                        cateWorkResult.data.goodswayVOList.get(i).setGoodswayResidue(0);
                    }
                }
                // The flag field is left at "0" here, so the clear reply is routed as message 1 in
                // resolveResultData.
                testDataNum("2");
            }
        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_buhuo;
    }

    /**
     * Binds the header, item summary, search box and batch buttons and reads the saved token;
     * initData later uses these views.
     */
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        TVgoodsName = (TextView) findViewById(R.id.tv_goodsname);
        TVgoodsPrice = (TextView) findViewById(R.id.tv_goodsprice);
        TVgoodsNum = (TextView) findViewById(R.id.tv_goodsnum);
        IVgoodsIcon = (ImageView) findViewById(R.id.iv_goodsicon);
        BTmanCang = (Button) findViewById(R.id.bt_mancang);
        TVshuoMing = (TextView) findViewById(R.id.tv_shuoming);
        TVright = (TextView) findViewById(R.id.right_btn);
        caozuo = (LinearLayout) findViewById(R.id.caozuo);

        checkbox = (CheckBox) findViewById(com.mivaro.R.id.checkbox);
        checkbox.setOnClickListener(this);
        bt_clear = (Button) findViewById(R.id.bt_clear);
        bt_clear.setOnClickListener(this);
        //EditText--货道编号
        num = (EditText) findViewById(R.id.num);
        //ImageView--搜索货道
        searcgh = (ImageView) findViewById(R.id.searcgh);
        searcgh.setOnClickListener(this);
    }

    /**
     * Sets up the screen from the intent item and creates the list adapter with its three
     * callbacks.
     */
    @Override
    protected void initData() {
        // The dialog builder is created here, before any click can call config or configClear.
        builder = new AlertDialog.Builder(mContext);
        super.initData();
        back.setOnClickListener(this);
        BTmanCang.setOnClickListener(this);
        // The "list" extra is read as a serializable OpenDoorListBean; the fields below are filled
        // only when it is non-null.
        openDoorListBean = (OpenDoorListBean) getIntent().getExtras().getSerializable("list");
        if (openDoorListBean != null) {
            goodsName = openDoorListBean.getGoodsName();
            goodsPrice = openDoorListBean.getGoodsPrice();
            goodsNum = openDoorListBean.getGoodsVolume();
            goodsID = openDoorListBean.getGoodsId();
            goodsIcon = openDoorListBean.getGoodsImage();
            goodsType = openDoorListBean.getGoodsType();
        }
        TVright.setText("保存");
        TVright.setOnClickListener(this);
        TVright.setVisibility(View.VISIBLE);
        TVright.setTextColor(getResources().getColor(R.color.black));
        // Types "1", "2" and "4" get a per-item title and the instruction text, with the save
        // button and batch area hidden. Types "0" and "3" get the batch area and save button. Any
        // other type keeps the save button visible as set just above.
        if ("1".equals(goodsType) || "2".equals(goodsType) || "4".equals(goodsType)) {
            title.setText(goodsName + "补货");
            TVshuoMing.setVisibility(View.VISIBLE);
            TVright.setVisibility(View.GONE);
            caozuo.setVisibility(View.GONE);
        } else if ("0".equals(goodsType) || "3".equals(goodsType)) {
            title.setText("商品补货");
            caozuo.setVisibility(View.VISIBLE);
            TVshuoMing.setVisibility(View.GONE);
            TVright.setVisibility(View.VISIBLE);
        }
        TVgoodsName.setText(goodsName + "");
        TVgoodsPrice.setText(goodsPrice + "");
        // Shows stock as volume over capacity, for example volume 3 and capacity 10 give "3/10".
        TVgoodsNum.setText(goodsNum + "/" + openDoorListBean.getGoodsCapacity());
        ImageLoader.showRoundedImage(mContext, IVgoodsIcon, goodsIcon, R.drawable.shape_gree_light);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // goodsType is passed to the adapter as well, which uses it together with this screen.
        mDataAdapter = new VolumeNewAdapter(mContext, R.layout.buhuo_list_item, mData, goodsType);
        mRecyclerView.setAdapter(mDataAdapter);
        // Pull-to-refresh is switched off, so loading starts from initExtra, not from the user.
        // The three registrations that follow let the adapter call back into iVolume, Ijian and
        // check.
        mPullLayout.setEnabled(false);
        ((VolumeNewAdapter) mDataAdapter).setiVolume(this);
        ((VolumeNewAdapter) mDataAdapter).setJian(this);
        ((VolumeNewAdapter) mDataAdapter).setIsAllcheck(this);
    }

    /**
     * Starts the first load through the base class's autoToRefresh.
     */
    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    /**
     * Requests the goods way list for this item. It also stores userId, which Ijian parses later,
     * so the list must load before the minus action is used.
     */
    private void getData() {
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        mParams = new XiangQingParams(goodsID + "", LoveClassApp.id, "1", userId, token);
        taskData(mParams, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        getData();
    }

    /**
     * No paging: every pull-up ends at once with no more data.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        ptrClassicFrameLayout.loadMoreComplete(false);
    }

    /**
     * Shows a toast by the error's second tag: 404 and 500 get their own messages, and no tag gets
     * the generic one. Any other tag value shows nothing.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            // The tag is cast to int before boxing, so a tag that is not an Integer would throw
            // here.
            int tag = Integer.valueOf((int) error.getTag2());
            if (tag == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (tag == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }

        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    /**
     * Routes each reply by its result type. Lists are shown, errcode -100 goes to login, and
     * operation replies become handler messages so the UI work runs in handleMessage.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof GoodsWayResult) {
                // Assigned before errcode is checked, so an error reply also replaces the list
                // data the batch actions read.
                cateWorkResult = (GoodsWayResult) result;
                if (cateWorkResult.errcode == 0) {
                    if (cateWorkResult.data != null) {
                        // An empty or missing list shows the empty view and hides the save, batch
                        // and instruction views, since there is nothing to act on.
                        if (!CommUtil.isEmpty(cateWorkResult.data.goodswayVOList)) {
                            requestBackOperate(cateWorkResult.data.goodswayVOList);
                        } else {
                            setEmptyView();
                            getGoodsWay();
                        }
                    } else {
                        getGoodsWay();
                        setEmptyView();
                    }
                } else if (cateWorkResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    getGoodsWay();
                    setEmptyView();
                }
            } else if (result instanceof BaseResult) {
                if (((BaseResult) result).errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    // flag "0" covers save and clear replies and sends message 1. flag "1" (full
                    // stock) sends message 2 and resets the flag so later replies go back to
                    // message 1.
                    if ("0".equals(flag)) {
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = 1;
                        msg.obj = ((BaseResult) result).errmsg;
                        mHandler.sendMessage(msg);
                    } else if ("1".equals(flag)) {
                        flag = "0";
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = 2;
                        msg.obj = ((BaseResult) result).errmsg;
                        mHandler.sendMessage(msg);
                    }
                }
            } else if (result instanceof BaseJianResult) {
                // Replies to the minus action only show their message, through message 5.
                BaseJianResult jian = (BaseJianResult) result;
                if (jian.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    android.os.Message msg = new android.os.Message();
                    msg.what = 5;
                    msg.obj = jian.errmsg;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    // 没有货道数据时隐藏操作区域
    private void getGoodsWay() {
        caozuo.setVisibility(View.GONE);
        TVright.setVisibility(View.GONE);
        TVshuoMing.setVisibility(View.GONE);
    }

    /**
     * Handles clicks for save, back, select-all, search, clear and full stock.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Save goes through the handler (message 3), which calls testDataNum("0") with the
            // current residues of the checked ways.
            case R.id.right_btn:
                android.os.Message msg = android.os.Message.obtain();
                msg.what = 3;
                mHandler.sendMessage(msg);
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case com.mivaro.R.id.checkbox: // 全选或者全不选
                // The checkbox text records the current mode. "全选" checks all and flips the text,
                // "全不选" unchecks all. The adapter is set again and refreshed so every row redraws.
                if (checkbox.getText().equals("全选")) {
                    ((VolumeNewAdapter) mDataAdapter).initCheck(true);
                    checkbox.setText("全不选");
                    mRecyclerView.setAdapter(mDataAdapter);
                    ((VolumeNewAdapter) mDataAdapter).notifyDataSetChanged();
                } else if (checkbox.getText().equals("全不选")) {
                    ((VolumeNewAdapter) mDataAdapter).initCheck(false);
                    checkbox.setText("全选");
                    mRecyclerView.setAdapter(mDataAdapter);
                    ((VolumeNewAdapter) mDataAdapter).notifyDataSetChanged();
                }
                break;
            case R.id.searcgh:// 输入要搜索的货道  对应list中的位置
                String s = num.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastU.showShort(mContext, "请输入货道编号");
                    return;
                }
                // Finds the first goods way whose show code equals the typed number and scrolls to
                // it. For example, typing 12 with codes 10, 11, 12 scrolls to position 2.
                List<GoodsWayBean> mData = this.mData;
                List<String> showCodes = new ArrayList<>();
                // Non-numeric input or values beyond int range read as -1, which no way's show code
                // matches, so they are told as not found.
                int searchCode = CommUtil.toInt(num.getText().toString().trim());
                for (int i = 0; i < mData.size(); i++) {
                    int showCode = mData.get(i).getShowCode();
                    showCodes.add(showCode + "");
                    if (showCode == searchCode) {
                        //将list滚到那个对应的位置上
                        smoothMoveToPosition(mRecyclerView, i);
                        return;
                    }
                }
                // Reaching here with a non-empty list means no code matched, so the toast always
                // shows. With an empty list nothing is shown.
                if (showCodes.size() != 0) {
                    if (!showCodes.contains(searchCode + "")) {
                        ToastU.showShort(mContext, "您搜索的货道不存在");
                    }
                }
                break;
            case R.id.bt_clear:
                // Copies the adapter's checked map into each item's is_check flag by position
                // before redrawing, so the rows show the same selection the dialog will act on.
                Map<Integer, Boolean> map1 = ((VolumeNewAdapter) mDataAdapter).getMap();
                for (int i = 0; i < map1.size(); i++) {
                    // Residue is zeroed only when the dialog is confirmed (configClear). The request
                    // itself sends 0 for each checked id, no matter what the items hold.
                    if (map1.get(i) == true) {
                        cateWorkResult.data.goodswayVOList.get(i).setIs_check(true);
                    } else {
                        cateWorkResult.data.goodswayVOList.get(i).setIs_check(false);
                    }
                }
                mRecyclerView.setAdapter(mDataAdapter);
                ((VolumeNewAdapter) mDataAdapter).notifyDataSetChanged();
                // The dialog opens only when at least one way is checked.
                if (map1.containsValue(true)) {
                    configClear();
                } else {
                    ToastU.showShort(mContext, "请选择需要清仓的货道");
                }
                break;
            case R.id.bt_mancang:
                // Same selection copy as for clear, but leads to the full-stock dialog.
                Map<Integer, Boolean> map2 = ((VolumeNewAdapter) mDataAdapter).getMap();
                for (int i = 0; i < map2.size(); i++) {
                    // The local residue is set to full volume only when the dialog is confirmed
                    // (config), so cancelling leaves the list for a later save unchanged.
                    if (map2.get(i) == true) {
                        cateWorkResult.data.goodswayVOList.get(i).setIs_check(true);
                    } else {
                        cateWorkResult.data.goodswayVOList.get(i).setIs_check(false);
                    }
                }
                mRecyclerView.setAdapter(mDataAdapter);
                ((VolumeNewAdapter) mDataAdapter).notifyDataSetChanged();
                if (map2.containsValue(true)) {
                    config();
                } else {
                    ToastU.showShort(mContext, "请选择需要满仓的货道");
                }
                break;
        }
    }

    /**
     * Scrolls so that position comes into view. It compares the target with the first and last
     * visible child positions and picks a different scroll for each case.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
            Log.e("huodao", "如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转");
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后，最后一个可见位置之前
            int movePosition = position - firstItem;
            // Example: first visible 10, last 15, target 12 gives child index 2, and scrolling by
            // that child's top moves it to the top edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
            Log.e("huodao", "跳转位置在第一个可见项之后，最后一个可见项之前");
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Beyond the last visible row, smoothScrollToPosition only brings the target into
            // view, so the target and flag are recorded for a later scroll.
            mToPosition = position;
            mShouldScroll = true;
            Log.e("huodao", "如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置");
        }
    }

    /**
     * Adapter callback carrying a code for a goods way. It is posted as message 4, the same path
     * as a scanned code, so both end in DaiZi.
     */
    @Override
    public void iVolume(String code) {
        Log.e("上货", code);
        android.os.Message msg1 = android.os.Message.obtain();
        msg1.obj = code;
        msg1.what = 4;
        mHandler.sendMessage(msg1);
    }

    // 补货
    private void DaiZi(String id) {
        // Sends the scan restock request: the way id selected in the adapter, the scanned or
        // passed code, the goods id, the stored user id and the token.
        Gson gson = new Gson();
        String json = gson.toJson(cateWorkResult.data);
        SharedPrefUtil instance = SharedPrefUtil.getInstance(mContext);
        String string = instance.getString(CommonParam.USER_ID);
        mParams = new DaiZiParams(((VolumeNewAdapter) mDataAdapter).getWayID(), id, openDoorListBean.getGoodsId() + "", string, token);
        taskData(mParams, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty "codedContent" from a request with code 5 and RESULT_OK is restocked through
        // message 4, like iVolume.
        if ((requestCode == 5) && (resultCode == Activity.RESULT_OK)) {
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                Log.d("BuHuoActivity", result+ "---------" + ((VolumeNewAdapter) mDataAdapter).getWayID());
                android.os.Message msg = android.os.Message.obtain();
                msg.obj = result;
                msg.what = 4;
                mHandler.sendMessage(msg);
            }
        }
    }

    // flag 为0 代表保存，为1代表满仓，为2代表清仓
    private void testDataNum(String flag) {
        // Builds the "id-count" list for an operation and sends it. Clear sends each checked id
        // with 0. Save and full stock send each checked id with its current residue. Nothing
        // checked gives an empty string, a toast and no request.
        SharedPrefUtil instance = SharedPrefUtil.getInstance(mContext);
        String string = instance.getString(CommonParam.USER_ID);
        List<GoodsWayBean> goodswayVOList = cateWorkResult.data.goodswayVOList;
        StringBuilder bt = new StringBuilder();
        // This local num shadows the EditText field of the same name and holds only the clear
        // pairs; bt holds the save and full-stock pairs. The parameter flag likewise shadows the
        // field.
        StringBuilder num = new StringBuilder();
        List<GoodsWayBean> data = new ArrayList<>();
        // Clear example: checked ids 7 and 9 give "7-0,9-0". The residues already zeroed by
        // configClear are not read here.
        if (flag.equals("2")) {
            Map<Integer, Boolean> map = ((VolumeNewAdapter) mDataAdapter).getMap();
            for (int i = 0; i < map.size(); i++) {
                if (map.get(i) == true) {
                    data.add(goodswayVOList.get(i));
                }
            }
            for (int i = 0; i < data.size(); i++) {
                if (i < data.size() - 1) {
                    num.append(data.get(i).getId()).append("-").append("0").append(",");
                } else {
                    num.append(data.get(i).getId()).append("-").append("0").append("");
                }
            }
        } else {
            Map<Integer, Boolean> map1 = ((VolumeNewAdapter) mDataAdapter).getMap();
            List<GoodsWayBean> data1 = new ArrayList<>();
            for (int i = 0; i < map1.size(); i++) {
                if (map1.get(i) == true) {
                    data1.add(goodswayVOList.get(i));
                }
            }
            // Sends each checked goods way's current residue as "id-residue" pairs. For example,
            // id 7 with residue 5 and id 9 with residue 12 give "7-5,9-12". For save this is
            // whatever the list items hold now. For full stock, the confirmed dialog has already set
            // it to the volume.
            for (int i = 0; i < data1.size(); i++) {
                if (i < data1.size() - 1) {
                    bt.append(data1.get(i).getId()).append("-").append(data1.get(i).getGoodswayResidue()).append(",");
                } else {
                    bt.append(data1.get(i).getId()).append("-").append(data1.get(i).getGoodswayResidue()).append("");
                }
            }
        }
        // Each branch sends the same UpateGoodsWayParams with the operation flag, goods id,
        // LoveClassApp.id, the pair string, user id and token.
        if ("0".equals(flag)) {
            if (TextUtils.isEmpty(bt.toString())) {
                ToastU.showShort(mContext, "请选择需要操作的货道");
                return;
            }
            taskDataParams(new UpateGoodsWayParams(flag, goodsID + "", LoveClassApp.id, bt.toString(), string, token), true);
        } else if ("1".equals(flag)) {
            if (TextUtils.isEmpty(bt.toString())) {
                ToastU.showShort(mContext, "请选择需要操作的货道");
                return;
            }
            taskDataParams(new UpateGoodsWayParams(flag, goodsID + "", LoveClassApp.id, bt.toString(), string, token), true);
        } else if ("2".equals(flag)) {
            // Only clear reads num; the other branches read bt.
            if (TextUtils.isEmpty(num.toString())) {
                ToastU.showShort(mContext, "请选择需要操作的货道");
                return;
            }
            taskDataParams(new UpateGoodsWayParams(flag, goodsID + "", LoveClassApp.id, num.toString(), string, token), true);
        }
    }

    @Override
    public void check() {
        // 根据勾选状态更新全选框
        status();
    }

    // 判断是否全不选
    private void status() {
        // Any checked row sets the box checked with text "全不选", so a tap then unchecks everything;
        // only when none are checked does it return to "全选".
        Map<Integer, Boolean> map = ((VolumeNewAdapter) mDataAdapter).getMap();
        if (map.containsValue(true)) {
            checkbox.setChecked(true);
            checkbox.setText("全不选");
        } else {
            checkbox.setChecked(false);
            checkbox.setText("全选");
        }
    }

    // 减号处理事件
    @Override
    public void Ijian(GoodsWayBean goodsWayBean) {
        // Minus button: sends a type-1 minus request for this goods way and its vending id. userId
        // must already hold a numeric id from getData, or Integer.valueOf throws.
        getJianParams(goodsWayBean.getId(), 1, goodsWayBean.getVendingId(), Integer.valueOf(userId), token);
    }

    // 减号接口使用的参数
    private void getJianParams(int goodswayId, int type, int vendingId, int userId, String token) {
        // The reply arrives as a BaseJianResult and is shown through message 5.
        DaiZiJianParams XiangQingParams = new DaiZiJianParams(goodswayId, type, vendingId, userId, token);
        taskData(XiangQingParams, false);
    }

    /**
     * Runs the UI work for replies and actions posted by resolveResultData, onClick, iVolume and
     * onActivityResult.
     */
    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            case 1:
                // Types "1", "2" and "4" stay on the page after a scan reply. That one exact
                // server message is only shown. Any other reply writes the adapter's new residue
                // into the changed row. Other types show the message and close the page.
                if ("1".equals(goodsType) || "2".equals(goodsType) || "4".equals(goodsType)) {
                    if ("此袋子已经上货，不可以再次上货".equals(msg.obj.toString())) {
                        ToastU.showShort(mContext, msg.obj.toString());
                    } else {
                        // The adapter reports which row changed and its new residue; both are read
                        // before the adapter is replaced below.
                        int position = ((VolumeNewAdapter) mDataAdapter).getPosition(); // 那条数据发生改变
                        int residue = ((VolumeNewAdapter) mDataAdapter).getResidue();
                        List<GoodsWayBean> item = cateWorkResult.data.goodswayVOList;
                        item.get(position).setGoodswayResidue(residue);
                        // A new adapter is built on the response list, so the three callbacks must
                        // be registered again or later scans, minus taps and checks would not
                        // reach this activity.
                        mDataAdapter = new VolumeNewAdapter(mContext, R.layout.buhuo_list_item, item, goodsType);
                        mRecyclerView.setAdapter(mDataAdapter);
                        ((VolumeNewAdapter) mDataAdapter).setiVolume(this);
                        ((VolumeNewAdapter) mDataAdapter).setJian(this);
                        ((VolumeNewAdapter) mDataAdapter).setIsAllcheck(this);
                        // 滚动回发生改变的货道
                        mRecyclerView.scrollToPosition(position);
                        ToastU.showShort(mContext, msg.obj.toString());
                    }
                } else {
                    ToastU.showShort(mContext, msg.obj.toString());
                    finish();
                }
                break;
            // Full-stock reply: closes the still-open confirmation dialog, shows the server
            // message and ends the page.
            case 2:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastU.showShort(mContext, msg.obj.toString());
                finish();
                break;
            // Save from the right button.
            case 3:
                testDataNum("0");
                break;
            // Scan restock, with the code carried in obj.
            case 4: // 扫码补货
                DaiZi((String) msg.obj);
                break;
            // Result of the minus request.
            case 5:
                ToastU.showShort(mContext, msg.obj.toString());
                break;
        }
    }
}
