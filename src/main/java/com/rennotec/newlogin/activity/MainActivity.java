/*
 * Builds the home screen from three fragments in a NoSrcollViewPage that changes page only from
 * the bottom navigation. Shift mode is turned off before the listener is attached.
 * onNavigationItemSelected maps each menu id to page index 0, 1 or 2.
 */
package com.rennotec.newlogin.activity;

import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.rennotec.adapter.ViewPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.fragment.homefragment.MyFragment;
import com.rennotec.newlogin.fragment.homefragment.WorkFragment;
import com.rennotec.newlogin.fragment.message.MessageFragment;
import com.rennotec.utils.BottomNavigationViewHelper;
import com.rennotec.view.NoSrcollViewPage;

/**
 * 管理员主页：底部导航切换工作台、消息、我的三页
 */
public class MainActivity extends BaseNmActivity {

    private NoSrcollViewPage viewPager;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = (NoSrcollViewPage) findViewById(R.id.viewpager_view);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new MainActivityNavigationListener(this));
        // 页面顺序和菜单项顺序一致
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The indexes in onNavigationItemSelected depend on this order: work is 0, message is 1
        // and my is 2.
        adapter.addFragment(WorkFragment.newInstance("工作台"));
        adapter.addFragment(MessageFragment.newInstance("消息"));
        adapter.addFragment(MyFragment.newInstance("我的"));
        viewPager.setAdapter(adapter);
    }

    /**
     * 底部导航选中事件（由 MainActivityNavigationListener 转来），返回 true 时该项显示为选中
     */
    boolean onNavigationItemSelected(MenuItem item) {
        // For example, tapping navigation_message sets page 1, the MessageFragment added second.
        switch (item.getItemId()) {
            case R.id.navigation_work:
                viewPager.setCurrentItem(0);
                return true;
            case R.id.navigation_message:
                viewPager.setCurrentItem(1);
                return true;
            case R.id.navigation_my:
                viewPager.setCurrentItem(2);
                return true;
        }
        // An unknown id returns false, so the item is not shown as selected and the page does not
        // change.
        return false;
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }
}
