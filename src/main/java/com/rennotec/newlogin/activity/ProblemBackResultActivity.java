/*
 * Shows a one-page ViewPager whose only page is a fresh ProblemBackResultfFragment, with the tab
 * label "查看数据". The back image closes the screen.
 */
package com.rennotec.newlogin.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.fragment.homefragment.ProblemBackResultfFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备反馈结果：设备参数菜单 "fk_device" 以 "title" 打开，列表与问题反馈的“查看数据”页相同
 */
public class ProblemBackResultActivity extends BaseNmActivity implements View.OnClickListener {

    @Override
    protected int bindLayout() {
        return R.layout.activity_problem_back_result;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(com.mivaro.R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.capture_imageview_back).setOnClickListener(this);
        // Tab labels and fragments are passed as two parallel lists with one entry each, so a new
        // page needs an entry in both.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ProblemBackResultfFragment.newInstance());
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new MyLayFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList("查看数据"), fragmentList));
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so any other id does nothing.
        if (v.getId() == R.id.capture_imageview_back) {
            finish();
        }
    }
}
