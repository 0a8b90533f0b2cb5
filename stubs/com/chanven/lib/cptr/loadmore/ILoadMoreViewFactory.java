// Stand-in for the cube pull-to-refresh library's ILoadMoreViewFactory (com.chanven.lib.cptr.loadmore):
// makes the footer that shows the load-more state at the end of the list.
package com.chanven.lib.cptr.loadmore;

import android.view.View;

public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    interface ILoadMoreView {
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception exception);

        void setFooterVisibility(boolean visible);
    }

    /** Adds a footer view to the end of the list and hands it back. */
    interface FootViewAdder {
        View addFootView(int layoutId);

        View addFootView(View view);
    }
}
