/*
 * Message center screen with two tabs, merchant messages and system messages, each a child
 * fragment in a ViewPager. initView reads the seller id and token, and initData reads the
 * arguments, picks the starting tab and builds the pager in addData. The title button opens a
 * confirm dialog, and its yes button sends a mark-all-read request. A successful CancleOrderResult
 * posts message 0 to mHandler, which refreshes the tab recorded in tabPosition.
 */
package com.rennotec.shoperlogin.messagefragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.result.params.AllReadParams;
import com.rennotec.shoperlogin.result.result.CancleOrderResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.TabLayoutWidth;
import com.rennotec.utils.ToastU;
import com.rennotec.view.BiaoJDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页消息
 */
public class MessageMainFragment extends BaseFragment implements View.OnClickListener, BiaoJDialog.onButtonClick {
    TabLayout tablayout;

    ViewPager viewpager;
    TextView title;
    ImageView back;
    Context mContext;
    /**
     * Index of the selected tab. The tab listener writes it and mHandler reads it to decide which
     * child to refresh.
     */
    int tabPosition = 0;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    List<String> tabList;
    List<Fragment> fragmentList;
    ShoperMessagFragment shoperMessagFragment;
    SystemMessagFragment systemMessagFragment;
    String type;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Stays 0 when no user id is stored.
     */
    int sellerId;
    String string_info;
    TextView right_btn;
    String token;
    /**
     * Starting page picked in initData from the "type" argument.
     */
    int tab = 0;
    BiaoJDialog biaoJDialog;
    View title_line;

    private void addData() {
        TabLayoutWidth.reflex(tablayout);
        tabList = new ArrayList<String>();
        tabList.add("商城消息");
        tabList.add("系统消息");
        fragmentList = new ArrayList<Fragment>();
        shoperMessagFragment = shoperMessagFragment.newInstance();
        systemMessagFragment = systemMessagFragment.newInstance();
        fragmentList.add(shoperMessagFragment);
        fragmentList.add(systemMessagFragment);
        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getChildFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        // Moves to the starting page before tabPosition is read, so the two agree. With type "5",
        // tab is 2, and ViewPager clamps it to the last page, index 1.
        setPosition(tab);
        tabPosition = viewpager.getCurrentItem();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps tabPosition in step with the user's choice, so a later mark-all-read
                // refreshes the visible list.
                tabPosition = tab.getPosition();
                switch (tab.getPosition()) {
                    case 0:
                        tabPosition = 0;
                        fragmentList.get(0);
                        break;
                    case 1:
                        tabPosition = 1;
                        fragmentList.get(1);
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

    /**
     * 全部标为已读
     */
    private void getData() {
        // Sends the int seller id and token together. The reply comes back through
        // resolveResultData.
        AllReadParams extraParams = new AllReadParams(sellerId, token);
        taskDataParams(extraParams, true);
    }

    /**
     * @param info fragment类型
     * @param type 消息类型
     * @return fragment
     * fragment初始化
     */
    public static MessageMainFragment newInstance(String info, String type) {
        Bundle b = new Bundle();
        MessageMainFragment fragment = new MessageMainFragment();
        b.putString("info", info);
        b.putString("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    private void showDialog() {
        biaoJDialog = new BiaoJDialog(mContext);
        biaoJDialog.setSetOnButtonClick(this);
        biaoJDialog.show();
    }

    @Override
    protected int bindLayout() {
        return R.layout.shop_new_message_content;
    }

    @Override
    protected void initView(View view) {
        title = (TextView) view.findViewById(com.mivaro.R.id.title);
        back = (ImageView) view.findViewById(R.id.capture_imageview_back);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        right_btn = (TextView) view.findViewById(R.id.right_btn);

        right_btn.setVisibility(View.VISIBLE);
        right_btn.setTextColor(getResources().getColor(R.color.yellow_home));
        right_btn.setText("全部已读");
        right_btn.setOnClickListener(this);
        title_line = view.findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        if (!TextUtils.isEmpty((sharedPrefUtil.getString(CommonParam.USER_ID)))) {
            // Parsed only when non-empty. A stored value that is not a number makes
            // Integer.valueOf throw NumberFormatException.
            sellerId = Integer.valueOf(sharedPrefUtil.getString(CommonParam.USER_ID));
        }
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
    }

    @Override
    protected void initData() {
        string_info = getArguments().getString("info");
        type = getArguments().getString("type");
        // Type "4" starts on tab 0 and "5" on tab 2, and any other value keeps 0. A missing "type"
        // argument makes equals throw NullPointerException.
        if (type.equals("4")) {
            tab = 0;
        } else if (type.equals("5")) {
            tab = 2;
        }
        // addData uses the tablayout and viewpager found in initView.
        addData();

    }

    @Override
    protected void initExtra() {
        back.setVisibility(View.GONE);
        // The title is the "info" argument plus a fixed suffix.
        title.setText(string_info + "提醒");

    }

    public void setPosition(int i) {
        viewpager.setCurrentItem(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                showDialog();
                break;
        }
    }

    @Override
    public void onYestClick() {
        if (biaoJDialog != null) {
            biaoJDialog.dismiss();
        }
        // Dismisses the dialog first, then sends the mark-all-read request.
        getData();
    }

    @Override
    public void onNoClick() {
        if (biaoJDialog != null) {
            biaoJDialog.dismiss();
        }
    }

    // 批量处理数据
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            // Only CancleOrderResult is handled. Success does not refresh directly but posts
            // message 0 to mHandler.
            if (result instanceof CancleOrderResult) {
                CancleOrderResult entityResult = (CancleOrderResult) result;
                if (entityResult.errcode == 0) {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                } else if (entityResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, entityResult.errmsg);
                }
            }
        }
    }

    /**
     * On message 0 it reloads the current child through updataData. tabPosition 0 refreshes the
     * merchant list, and any other value refreshes the system list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (tabPosition == 0) {
                        shoperMessagFragment.updataData();

                    } else {
                        systemMessagFragment.updataData();
                    }
                    break;
            }
        }
    };
}
