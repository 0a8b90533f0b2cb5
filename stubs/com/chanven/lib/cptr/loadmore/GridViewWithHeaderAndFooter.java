// Stand-in for the cube pull-to-refresh library's GridViewWithHeaderAndFooter
// (com.chanven.lib.cptr.loadmore): a framework GridView used as the content of a pull layout.
package com.chanven.lib.cptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
