// Stand-in for the Android support library's TabLayout: a row of equal-width tabs (each a TabView
// holding a TextView) in mTabStrip; a tap selects a tab and tells the listeners, and
// setupWithViewPager keeps the tabs and the pager's page in step both ways. As in the library, the
// views of removed tabs are kept in a pool and given to the next new tabs, with what was added to them.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Selects the tab of the page the pager moves to.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout mTabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            mTabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position != mTabLayout.getSelectedTabPosition() && position < mTabLayout.getTabCount()) {
                mTabLayout.getTabAt(position).select();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public static final class Tab {
        private final TabLayout mParent;
        private final TabView mView;
        private int mPosition = -1;

        private Tab(TabLayout parent, TabView view) {
            mParent = parent;
            mView = view;
            view.mTab = this;
        }

        public Tab setText(CharSequence text) {
            mView.mTextView.setText(text);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }
    }

    /**
     * The view of one tab: its title, coloured by whether the tab is selected; a tap selects it.
     */
    static class TabView extends LinearLayout {
        final TextView mTextView;
        Tab mTab;

        TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            mTextView = new TextView(context);
            mTextView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.rgb(0x1e, 0x88, 0xe5), Color.DKGRAY}));
            mTextView.setSingleLine(true);
            addView(mTextView);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTab.select();
                }
            });
        }
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<TabView> mTabViewPool = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final LinearLayout mTabStrip;
    private Tab mSelectedTab;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this, mTabViewPool.isEmpty() ? new TabView(getContext()) : mTabViewPool.remove(mTabViewPool.size() - 1));
    }

    /**
     * Adds the tab at the end; the first tab added is selected.
     */
    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    private void addTab(Tab tab, boolean select) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (select) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab old = mSelectedTab;
        if (old == tab) {
            // Listeners run in the order added; the support library calls the last added first.
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // Set before onTabUnselected runs, so that callback already sees the new tab; the support
        // library sets it after.
        mSelectedTab = tab;
        if (old != null) {
            old.mView.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabUnselected(old);
            }
        }
        tab.mView.setSelected(true);
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * Replaces the tabs with one per page of the adapter, titled by getPageTitle; none is selected.
     * The old tabs' views go to the pool last first, so the new tabs take them back in their places.
     */
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        for (int i = mTabs.size() - 1; i >= 0; i--) {
            mTabs.get(i).mView.setSelected(false);
            mTabViewPool.add(mTabs.get(i).mView);
        }
        mTabStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
    }

    /**
     * Tabs from the pager's adapter, the pager's page selects its tab and a selected tab turns
     * the pager to its page.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        // Each call adds both listeners again; the support library first removes those of the
        // previous call.
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        // Tabs are built once; unlike the support library, later adapter changes do not rebuild
        // them.
        setTabsFromPagerAdapter(viewPager.getAdapter());
        if (viewPager.getCurrentItem() < getTabCount()) {
            getTabAt(viewPager.getCurrentItem()).select();
        }
    }
}
