/*
 * Shows one product's header details and its per-slot stock list, and lets the user edit and save
 * the slot counts. initView caches views and the login token; initData reads the OpenDoorListBean
 * passed under the "list" extra, fills the header, builds a read-only adapter and requests the
 * slot list. The list reply is kept in cateWorkResult, and the right-hand button then toggles from
 * edit mode into saving. A save reply that is not a token error is shown as a toast and closes the
 * screen through handleMessage, while error code -100 on either reply opens the login flow.
 */
package com.rennotec.newlogin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.XiangQingNewAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.app.LoveClassApp;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.GoodsWayResult;
import com.rennotec.newlogin.entity.result.result.bean.GoodsWayBean;
import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;
import com.rennotec.newlogin.params.UpateGoodsWayParams;
import com.rennotec.newlogin.params.XiangQingParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

public class XiangQingActivity extends BaseRvActivity implements View.OnClickListener{
    Context mContext;
    TextView title,TVright;
    TextView TVgoodsName;
    TextView TVgoodsPrice;
    TextView  TVgoodsNum;
    ImageView IVgoodsIcon;
    ImageView back;
    private List<GoodsWayBean> goodsWayBeans = new ArrayList<>();//货道参数列表
    private OpenDoorListBean openDoorListBean = new OpenDoorListBean();//打开页面从前台带过来的信息
    /**
     * Also decides what the right-hand button does: "1" switches into edit mode, "0" sends the
     * save; it is handed to every XiangQingNewAdapter built here.
     */
    private String flag = "1" ;//是否可编辑，0为可编辑
    /**
     * Latest slot-list reply, kept so edit mode and the save request work on the same list object;
     * null until the first reply arrives, which the right-button branch checks.
     */
    GoodsWayResult cateWorkResult ;
    private String goodsName;// 商品名称
    private double  goodsPrice = 0;// 商品单价
    private String goodsIcon;// 商品图标
    private int goodsNum = 0;// 商品数量
    private int goodsID=0;// 商品ID
    private String goodsType;//商品类型

