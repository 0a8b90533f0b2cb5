/*
 * Shows the two login forms as swipeable pages in a ViewPager, with a TabLayout above it.
 */
package com.rennotec.newlogin.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.fragment.login.ManagerLoginFragment;
import com.rennotec.newlogin.fragment.login.ShoperLoginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页：管理员登录和商家登录两页，"po" 选中打开的那一页（0 管理员，1 商家）
 */
public class LoginMainActivity extends BaseNmActivity {

    TabLayout tablayout;
    ViewPager viewpager;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login_main;
    }

    @Override
    protected void initView() {
        super.initView();
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // tabList and fragmentList are paired by index, so a tab title and its fragment must be
        // added in the same order.
        List<String> tabList = new ArrayList<>();
        tabList.add("管理员登录");
        tabList.add("商家登录");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ManagerLoginFragment());
        fragmentList.add(new ShoperLoginFragment());
        viewpager.setAdapter(new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList));
        tablayout.setupWithViewPager(viewpager);
        // ViewPager clamps the index, so a "po" below 0 opens the first page and a value above 1
        // opens the last.
        viewpager.setCurrentItem(getIntent().getIntExtra("po", 0));
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }
}
