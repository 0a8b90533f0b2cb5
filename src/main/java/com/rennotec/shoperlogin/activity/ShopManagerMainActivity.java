/*
 * Shows the goods-management screen (title 商品管理) with back, search and add icons above a TabLayout
 * bound to a ViewPager of three pages labelled 通过, 待审核 and 不通过. initView reads the "tab" and
 * "childer_tab" extras and looks up the views. initData then builds the pages: the first is a
 * ThroughFragment given childer_tab, and the other two are ShopManagerListFragment instances. It
 * then opens the page at index tab. Search and add each start another activity and close this one.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.shoperlogin.homefragment.ShopManagerListFragment;
import com.rennotec.view.NoSrcollViewPage;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerMainActivity extends BaseNmActivity implements View.OnClickListener{

    private Context mContext;
    TabLayout tablayout;
    NoSrcollViewPage viewpager_view;

    ShopManagerListFragment fragment1, fragment2;
    ThroughFragment throughFragment;
    List<String> tabList;
    List<Fragment> fragmentList;
    MyLayFragmentPagerAdapter myLayFragmentPagerAdapter;
    /**
     * Index of the outer page to open, taken from the "tab" extra: 0 is 通过, 1 is 待审核 and 2 is 不通过.
     */
    int tab;
    /**
     * Taken from the "childer_tab" extra and passed on to ThroughFragment through its arguments,
     * where it picks one of that fragment's four inner pages.
     */
    int childer_tab;
    Intent intent;
    ImageView back, search, add;
    TextView title;

    /**
     * Builds the labels and the pages in the same order, so index i of tabList names index i of
     * fragmentList. It reads tablayout, viewpager_view and childer_tab, so initView must have run
     * first.
     */
    private void addData() {
        tabList = new ArrayList<>();
        tabList.add("通过");
        tabList.add("待审核");
        tabList.add("不通过");


        fragmentList = new ArrayList<>();
        // Only the first page gets the inner index; it is stored in the fragment's arguments and
        // read back when that fragment builds its view.
        throughFragment = ThroughFragment.newInstance(childer_tab);
        // The two remaining pages are list fragments that differ only in the second argument: 1
        // for the 待审核 page and 2 for the 不通过 page.
        fragment1 = ShopManagerListFragment.newInstance(0, 1);
        fragment2 = ShopManagerListFragment.newInstance(0, 2);
        fragmentList.add(throughFragment);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(2)));

        // The adapter receives labels and pages as two lists, so adding a page means adding to
        // both lists at matching positions.
        myLayFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager_view.setAdapter(myLayFragmentPagerAdapter);
        // setupWithViewPager ties tab taps and page changes together and rebuilds the tab strip
        // from the adapter.
        tablayout.setupWithViewPager(viewpager_view);

        // Runs after the adapter is set; for example, a "tab" extra of 1 opens the 待审核 page with
        // its tab selected.
        setPosition(tab);


        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0:
                        //获取要复用的fragment对象
                        Fragment fragment0 = fragmentList.get(0);
                        break;
                    case 1:
                        //获取要复用的fragment对象
                        Fragment fragment1 = fragmentList.get(1);
                        break;
                    case 2:
                        //获取要复用的fragment对象
                        Fragment fragment2 = fragmentList.get(2);
                        break;
                    default:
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

    @Override
    protected void initData() {
        addData();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.shop_manager_message_content;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = ShopManagerMainActivity.this;
        intent = getIntent();
        // Both extras default to 0, so an Intent without them opens the first page and
        // ThroughFragment's first inner page.
        tab = intent.getIntExtra("tab", 0);
        childer_tab = intent.getIntExtra("childer_tab", 0);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager_view = (NoSrcollViewPage) findViewById(R.id.viewpager_view);

        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("商品管理");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        // The view with id scanner carries the search icon and the view with id search carries the
        // add icon; onClick switches on these ids.
        search = (ImageView) findViewById(R.id.scanner);
        search.setVisibility(View.VISIBLE);
        search.setImageResource(R.drawable.icon_searchhuang);
        search.setOnClickListener(this);

        add = (ImageView) findViewById(R.id.search);
        add.setVisibility(View.VISIBLE);
        add.setImageResource(R.drawable.icon_add);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            // Starts the search screen and finishes this one, so backing out of search does not
            // return here.
            case R.id.scanner:
                Intent intent = new Intent();
                intent.setClass(mContext, SearchShopManagerActivity.class);
                startActivity(intent);
                finish();
                break;
            // Opens EditShopManagerActivity with the "type" extra set to 1, and closes this screen
            // just as the search branch does.
            case R.id.search:
                Intent intent_add = new Intent();
                intent_add.setClass(mContext, EditShopManagerActivity.class);
                intent_add.putExtra("type", 1);
                startActivity(intent_add);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Selects an outer page by index; it needs the adapter from addData to be set first, or there
     * are no pages to select.
     */
    public void setPosition(int postion) {
        viewpager_view.setCurrentItem(postion);

    }

}
