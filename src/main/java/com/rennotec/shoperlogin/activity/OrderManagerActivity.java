/*
 * Shows orders in four tabs over a ViewPager: all, awaiting exchange, exchanged and cancelled.
 * initView reads the "tab_position" extra, finds the views, hides the title line and shows a
 * search icon. initData calls addData, which builds the four fragments and labels in matching
 * order. addData then binds them through MyLayFragmentPagerAdapter, links the TabLayout to the
 * pager and moves to the requested tab. The search icon opens SearchOrderManagerActivity and
 * closes this screen.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.shoperlogin.activity.ordermanagerfragment.AllOrderManagerFragment;
import com.rennotec.shoperlogin.activity.ordermanagerfragment.CancleOrderManagerFragment;
import com.rennotec.shoperlogin.activity.ordermanagerfragment.FinishOrderManagerFragment;
import com.rennotec.shoperlogin.activity.ordermanagerfragment.WaintOrderManagerFragment;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BaseNmActivity implements View.OnClickListener {

    ImageView back;
    Context mContext;
    Intent intent;
    TabLayout tablayout;
    ViewPager viewpager;
    List<String> tabList;
    List<Fragment> fragmentList;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    AllOrderManagerFragment allOrderManagerFragment;
    WaintOrderManagerFragment waintOrderManagerFragment;
    FinishOrderManagerFragment finishOrderManagerFragment;
    CancleOrderManagerFragment cancleOrderManagerFragment;
    TextView title;
    ImageView search;
    /**
     * Starting tab index from the "tab_position" extra, 0 when absent; 0 to 3 match the four tabs
     * built in addData.
     */
    int tab_position=0;
    View title_line;
    @Override
    protected void initExtra() {
        title.setText("订单管理");

    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        intent=getIntent();
        tab_position=intent.getIntExtra("tab_position",0);
        title= (TextView) findViewById(com.mivaro.R.id.title);
        back= (ImageView) findViewById(R.id.capture_imageview_back);
        tablayout= (TabLayout) findViewById(R.id.tablayout);
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        title_line=findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);
        back.setOnClickListener(this);
        search= (ImageView)findViewById(R.id.search);
        search.setImageResource(R.drawable.icon_search_black);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        addData();
    }
    /**
     * tabList, fragmentList and the newInstance indices must stay in the same order. For example,
     * index 1 is the "待兑换" label, WaintOrderManagerFragment created with 1, and the second pager
     * page.
     */
    private void addData(){
        tabList=new ArrayList<>();
        tabList.add("全部");
        tabList.add("待兑换");
        tabList.add("已兑换");
        tabList.add("已取消");
        fragmentList=new ArrayList<>();
         allOrderManagerFragment=AllOrderManagerFragment.newInstance(0);
         waintOrderManagerFragment=WaintOrderManagerFragment.newInstance(1);
         finishOrderManagerFragment=FinishOrderManagerFragment.newInstance(2);
         cancleOrderManagerFragment=CancleOrderManagerFragment.newInstance(3);
        fragmentList.add(allOrderManagerFragment);
        fragmentList.add(waintOrderManagerFragment);
        fragmentList.add(finishOrderManagerFragment);
        fragmentList.add(cancleOrderManagerFragment);
        // setupWithViewPager below rebuilds the tab row from the pager adapter's page titles, so
        // the tabs shown come from the adapter, which receives tabList.
        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(2)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(3)));
        mMyFragmentPagerAdapter=new MyLayFragmentPagerAdapter(getSupportFragmentManager(),tabList,fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        // Runs after setupWithViewPager so the selected tab follows the pager; for example, a
        // "tab_position" of 2 opens on the "已兑换" page.
        setPosition(tab_position);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        fragmentList.get(0);
                        break;
                    case 1:
                        fragmentList.get(1);
                        break;
                    case 2:
                        fragmentList.get(2);
                        break;
                    case 3:
                        fragmentList.get(3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**设置tablayout默认位置*/
    public void setPosition(int position){
        viewpager.setCurrentItem(position);
    }
    @Override
    protected int bindLayout() {
        return R.layout.order_new_message_content;
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.search:
                Intent search_intent=new Intent();
                search_intent.setClass(mContext,SearchOrderManagerActivity.class);
                startActivity(search_intent);
                finish();
                break;
        }
    }


    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        int statusCode = Integer.valueOf((int) error.getTag2());
        if (statusCode ==404) {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));
        } else if (statusCode ==500) {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_500));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
