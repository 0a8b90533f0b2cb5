/*
 * Feedback screen with two pages in a ViewPager: submitting a problem and viewing results. Two
 * radio buttons switch between them. Checking a button moves the pager, animates the indicator
 * image and bolds the checked label. Swiping the pager checks the matching button through
 * MyPagerChangeListener, which in turn fires the radio listener. The bare R here is com.mivaro.R,
 * so this app's own resources are written out in full.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.R;
import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.fragment.homefragment.ProblemBackCommintFragment;
import com.rennotec.newlogin.fragment.homefragment.ProblemBackResultfFragment;
import com.rennotec.utils.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class ProblemBackMainActivity extends BaseNmActivity implements View.OnClickListener {
    RadioButton btn_01;
    RadioButton btn_02;
    ImageView capture_imageview_back;
    List<Fragment> fragmentList;
    RadioGroup group;
    ImageViewAnimationHelper helper;
    ImageView ive;
    Context mContext;
    ViewPager mViewPager;
    MyLayFragmentPagerAdapter myFragmentPagerAdapter;
    List<String> tabList;
    TextView title;
    View title_line;

    /**
     * Fills titles and fragments in the same order, index 0 for submitting and 1 for results, and
     * also looks up every view the screen uses. initView relies on it running before the pager
     * adapter is built.
     */
    private void initTabData() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        tabList.add("发起提交");
        tabList.add("查看数据");
        title = (TextView) findViewById(R.id.title);
        title.setText("问题反馈");
        capture_imageview_back = (ImageView) findViewById(com.rennotec.loveclassapp.R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        group = (RadioGroup) findViewById(com.rennotec.loveclassapp.R.id.group);
        btn_01 = (RadioButton) findViewById(com.rennotec.loveclassapp.R.id.btn_01);
        btn_02 = (RadioButton) findViewById(com.rennotec.loveclassapp.R.id.btn_02);
        // Checking the first button here happens before the group listener is attached in
        // initView. That is why the bold styling is set by hand rather than by the listener.
        btn_01.setChecked(true);
        btn_01.getPaint().setFakeBoldText(true);
        btn_02.getPaint().setFakeBoldText(false);
        ive = (ImageView) findViewById(com.rennotec.loveclassapp.R.id.ive);
        helper = new ImageViewAnimationHelper(mContext, ive, 2.0f, 32.0f);
        title_line = findViewById(com.rennotec.loveclassapp.R.id.title_line);
        title_line.setVisibility(View.GONE);
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                ProblemBackCommintFragment fragment = ProblemBackCommintFragment.newInstance();
                fragmentList.add(fragment);
            } else if (i == 1) {
                ProblemBackResultfFragment fragment = ProblemBackResultfFragment.newInstance();
                fragmentList.add(fragment);
            }
        }
    }

    @Override
    protected int bindLayout() {
        return com.rennotec.loveclassapp.R.layout.layout_back_wenti_main;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        initTabData();
        mViewPager = (ViewPager) findViewById(com.rennotec.loveclassapp.R.id.viewpager);
        // The adapter pairs tabList and fragmentList by index, so both lists must stay the same
        // length and order.
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Compares the checked id with each button's id, so the page index follows the
                // button order: first button to page 0, second to page 1.
                if (btn_01.getId() == checkedId) {
                    mViewPager.setCurrentItem(0);
                    helper.startAnimation(0);
                    btn_01.getPaint().setFakeBoldText(true);
                    btn_02.getPaint().setFakeBoldText(false);
                } else if (btn_02.getId() == checkedId) {
                    mViewPager.setCurrentItem(1);
                    helper.startAnimation(1);
                    btn_01.getPaint().setFakeBoldText(false);
                    btn_02.getPaint().setFakeBoldText(true);
                }
            }
        });
    }

    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case com.rennotec.loveclassapp.R.id.capture_imageview_back:
                finish();
                return;
            default:
                return;
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Checking a button here fires the group listener, which updates the indicator and bold
         * labels. Its setCurrentItem call targets the page that is already selected.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    btn_01.setChecked(true);
                    btn_02.setChecked(false);

                    return;
                case 1:
                    btn_01.setChecked(false);
                    btn_02.setChecked(true);
                    return;
                default:
                    return;
            }
        }
    }
}
