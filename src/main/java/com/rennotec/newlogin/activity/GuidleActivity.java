/*
 * Shows an introductory pager and then moves on to the login screen. initExtra requests the pages
 * with GuideJGet(0). When the reply arrives, resolveResultData builds one GuideFragment per entry,
 * from the server list if it is non-empty and otherwise from three built-in entries. setIndicator
 * then adds one dot per entry and keeps the enabled dot in step with the page. Tapping red_point
 * opens LoginMainActivity, records CommonParam.IS_FASE as true and closes this screen.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.ViewPagerAdapter;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.GuideResult;
import com.rennotec.newlogin.entity.result.result.bean.AdsHomeList;
import com.rennotec.newlogin.fragment.GuideFragment;
import com.rennotec.newlogin.params.GuideJGet;

import java.util.ArrayList;
import java.util.List;

public class GuidleActivity extends BaseNmActivity {

    ViewPager firstViewPager;

    /**
     * Index of the page whose dot is enabled; onPageSelected disables that dot before enabling the
     * new one.
     */
    private int mCurrentItem = 0;

    List<Fragment> fragmentList;

    /**
     * Entries behind the pages and dots; setIndicator draws one dot per element, so this must be
     * the same list initViews was given.
     */
    List<AdsHomeList> adsList;
    LinearLayout point;

    TextView red_point;

    Context mContext;

    ViewPagerAdapter adapter;
    SharedPrefUtil instance;
    String token;

    @Override
    protected int bindLayout() {
        return R.layout.activity_guidle;

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        instance = SharedPrefUtil.getInstance(mContext);
        token = instance.getString(CommonParam.USER_TOKEN);
        firstViewPager = (ViewPager) findViewById(R.id.first_viewpager);
        point = (LinearLayout) findViewById(R.id.point);

        red_point = (TextView) findViewById(R.id.red_point);
        red_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginMainActivity.class);
                startActivity(intent);
                // Saved after the login screen is started and before this one finishes.
                instance.saveBoolean(CommonParam.IS_FASE, true);
                finish();
            }
        });
    }

    @Override
    protected void initExtra() {
        taskDataParam(new GuideJGet(0));
    }


    /**
     * Flag 1 passes each entry's url to its fragment, and flag 2 passes an empty url because the
     * built-in entries have none. Any other flag leaves the pager with no pages. The position
     * given to each fragment is its index in adsH.
     */
    void initViews(List<AdsHomeList> adsH, int flag) {
        fragmentList = new ArrayList<>();
        if (flag == 1) {
            for (int i = 0; i < adsH.size(); i++) {
                GuideFragment fragment = GuideFragment.newInstance(adsH.get(i).url, i, adsH.get(i).content,adsH.get(i).details);
                fragmentList.add(fragment);
            }
        }else if(flag == 2){
            for (int i = 0; i < adsH.size(); i++) {
                GuideFragment fragment = GuideFragment.newInstance("", i, adsH.get(i).content,adsH.get(i).details);
                fragmentList.add(fragment);
            }
        }
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        firstViewPager.setAdapter(adapter);
    }

    /**
     * Fills adsList with three local entries with ids 0 to 2, all of type 3, each with its own
     * heading and detail text; this is used whenever the server gives no pages.
     */
    private void data() {
        adsList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AdsHomeList adsHomeLis = new AdsHomeList();
            adsHomeLis.id = i;
            adsHomeLis.type = 3;
            if (i == 0) {
                adsHomeLis.content = "云端存储";
                adsHomeLis.details = "所有数据存储于星桥云端 更安全";
            } else if (i == 1) {
                adsHomeLis.content = "数据可追溯";
                adsHomeLis.details = "垃圾处理可全流程追溯 更细致";
            } else if (i == 2) {
                adsHomeLis.content = "报表展趋势";
                adsHomeLis.details = "多种统计表细致入微 更直观";
            }
            adsList.add(adsHomeLis);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setIndicator() {
        for (int a = 0; a < adsList.size(); a++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.selector_indicator);
            dot.setEnabled(false);

            // 创建布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            // Dots are 20 by 20 pixels and every dot after the first gets a 20-pixel left margin,
            // so three dots start at 0, 40 and 80 pixels.
            if (a != 0) {
                params.leftMargin = 20;
            }

            // 为小圆点设置布局参数
            dot.setLayoutParams(params);

            // 添加小圆点
            point.addView(dot);
        }

        // The first page shows at start, so its dot starts enabled, which matches mCurrentItem 0.
        point.getChildAt(0).setEnabled(true);

        firstViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                point.getChildAt(mCurrentItem).setEnabled(false);
                point.getChildAt(position).setEnabled(true);
                mCurrentItem = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);

        if (result instanceof GuideResult) {
            GuideResult loginResult = (GuideResult) result;
            // A failed request and an empty server list both fall back to the built-in entries.
            if (loginResult.errcode == 0) {

                if (!CommUtil.isEmpty(loginResult.data.adsHomeList)) {
                    adsList = new ArrayList<>();
                    adsList.addAll(loginResult.data.adsHomeList);
                    initViews(adsList, 1);
                } else {
                    data();
                    initViews(adsList, 2);
                }
            } else {
                data();
                initViews(adsList, 2);
            }

            // Runs for every GuideResult, after either branch has set adsList.
            setIndicator();
        }
    }

}
