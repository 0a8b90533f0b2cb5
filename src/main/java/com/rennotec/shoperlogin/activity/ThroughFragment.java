/*
 * Shows four ShopManagerListFragment pages in a ViewPager under a RadioGroup of four buttons, and
 * serves as the first page of the goods-management screen. The start page comes from the
 * "childer_tab" argument set by newInstance. Checking a radio button moves the pager to its index,
 * and a page change checks the matching button, so buttons and pages stay in step both ways. The
 * page list is a field kept across view rebuilds and is filled once.
 */
package com.rennotec.shoperlogin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennotec.adapter.MyPagerAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.shoperlogin.homefragment.ShopManagerListFragment;

import java.util.ArrayList;
import java.util.List;

public class ThroughFragment extends BaseRvFragment {
    /**
     * Buttons listed in page-index order, 0 to 3.
     */
    RadioButton no_pai, max_shoper, max_num, max_price;
    ViewPager view_pager;
    RadioGroup radio_group;
    /**
     * Pages owned by this fragment; the field outlives view rebuilds, so the same four instances
     * are reused.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    int childern_tab = 0;


    /**
     * Page i gets first argument i and second argument 0; for example, index 2 is
     * ShopManagerListFragment.newInstance(2, 0).
     */
    private void initFragment() {
        for (int i = 0; i < 4; i++) {
            ShopManagerListFragment fragment = ShopManagerListFragment.newInstance(i, 0);
            fragments.add(fragment);
        }
    }

    /**
     * The Bundle key "childer_tab" must match the key initView reads back, even though the
     * parameter is spelled differently.
     */
    public static ThroughFragment newInstance(int childern_tab) {
        Bundle bundle = new Bundle();
        ThroughFragment fragment = new ThroughFragment();
        bundle.putInt("childer_tab", childern_tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter uses the child fragment manager because the pages are nested inside this
     * fragment. The start page is applied here, once the adapter exists.
     */
    private void setClick() {
        view_pager.addOnPageChangeListener(new MyPagerChangeListener());
        adapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        setPosition(childern_tab);
    }



    @Override
    protected void initData() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_shop_manager_item;
    }

    @Override
    protected void initView(View view) {
        // Runs on every initView; fragments is a field, so it is filled only while still empty.
        if (fragments.isEmpty()) {
            initFragment();
        }
        // Read again on each view build, defaulting to 0 when the key is absent; the Bundle is the
        // one set in newInstance.
        childern_tab = getArguments().getInt("childer_tab", 0);
        no_pai = (RadioButton) view.findViewById(R.id.no_pai);
        max_shoper = (RadioButton) view.findViewById(R.id.max_shoper);
        max_num = (RadioButton) view.findViewById(R.id.max_num);
        max_price = (RadioButton) view.findViewById(R.id.max_price);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        view_pager.setOffscreenPageLimit(0);
        view_pager.setCurrentItem(childern_tab);
        // Maps the checked button to its page; an id matching none of the four leaves the pager
        // where it is.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (no_pai.getId() == checkedId) {
                    view_pager.setCurrentItem(0);
                } else if (max_shoper.getId() == checkedId) {
                    view_pager.setCurrentItem(1);
                } else if (max_num.getId() == checkedId) {
                    view_pager.setCurrentItem(2);
                } else if (max_price.getId() == checkedId) {
                    view_pager.setCurrentItem(3);
                }
            }
        });


        // Must follow the findViewById calls: setClick uses view_pager, and MyPagerChangeListener
        // reads the four buttons.
        setClick();
    }

    /**
     * Mirrors the pager onto the buttons: the selected page's button is checked and the other
     * three are cleared.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    no_pai.setChecked(true);
                    max_shoper.setChecked(false);
                    max_num.setChecked(false);
                    max_price.setChecked(false);
                    break;
                case 1:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(true);
                    max_num.setChecked(false);
                    max_price.setChecked(false);
                    break;
                case 2:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(false);
                    max_num.setChecked(true);
                    max_price.setChecked(false);
                    break;
                case 3:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(false);
                    max_num.setChecked(false);
                    max_price.setChecked(true);
                    break;
                // Any position outside 0 to 3 jumps to the last page, which then checks max_price.
                default:
                    setPosition(3);
                    break;
            }
        }
    }

    /**
     * Selects an inner page; needs the view built first, since view_pager is only set in initView.
     */
    public void setPosition(int postion) {
        view_pager.setCurrentItem(postion);

    }

}
