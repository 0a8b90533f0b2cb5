// Stand-in for the cube pull-to-refresh library's PtrDefaultHandler (com.chanven.lib.cptr):
// the callback a PtrFrameLayout runs when a refresh starts; a pull may start only when the
// content is scrolled to its top.
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
