/*
 * Two-page screen for person changes, pairing a TabLayout with a ViewPager whose pages come from
 * PersonChangeTabAdapter. The adapter is built from two menu entries: vehicle changes with id 0
 * and warehouse changes with id 1. Selecting or reselecting a tab moves the pager and sets an
 * instruction line telling the user to keep that item linked one-to-one with a person. Swiping the
 * pager selects the matching tab through TabLayoutOnPageChangeListener. initExtra uses the
 * tablayout, viewpager and tip views that initView looks up.
 */
package com.rennotec.newlogin.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.adapter.PersonChangeTabAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.newlogin.entity.result.result.bean.MenuListBean;
import com.rennotec.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonChangeActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView back;
    PersonChangeTabAdapter tabAdapter;
    private List<MenuListBean> tabList;
    TextView title;
    private TabLayout tablayout;
    TextView tip;
    private ViewPager viewpager;

    /**
     * Builds a fresh two-entry list on each call and replaces tabList with it. The ids 0 and 1
     * match the pager and tab positions used in the listeners. The method is called from both
     * initData and initExtra, so tabList ends up holding the list from the later call.
     */
    private List<MenuListBean> addData() {
        tabList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MenuListBean bean = new MenuListBean();
            if (i == 0) {
                bean.name = "车辆变动";
                bean.id = i;
                tabList.add(bean);
            }
            if (i == 1) {
                bean.name = "仓库变动";
                bean.id = i;
                tabList.add(bean);
            }
        }
        return tabList;
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_person_change;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    protected void initData() {
        super.initData();
        addData();
    }

    @Override
    protected void initExtra() {
        TabLayoutUtil.reflex(tablayout);
        // The adapter receives its own newly built list from addData, not a shared one.
        tabAdapter = new PersonChangeTabAdapter(addData(), getSupportFragmentManager());
        //监听tablayout一些事件
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The true argument asks the pager to animate the move to the selected page.
                viewpager.setCurrentItem(tab.getPosition(), true);
                if (tab.getPosition()==0){
                    tip.setText("操作说明:请保证车辆与人员关联正确且一一对应，并及时更新");
                }else if (tab.getPosition()==1){
                    tip.setText("操作说明:请保证仓库与人员关联正确且一一对应，并及时更新");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting repeats the tip assignment, so the text matches the tab even when no
                // selection change occurs.
                if (tab.getPosition()==0){
                    tip.setText("操作说明:请保证车辆与人员关联正确且一一对应，并及时更新");
                }else if (tab.getPosition()==1){
                    tip.setText("操作说明:请保证仓库与人员关联正确且一一对应，并及时更新");
                }
            }
        });
        //滑动viewpager时同步选中对应的tab
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        // Tabs are created from the adapter's page titles. The selection listener registered above
        // is already in place when these tabs are added.
        tablayout.setTabsFromPagerAdapter(tabAdapter);
        viewpager.setAdapter(tabAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("人员变动");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        // Only the back button uses this listener, and it closes the screen.
        back.setOnClickListener(this);
        tip= (TextView) findViewById(R.id.tip);
    }

    @Override
    public void onClick(View view) {
        if (FastClickLimitUtil.isFastClick()) {//防重处理
            return;
        }
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }
}