    private AlertDialog dialog;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Read once in initView, so every request built by this screen sends this same value.
     */
    String token;//后台登录验证

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView)findViewById( R.id.capture_imageview_back );

        TVgoodsName = (TextView)findViewById(R.id.tv_goodsname);
        TVgoodsPrice = (TextView)findViewById(R.id.tv_goodsprice);
        TVgoodsNum = (TextView)findViewById(R.id.tv_goodsnum);
        IVgoodsIcon = (ImageView)findViewById( R.id.iv_goodsicon );
        TVright = (TextView)findViewById(R.id.right_btn);
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText( "商品详情" );
        TVright.setText("编辑");
        back.setOnClickListener( this);
        // Precondition: the starting intent carries extras; a missing "list" entry gives null and
        // is handled below.
        openDoorListBean = (OpenDoorListBean) getIntent().getExtras().getSerializable("list");
        //先判断openDoorListBean是不是空
        if(openDoorListBean == null){
            ToastU.showShort(mContext,"没有获取到商品列表");
            // Returning here leaves the list adapter unbuilt and no slot request sent, so only the
            // header stays empty and the toast shows.
            return;
        }else {
            goodsName = openDoorListBean.getGoodsName();
            goodsPrice = openDoorListBean.getGoodsPrice();
            goodsNum = openDoorListBean.getGoodsVolume();
            goodsID = openDoorListBean.getGoodsId();
            goodsIcon = openDoorListBean.getGoodsImage();//图标
            goodsType = openDoorListBean.getGoodsType();
            TVgoodsName.setText( ""+goodsName );
            // Concatenation prints the double in Java's default form: a price of 3 shows "3.0",
            // 3.5 shows "3.5".
            TVgoodsPrice.setText( ""+goodsPrice );
            // Shown as current stock over capacity, e.g. volume 5 and capacity 20 give "5/20".
            TVgoodsNum.setText( goodsNum+"/"+openDoorListBean.getGoodsCapacity() );
            // Types 1, 2 and 4 hide the edit button, 0 and 3 enable it and route taps to onClick;
            // any other type gets no listener, so its taps never reach onClick.
            if("1".equals( goodsType )||"2".equals( goodsType )||"4".equals( goodsType )){
                TVright.setVisibility( View.GONE );
            }else  if("0".equals( goodsType )||"3".equals( goodsType )){
                TVright.setEnabled( true );
                TVright.setTextColor( getResources().getColor( R.color.gree_home) );
                TVright.setVisibility( View.VISIBLE );
                TVright.setOnClickListener( this );
            }
            ImageLoader.showRoundedImage(mContext, IVgoodsIcon, goodsIcon, R.drawable.shape_gree_light );
        }
        mPullLayout = (PtrClassicFrameLayout) findViewById( R.id.pull_lo);
        mRecyclerView = (RecyclerView)findViewById(R.id.general_rv);
        // The first adapter wraps the base class's mData with flag "1", so the list starts
        // read-only.
        mDataAdapter = new XiangQingNewAdapter( mContext,R.layout.xiangqing_list_item,mData,flag,goodsType);
        // Sends the first slot-list request; the reply comes back in resolveResultData or
        // onRequestError.
        getData();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();//向下拉
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_xiangqing;
    }
    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {
        switch (msg.what){
            case 1://修改商品数量
                ToastU.showShort(mContext,msg.obj.toString());
                finish();
                break;
        }
    }
    /**
     * 获取货道参数信息
     */
    private void getData(){
        String userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        // The query carries the product id, the shared LoveClassApp.id, a fixed "0", the user id
        // and the token.
        mParams = new XiangQingParams(goodsID+"",LoveClassApp.id,"0",userId,token);
        taskData(mParams,false);
    }

    /**
     * 保存修改货道商品数据
     */
    private void testDataNum(){
        // Needs cateWorkResult.data to be set. The list serialized here is the same object the
        // edit-mode adapter was given, so the request carries that list's current values.
        CommMothod commMothod = new CommMothod();
        String goodsId = commMothod.getStringsBuHuo(cateWorkResult.data.goodswayVOList);
        String userId = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ID);
        // Fields in order: a fixed "0", this product's id, LoveClassApp.id, the serialized slot
        // string, user id and token.
        mParams = new UpateGoodsWayParams("0",goodsID+"",LoveClassApp.id,goodsId,userId,token);
        taskData(mParams,false);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result == null){
            return;
        }else if (result instanceof GoodsWayResult){
            cateWorkResult = (GoodsWayResult) result;
            if (cateWorkResult.errcode == 0){//有结果
                // Success with a null or empty list shows the empty view and hides the edit
                // button, so edit mode cannot be entered with no rows.
                if (cateWorkResult.data == null){
                    setEmptyView();//空界面相关操作
                    TVright.setVisibility(View.GONE);
                }else {
                    if (!CommUtil.isEmpty(cateWorkResult.data.goodswayVOList)){
                        // A non-empty list goes to the base class's requestBackOperate; the edit
                        // button keeps the state set in initData.
                        requestBackOperate(cateWorkResult.data.goodswayVOList);
                    }else {
                        setEmptyView();//空界面相关操作
                        TVright.setVisibility(View.GONE);
                    }
                }
            }else if (cateWorkResult.errcode == -100){//token无效
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else {//其他错误
                setEmptyView();//空界面相关操作
                TVright.setVisibility(View.GONE);
            }
        }else if (result instanceof BaseResult){
            if (((BaseResult) result).errcode == -100){//token无效
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else {
                // what = 1 selects the toast-and-finish case in handleMessage, so any save reply
                // other than -100, success or not, shows the server message and closes the screen.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = ((BaseResult) result).errmsg;
                mHandler.sendMessage(message);
            }
        }
    }
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);

        // A present tag2 is unboxed as an Integer; only 404 and 500 produce a toast and other
        // codes stay silent, while no tag shows the no_re string.
        if (error.getTag2() != null){
            int num = Integer.valueOf((Integer) error.getTag2());
            if (num == 404){
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));
            }else if (num == 500){
                ToastU.showShort(mContext,getResources().getString(R.string.tip_500));
            }
        }else {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.no_re));
        }
    }

    /**
     * 按钮点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.capture_imageview_back://返回键
                finish();//结束当前activity
                break;
            case  R.id.bt_mancang://满仓
                // Sets each slot's remaining count to its volume, then opens the confirmation
                // dialog whose sure button sends the save.
                for (int i = 0;i<goodsWayBeans.size();i++){
                    goodsWayBeans.get(i).setGoodswayResidue(goodsWayBeans.get(i).getGoodswayVolume());
                    ((XiangQingNewAdapter)mDataAdapter).notifyDataSetChanged();
                }
                config();
                break;
            case R.id.right_btn:
                // Both branches below read cateWorkResult.data, so taps before a list reply with
                // data are ignored.
                if (cateWorkResult == null || cateWorkResult.data == null){
                    break;
                }
                if("0".equals(flag)){//说明现在是在保存的状态,点击保存执行保存操作
                    testDataNum();
                }else if("1".equals(flag)){
                    //说明现在是编辑前的状态，改右上角按钮文字为保存，flag改为0，列表切换为可编辑
                    TVright.setText("保存");
                    flag = "0";
                    Log.d("XiangQingActivity",""+goodsWayBeans.size());
                    // Edit mode swaps in a new adapter over the reply's own list rather than
                    // mData; that list object is what testDataNum later serializes.
                    mDataAdapter = new XiangQingNewAdapter( mContext,R.layout.xiangqing_list_item,cateWorkResult.data.goodswayVOList,flag ,goodsType);
                    mRecyclerView.setAdapter(mDataAdapter);
                }
                break;
        }
    }
    /**
     * Shows a full-width dialog anchored to the bottom, using the cancel and sure buttons of the
     * login_activity layout. Cancel only dismisses; sure sends the save without dismissing, and
     * the save reply then closes the activity through handleMessage.
     */
    private void config() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View layout = View.inflate(mContext, R.layout.login_activity, null);
        Button btncancle = layout.findViewById(R.id.cancel);
        Button btnsure = layout.findViewById(R.id.sure);

        dialog = builder.create();
        dialog.setView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; //设置对话框显示的主页面位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDataNum();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down reruns the same slot-list request as initData.
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {//默认没有向上加载更多
        // Passing false ends the load-more state at once; no further page is ever requested.
        frame.loadMoreComplete(false);
    }
}
