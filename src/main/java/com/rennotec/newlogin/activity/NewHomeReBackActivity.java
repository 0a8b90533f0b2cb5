/*
 * Shows the four recycle-order lists as swipeable tabs. The title comes from the intent, and a
 * search entry opens SearchReBackActivity. initData builds the pager and picks the starting page,
 * using the title, tablayout and viewpager that initView has already found.
 */
package com.rennotec.newlogin.activity;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.fragment.re_back.CancelFragment;
import com.rennotec.newlogin.fragment.re_back.FinishFragment;
import com.rennotec.newlogin.fragment.re_back.WaitForHomeFragment;
import com.rennotec.newlogin.fragment.re_back.WaitForReBackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 上门回收：待回收、待上门、已取消、已完成四个列表（回收列表的 status 0 到 3）
 */
public class NewHomeReBackActivity extends BaseNmActivity implements View.OnClickListener {

    TextView title;
    TextView search;
    ImageView back;
    private TabLayout tablayout;
    private ViewPager viewpager;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_new_home_re_back;
    }

    @Override
    protected void initView() {
        super.initView();
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        search = (TextView) findViewById(R.id.search_tv);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Shows the search entry on this screen and wires it, together with back, to onClick.
        search.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The title text comes from the CommonParam.HOME_REBACK extra.
        title.setText(intent.getStringExtra(CommonParam.HOME_REBACK));
        // Tab titles and fragments are paired by index, and that index is also the status value
        // that "TAG" selects. Reordering either list changes which page a given TAG opens.
        tabList = new ArrayList<>();
        tabList.add("待回收");
        tabList.add("待上门");
        tabList.add("已取消");
        tabList.add("已完成");
        fragmentList = new ArrayList<>();
        fragmentList.add(WaitForReBackFragment.newInstance());
        fragmentList.add(WaitForHomeFragment.newInstance());
        fragmentList.add(CancelFragment.newInstance());
        fragmentList.add(FinishFragment.newInstance());
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        // "TAG" 是要打开的列表的 status（"0" 到 "3"），其它值打开第一页
        String tag = intent.getStringExtra("TAG");
        // Each index is compared as text. For example, TAG "2" matches i = 2 and opens the third
        // page. At most one index can match.
        for (int i = 0; i < tabList.size(); i++) {
            if (String.valueOf(i).equals(tag)) {
                viewpager.setCurrentItem(i);
            }
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.search_tv:
                // Search is a separate screen; the tabs here are not filtered.
                startActivity(new Intent(this, SearchReBackActivity.class));
                break;
        }
    }
}
