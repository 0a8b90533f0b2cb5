/*
 * Searches goods in two modes picked from a spinner: by name, filtering the list passed in the
 * launching intent's "list" extra on the device, or by slot number, sending a SearchJGet request
 * whose single result comes back through resolveResultData. Every non-empty edit of the search
 * field posts the eChanged runnable to the main-thread handler, and eChanged reads the mode from
 * type and refills openDoorListBeansnew. That one list is shared by the adapter, the name filter,
 * the network result and row clicks, so it is cleared in place rather than replaced. Tapping a row
 * opens XiangQingActivity with the chosen item.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.DuiHuanJiAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.OpenDoorListBeanResult;
import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;
import com.rennotec.newlogin.params.SearchJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearch  extends BaseRvActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ImageView back;
    private ListView listView;
    /**
     * Full list from the intent extra; only the name search reads it.
     */
    private List<OpenDoorListBean> openDoorListBeans = new ArrayList<>();
    /**
     * Backs duiHuanJiAdapter and is indexed by row position in onItemClick, so this same instance
     * must be kept and only cleared or added to.
     */
    private List<OpenDoorListBean> openDoorListBeansnew = new ArrayList<>();
    private DuiHuanJiAdapter duiHuanJiAdapter;
    private EditText eSearch;
    private Spinner spinnerButton;
    private Context mContext;
    LinearLayout nodata;
    private Handler myhandler = new Handler();
    TextView title;
    ImageView ivDeleteText;
    String token;
    String userId;
    SharedPrefUtil sharedPrefUtil;



    @Override
    protected int bindLayout() {
        return R.layout.activity_goods_search;

    }

    @Override
    protected void initData() {
        super.initData();
        // back, listView, ivDeleteText and title are assigned in initView, so that must have run
        // before this point or these calls throw NullPointerException.
        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        ivDeleteText.setOnClickListener(this);
        title.setText("商品搜索");
        openDoorListBeans = (List<OpenDoorListBean>) getIntent().getSerializableExtra("list");
        set_eSearch_TextChanged();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView)findViewById(R.id.capture_imageview_back);
        eSearch = findViewById(R.id.etSearch);
        ivDeleteText = findViewById(R.id.ivDeleteText);
        listView = findViewById(R.id.mListView);
        duiHuanJiAdapter = new DuiHuanJiAdapter(mContext,openDoorListBeansnew);
        listView.setAdapter(duiHuanJiAdapter);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        nodata.setVisibility(View.GONE);
        spinnerButton = (Spinner) findViewById(R.id.spinnerButton);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.good_huodao, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
        spinnerButton.setAdapter(adapter);
        spinnerButton.setOnItemSelectedListener(new spinnerListener());
    }
    /**
     * Switches the search mode: the position becomes type, the shown results are emptied, and the
     * field is reset with a keyboard type and hint that match the mode.
     */
    class spinnerListener implements AdapterView.OnItemSelectedListener{
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            type = position;
            if(openDoorListBeansnew!=null){
                openDoorListBeansnew.clear();
            }
            duiHuanJiAdapter.notifyDataSetChanged();
            // Clearing the text fires afterTextChanged with an empty string, which only hides the
            // delete icon and posts no search.
            eSearch.setText("");
            // Position 0 gets a text keyboard and every other position gets a number keyboard,
            // though eChanged acts only for 0 and 1.
            if(type == 0){
                eSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                eSearch.setHint("请输入商品名称");
            }else{
                eSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                eSearch.setHint("请输入货道号");
            }
           
        }
    
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
           
        }
    }

    /**
     * Current mode: 0 filters by name on the device, 1 asks the server by slot number;
     * spinnerListener writes it and eChanged reads it.
     */
    int type = 0;
    @Override
    public void onClick(View view) {
        // Taps that FastClickLimitUtil judges too close to an earlier one are dropped.
        if(FastClickLimitUtil.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.ivDeleteText:
                eSearch.setText("");
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext,XiangQingActivity.class);
        Bundle bundle = new Bundle();
        // The row position indexes openDoorListBeansnew because that list backs the adapter; the
        // tapped item travels as the "list" extra.
        bundle.putSerializable("list",openDoorListBeansnew.get(position));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 is read as an HTTP status: 404 and 500 each get their own message, any other status
        // shows nothing, and a missing tag shows the no_re message.
        if (error.getTag2() != null) {
            int status = Integer.valueOf((Integer) error.getTag2());
            if (status == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (status == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }


    /**
     * Runs one search for the current field text. The results are cleared first so each search
     * starts empty; in mode 1 the adapter is refreshed only when the reply reaches
     * resolveResultData.
     */
    Runnable eChanged=new Runnable() {
        @Override
        public void run() {
            String str = eSearch.getText().toString();
            openDoorListBeansnew.clear();
            if(type == 0){
                getmDataSub(openDoorListBeans,str);
                duiHuanJiAdapter.notifyDataSetChanged();
            }else if(type == 1){
                // The mId extra is read again on every search and sent with the typed slot number,
                // token and user id.
                String isInside = getIntent().getStringExtra("mId");
                taskData(new SearchJGet(isInside,str,token, userId), true);
                
            }

        }
    };

    /**
     * Appends to openDoorListBeansnew, in list order, each entry whose goods name contains str
     * (case-sensitive), then shows the empty-state view when nothing matched. For example, names
     * Cola, Cola Zero and Tea with str "Cola" add the first two and hide nodata.
     */
    private void getmDataSub(List<OpenDoorListBean> bean,String str){
        int size = bean.size();
        for (int i=0;i < size;i++){
            if(bean.get(i).getGoodsName().contains(str)){
                openDoorListBeansnew.add(bean.get(i));
            }
        }

        if(openDoorListBeansnew.size() == 0){
            nodata.setVisibility(View.VISIBLE);
        }else{
            nodata.setVisibility(View.GONE);
        }
    }
    private void set_eSearch_TextChanged() {
        eSearch=findViewById(R.id.etSearch);
        eSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the delete icon and posts no search, so the last results
                // stay on screen; any other text posts eChanged, one run per edit.
                if(s.length()==0){
                    ivDeleteText.setVisibility(View.GONE);
                }else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                    myhandler.post(eChanged);
                }
            }
        });
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only OpenDoorListBeanResult replies, which come from the slot-number search, are handled
        // here.
        if (result instanceof OpenDoorListBeanResult) {
            OpenDoorListBeanResult fragmentResult = (OpenDoorListBeanResult) result;
            // errcode 0 with data replaces the results with the single repairGoodOtherVO entry,
            // and 0 with null data changes nothing. -1 shows the server message, -100 hands over
            // to ShopCommData.showLogin, and both show the empty-state view; other codes are
            // ignored.
            if (fragmentResult.errcode == 0) {
                if(fragmentResult.data!=null){
                    OpenDoorListBean repairGoodOtherVO = fragmentResult.data.repairGoodOtherVO;
                    if(openDoorListBeansnew.size()!=0){
                        openDoorListBeansnew.clear();
                    }
                    openDoorListBeansnew.add(repairGoodOtherVO);
                    duiHuanJiAdapter.notifyDataSetChanged();
                    nodata.setVisibility(View.GONE);
                }
            }  else if(fragmentResult.errcode == -1){
                ToastU.showShort(mContext, fragmentResult.errmsg);
                nodata.setVisibility(View.VISIBLE);
            }else if(fragmentResult.errcode == -100){
                ShopCommData.showLogin(mContext, sharedPrefUtil);
                nodata.setVisibility(View.VISIBLE);
            }
           
        }
    }


}
