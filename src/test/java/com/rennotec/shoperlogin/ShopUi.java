package com.rennotec.shoperlogin;

import android.app.Activity;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.activity.ShoperMainTabActivity;
import com.rennotec.shoperlogin.homefragment.HomeMainFragment;
import com.rennotec.shoperlogin.result.bean.MenuListBean;

/** Helpers of the shop screens' tests: the home menu of the shop's main screen and the back end's rows. */
public final class ShopUi {

    private ShopUi() {
    }

    /** Taps the home menu entry with that name on the shop's main screen. */
    public static void home(Activity main, String name) {
        // main must be a ShoperMainTabActivity that shows HomeMainFragment, or the cast or lookup
        // fails.
        GridView grid = (GridView) AppFlow.fragment((ShoperMainTabActivity) main, HomeMainFragment.class).getView().findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((MenuListBean) grid.getAdapter().getItem(i)).name)) {
                Ui.pass(1000);
                // No item view is passed; the position and the id are both the index.
                grid.performItemClick(null, i, i);
                AppFlow.idle();
                return;
            }
        }
        // A name not in the menu fails the test instead of doing nothing.
        throw new AssertionError("no menu entry " + name);
    }

    /** The row of the back end's table with that id. */
    public static JsonObject row(String table, int id) {
        // Each row must carry an int id. The first row with a matching id is returned.
        for (JsonObject o : AppFlow.server().store().t(table)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        throw new AssertionError("no " + table + " " + id);
    }
}
