/*
 * Point statistics screen with daily, weekly and monthly tabs, each backed by its own fragment in
 * a ViewPager. initView binds the tab bar and pager, and initData then calls addData, which builds
 * the titles and fragments, attaches the pager adapter and links the tabs to the pager. The
 * activity sends no requests itself. It only shows toasts for 404 and 500 errors that reach
 * onRequestError.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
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
import com.rennotec.shoperlogin.score_statistics.DataScoreFragment;
import com.rennotec.shoperlogin.score_statistics.MothScoreFragment;
import com.rennotec.shoperlogin.score_statistics.WeekScoreFragment;
import com.rennotec.utils.TabLayoutWidth;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.List;

public class ScoreTotalActivity extends BaseNmActivity implements View.OnClickListener {

    ImageView iv;

    TabLayout tabLayout;

    TextView title;

    ViewPager viewpager;

    Context mContext;

    /**
     * tab导航栏标题
     */
    List<String> tabList;

    /**
     * fragment集合
     */
    List<Fragment> fragmentList;

    /**
     * tab导航栏的适配器
     */
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    /**
     * Index of the page shown first: 0 selects the daily tab.
     */
    int tab_position = 0;


    DataScoreFragment dataScoreFragment;
    WeekScoreFragment weekScoreFragment;
    MothScoreFragment mothScoreFragment;

    View title_line;

    /**
     * Requires viewpager to already have its adapter set, as addData does before calling it.
     */
    public void setPosition(int position) {
        viewpager.setCurrentItem(position);
    }



    @Override
    protected int bindLayout() {
        return R.layout.activity_score_total;
    }

    /**
     * No handler messages are used on this screen.
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    protected void initData() {
        addData();
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("积分统计");
        iv = (ImageView) findViewById(R.id.capture_imageview_back);
        iv.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }


    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Errors without a status code are ignored, and only 404 and 500 produce a toast.
        if (error.getTag2() == null) {
            return;
        }
        int statusCode =   (Integer)error.getTag2();
        if (statusCode==404){
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        }else if(statusCode==500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }


    private void addData() {
        TabLayoutWidth.reflex(tabLayout);
        tabList = new ArrayList<>();
        tabList.add("日报");
        tabList.add("周报");
        tabList.add("月报");
        fragmentList = new ArrayList<>();
        // Each fragment gets its own tab index 0, 1 or 2, and fragmentList keeps the same order as
        // tabList so the adapter pairs them by position.
        dataScoreFragment = DataScoreFragment.newInstance(0);
        weekScoreFragment = WeekScoreFragment.newInstance(1);
        mothScoreFragment = MothScoreFragment.newInstance(2);

        fragmentList.add(dataScoreFragment);
        fragmentList.add(weekScoreFragment);
        fragmentList.add(mothScoreFragment);
        // setupWithViewPager rebuilds the tab bar from the pager adapter, so these manually added
        // tabs are replaced once the pager is linked.
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(2)));
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // Selects the starting page after the adapter and tabs are in place.
        setPosition(tab_position);

        title_line=findViewById(R.id.title_line);
        // The title divider is hidden on this screen.
        title_line.setVisibility(View.GONE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        Fragment f=fragmentList.get(0);
                        break;
                    case 1:
                        Fragment f2=fragmentList.get(1);
                        break;
                    case 2:
                        Fragment f3=fragmentList.get(2);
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

}
