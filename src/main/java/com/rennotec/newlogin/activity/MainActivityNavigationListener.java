/*
 * Passes each bottom navigation selection straight to the MainActivity given at construction and
 * returns its boolean, which tells the navigation view whether to mark the item selected.
 */
package com.rennotec.newlogin.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

// 底部导航选中事件转发给MainActivity
final class MainActivityNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final MainActivity activity;

    public MainActivityNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return this.activity.onNavigationItemSelected(menuItem);
    }
}
