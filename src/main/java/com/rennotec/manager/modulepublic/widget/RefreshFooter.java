/*
 * Load-more footer factory for the chanven cptr list helper. Each madeLoadMoreView call returns a
 * new LoadMoreHelper, which inflates its footer in init. It then switches between a tappable text,
 * a spinning icon while loading, and a no-more-data text with taps disabled.
 */
package com.rennotec.manager.modulepublic.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.mivaro.sports.modulepublic.R;

public class RefreshFooter implements ILoadMoreViewFactory {

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreHelper();
    }

    /**
     * init must run before showNormal, showLoading, startAnimation or setFooterVisibility, because
     * those use the views without null checks. Only showNomore guards against init not having run.
     */
    private class LoadMoreHelper implements ILoadMoreView {

        private View mFooterView;
        private TextView mLoadMoreTv;
        private RelativeLayout mRLIconBg;
        private ImageView mLoadImg;
        private CharSequence mNormalText;
        protected View.OnClickListener onClickRefreshListener;

        @Override
        public void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener) {
            mFooterView = footViewHolder.addFootView(R.layout.listview_refresh_footer_circle);
            mLoadMoreTv = mFooterView.findViewById(R.id.list_refresh_load_more);
            // The layout's own text is saved so showNormal can restore it after showNomore
            // replaces it.
            mNormalText = mLoadMoreTv.getText();
            mRLIconBg = mFooterView.findViewById(R.id.list_refresh_icon_bg);
            mLoadImg = mFooterView.findViewById(R.id.iv_refresh_circle);
            onClickRefreshListener = onClickLoadMoreListener;
            showNormal();
        }

        @Override
        public void showNormal() {
            mLoadMoreTv.setVisibility(View.VISIBLE);
            mLoadMoreTv.setText(mNormalText);
            mRLIconBg.setVisibility(View.GONE);
            // Reattaches the load-more tap that showLoading and showNomore remove.
            mFooterView.setOnClickListener(onClickRefreshListener);
        }

        @Override
        public void showNomore() {
            if (mLoadMoreTv != null) {
                mLoadMoreTv.setVisibility(View.VISIBLE);
                mLoadMoreTv.setText(mFooterView.getResources().getString(R.string.circle_list_refresh_no_more_data));
            }
            if (mRLIconBg != null) {
                mRLIconBg.setVisibility(View.GONE);
            }
            if (mFooterView != null) {
                mFooterView.setOnClickListener(null);
            }
        }

        /**
         * Hides the text, spins the icon and drops the click listener, so a tap during loading
         * cannot start a second load.
         */
        @Override
        public void showLoading() {
            mLoadMoreTv.setVisibility(View.GONE);
            mRLIconBg.setVisibility(View.VISIBLE);
            startAnimation();
            mFooterView.setOnClickListener(null);
        }

        @Override
        public void showFail(Exception exception) {

        }

        public void startAnimation() {
            // Turns the icon about its centre once per second, repeating indefinitely. It is never
            // cancelled here; other states only hide its container.
            RotateAnimation rotate = new RotateAnimation(0f, 360f,  Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(1000);

            mLoadImg.startAnimation(rotate);
        }

        @Override
        public void setFooterVisibility(boolean visible) {
            mFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
