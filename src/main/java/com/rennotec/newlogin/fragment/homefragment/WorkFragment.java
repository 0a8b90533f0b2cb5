/*
 * Builds a tabbed work screen from a menu list stored in shared preferences. initData reads the
 * "info" argument and the stored MenuListBean list. initExtra uses both to set the title and to
 * create a WorkTabAdapter that backs the TabLayout and the ViewPager. A tab listener and a
 * page-change listener keep the selected tab and the page position in step in both directions.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.adapter.WorkTabAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.bean.MenuListBean;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment {
    private TabLayout tablayout;
    private ViewPager viewpager;
    private List<MenuListBean> tabList;
    WorkTabAdapter tabAdapter;
    List<MenuListBean> menuListBeans;
    SharedPrefUtil sharedPrefUtil;
    ImageView back;
    TextView title;
    String string_info;

    /**
     * Each call replaces tabList with new MenuListBean objects that copy name, id and children
     * from menuListBeans; the children lists are shared by reference, not copied. Needs
     * menuListBeans to be non-null. It runs in initData and again in initExtra, so the adapter
     * gets the list built by the second call.
     */
    private List<MenuListBean> addData() {
        tabList = new ArrayList<>();
        for (int i = 0; i < menuListBeans.size(); i++) {
            MenuListBean menuListBean = new MenuListBean();
            menuListBean.name = menuListBeans.get(i).name;
            menuListBean.id = menuListBeans.get(i).id;
            menuListBean.children = menuListBeans.get(i).children;
            tabList.add(menuListBean);
        }
        return tabList;
    }

    /**
     * The info string is stored under "info" and later becomes the screen title.
     */
    public static WorkFragment newInstance(String info) {
        Bundle args = new Bundle();
        WorkFragment fragment = new WorkFragment();
        args.putString("info",info);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int bindLayout() {
        return R.layout.new_work_content;
    }

    @Override
    protected void initView(View view) {
        Log.e("WorkFragment", "initView");
        // The title view id comes from the com.mivaro.R class, unlike the other ids.
        title = (TextView)view.findViewById(com.mivaro.R.id.title);
        back = (ImageView) view.findViewById(R.id.capture_imageview_back);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        Log.e("WorkFragment", "initData");
        string_info = getArguments().getString("info");
        sharedPrefUtil = SharedPrefUtil.getInstance(getActivity());
        menuListBeans = sharedPrefUtil.getList(CommonParam.MENU_LIST, MenuListBean.class);
        addData();
    }

    @Override
    protected void initExtra() {
        Log.e("WorkFragment", "initExtra");
        back.setVisibility(View.GONE);
        title.setText(string_info);
        tabAdapter = new WorkTabAdapter(addData(),getChildFragmentManager());
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager to the same index with a smooth scroll.
                viewpager.setCurrentItem(tab.getPosition(),true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Page swipes move the tab selection; together with the tab listener above, the two stay
        // in step.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        // Tabs are created from the adapter's page titles before the adapter is attached to the
        // pager.
        tablayout.setTabsFromPagerAdapter(tabAdapter);
        viewpager.setAdapter(tabAdapter);
    }
}
