/*
 * Hosts three bottom-navigation sections (home, messages and my) as pages of a NoSrcollViewPage.
 * initView reads the optional "tab" and "type" extras, wires the BottomNavigationView and the
 * pager to each other, fills the pager and opens page tab. Tapping a bottom item moves the pager,
 * and the pager's onPageSelected then checks the matching menu item, so menu order and page order
 * must stay the same. Request errors with code 404 or 500 show a toast.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.ViewPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.homefragment.HomeMainFragment;
import com.rennotec.shoperlogin.messagefragment.MessageMainFragment;
import com.rennotec.shoperlogin.myfragment.MyMainFragment;
import com.rennotec.utils.BottomNavigationViewHelper;
import com.rennotec.utils.ToastU;
import com.rennotec.view.NoSrcollViewPage;

public class ShoperMainTabActivity extends BaseRvActivity implements BottomNavigationView.OnNavigationItemSelectedListener
        , ViewPager.OnPageChangeListener {

    private NoSrcollViewPage viewPager;
    private BottomNavigationView bottomNavigationView;
    private MenuItem menuItem;
    private Context mContext;
    /**
     * Start page index: 0 is home, 1 is messages, 2 is my.
     */
    int tab = 0;
    Intent intent;

    SharedPrefUtil sharedPrefUtil;

    /**
     * Passed to MessageMainFragment; "4" only applies when the activity is started with no extras
     * at all.
     */
    String type = "4";

    /**
     * 配置ViewPage
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(HomeMainFragment.newInstance("首页"));
        adapter.addFragment(MessageMainFragment.newInstance("消息", type));
        adapter.addFragment(MyMainFragment.newInstance("我的"));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_shoper_main_tab;
    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = ShoperMainTabActivity.this;

        Bundle bundle = getIntent().getExtras();
        // Once any extras exist, both values come from them: tab falls back to 0, and type is
        // whatever the "type" extra holds.
        if (bundle != null) {
            tab = bundle.getInt("tab", 0);
            type = bundle.getString("type");
        }

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        viewPager = (NoSrcollViewPage) findViewById(R.id.viewpager_view);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // A null tint list makes the bottom bar draw its icons in their own colours.
        bottomNavigationView.setItemIconTintList(null);

        // The listener is attached before the adapter and the start page, so opening on a page
        // other than 0 also moves the check in the bottom bar.
        viewPager.addOnPageChangeListener(this);
        // Runs after the extras are read, so MessageMainFragment receives the final type.
        setupViewPager(viewPager);
        viewPager.setCurrentItem(tab);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Menu ids map to pages: item_news to 0, item_lib to 1, item_more to 2.
        switch (item.getItemId()) {
            case R.id.item_more:
                viewPager.setCurrentItem(2);
                break;
            case R.id.item_news:
                viewPager.setCurrentItem(0);
                break;
            case R.id.item_lib:
                viewPager.setCurrentItem(1);
                break;

        }

        // Returning false leaves the bottom bar's own selection alone; onPageSelected sets the
        // check once the pager has moved.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // menuItem holds the last checked item; before any page change it is null, so item 0,
        // which is checked at start, is cleared instead.
        if (menuItem != null) {
            menuItem.setChecked(false);
        } else {
            bottomNavigationView.getMenu().getItem(0).setChecked(false);
        }
        // Relies on menu item i belonging to page i; with three items, a position of 3 or more has
        // no item.
        menuItem = bottomNavigationView.getMenu().getItem(position);
        menuItem.setChecked(true);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);

        // The status code is read from the error's getTag2 value; only 404 and 500 get a toast
        // here, and other codes get only what super.onRequestError does.
        int err = Integer.valueOf((int) error.getTag2()).intValue();
        if (err == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (err == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }

    }
}
