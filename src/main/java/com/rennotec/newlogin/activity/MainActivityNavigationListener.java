package com.rennotec.newlogin.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

// 底部导航选中事件转发给MainActivity
final class MainActivityNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Typed as Object but cast to MainActivity on every call. Passing any other type fails at the
     * first selection.
     */
    private final Object activity;

    public MainActivityNavigationListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The return value decides whether the selected item is shown as selected.
        return ((MainActivity) this.activity).onNavigationItemSelected(menuItem);
    }
}
