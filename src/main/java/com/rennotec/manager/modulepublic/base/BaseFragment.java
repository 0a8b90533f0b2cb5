/*
 * Base fragment that inflates bindLayout and then runs initView, initData and initExtra, in that
 * order, when its view is created. It combines the resume state, the user-visible hint and the
 * hidden flag into one visibility state. It calls onFragmentResume or onFragmentPause only when
 * that state changes, and it passes hidden and hint changes down to child BaseFragments. Network
 * loads share one AsyncDataLoader built in onCreate, and they are skipped with a null result when
 * the host activity fails a lifecycle check or the network is down.
 */
package com.rennotec.manager.modulepublic.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.activity.DefaultFragment;
import com.android.volley.pojos.params.IParams;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.task.AsyncDataLoader;
import com.rennotec.manager.modulepublic.utils.LogUtil;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.manager.modulepublic.utils.ToastUtil;
import com.rennotec.manager.modulepublic.widget.LoadingDialog;

import java.util.List;

public abstract class BaseFragment extends DefaultFragment {

    /**
     * Whether onFragmentResume was last delivered without a matching onFragmentPause.
     */
    private boolean isLastVisible = false;
    private boolean hidden = false;
    /**
     * True until the first onFragmentResume, which receives it as isFirstVisible.
     */
    private boolean isFirst = true;
    private boolean isResuming = false;
    /**
     * Set by onDestroyView and cleared only in onCreate, so every resume after a view rebuild
     * reports true.
     */
    private boolean isViewDestroyed = false;
    private String clickId = "";
    private String fragmentTag;


    private AsyncDataLoader mDataLoader;
    private String mActivityTitle;
    protected String handlerID;
    protected List<String> intentActions;

    private boolean isResuming() {
        return isResuming;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the visibility tracking each time this instance is created.
        isLastVisible = false;
        hidden = false;
        isFirst = true;
        isViewDestroyed = false;
        mDataLoader = new AsyncDataLoader(this, false);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        initData();
        initExtra();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // A title set through setStatisticsTitle before resume is kept; otherwise the class
            // name is used.
            if (TextUtils.isEmpty(mActivityTitle)) {
                mActivityTitle = getClass().getName();
            }

            isResuming = true;
            tryToChangeVisibility(true);

        } catch (Exception e) {
            LogUtil.error("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChangedClient(hidden);
    }

    /**
     * Recurses into every child BaseFragment so nested fragments follow the parent's hidden state.
     * The isAdded check guards access to the child manager, which needs an attached fragment.
     */
    public void onHiddenChangedClient(boolean hidden) {
        this.hidden = hidden;
        tryToChangeVisibility(!hidden);
        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onHiddenChangedClient(hidden);
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisibleHintClient(isVisibleToUser);
    }

    /**
     * Same propagation as onHiddenChangedClient, this time for the user-visible hint, which can
     * arrive before the fragment is added.
     */
    private void setUserVisibleHintClient(boolean isVisibleToUser) {
        tryToChangeVisibility(isVisibleToUser);

        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).setUserVisibleHintClient(isVisibleToUser);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            isResuming = false;
            tryToChangeVisibility(false);

        } catch (Exception e) {
            LogUtil.error("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }


    /**
     * Two-state switch. A request to become visible fires onFragmentResume only if
     * isFragmentVisible agrees, and a request to hide fires onFragmentPause only once it no longer
     * holds. For example, a fragment resumed in a pager with the hint false fires nothing; setting
     * the hint true then fires onFragmentResume(true, ...), and onPause later fires
     * onFragmentPause.
     */
    private void tryToChangeVisibility(boolean toVisible) {
        if (isLastVisible) {
            if (toVisible) {
                return;
            }
            // A hide request is ignored while all three visibility conditions still hold.
            if (isFragmentVisible()) {
                return;
            }
            onFragmentPause();
            isLastVisible = false;
        } else {
            if (!toVisible) {
                return;
            }

            if (isFragmentVisible()) {
                onFragmentResume(isFirst, isViewDestroyed);
                isLastVisible = true;
                isFirst = false;
            }
        }
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    /**
     * Returns this so the call can be chained when the fragment is created.
     */
    public BaseFragment setFragmentTag(String fragmentTag, String clickId) {
        this.fragmentTag = fragmentTag;
        this.clickId = clickId;
        return this;
    }

    public BaseFragment setFragmentTag(String fragmentTag) {
        return setFragmentTag(fragmentTag, "");
    }

    protected void onFragmentResume(boolean isFirstVisible, boolean isViewDestroyed) {

    }

    protected void onFragmentPause() {
    }

    /**
     * True only when the fragment is resumed, the user hint is set and the fragment is not hidden.
     */
    public boolean isFragmentVisible() {
        return isResuming() && getUserVisibleHint() && !hidden;
    }

    /**
     * Unlike isFragmentVisible, this ignores the user hint.
     */
    public boolean willFragmentVisible() {
        return isResuming() && !hidden;
    }

    protected abstract int bindLayout();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    protected abstract void initExtra();

    /**
     * Each call builds and shows a new dialog, which the caller keeps and later closes with
     * dismiss. Back dismisses it and returns false, so default key handling still runs.
     */
    protected LoadingDialog getLoadingDialog() {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        loadingDialog.setLoadingMsg("加载中...");
        loadingDialog.setCancelable(true);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        });
        return loadingDialog;
    }

    /**
     * Accepts null or a dialog that is already closed.
     */
    protected void dismiss(LoadingDialog mLoadingDialog) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    public void setShouldCallBack(boolean shouldCallBack) {
        if (mDataLoader != null) {
            mDataLoader.setShouldCallBack(shouldCallBack);
        }
    }

    protected AsyncDataLoader taskDataParam(IParams params) {
        return taskDataParam(params, "加载中...", false);
    }

    protected AsyncDataLoader taskDataParams(IParams params) {
        return taskDataParam(params, "加载中...", true);
    }

    protected AsyncDataLoader taskDataParams(IParams params, boolean showProgress) {
        return taskDataParam(params, "加载中...", showProgress);
    }

    /**
     * Forwards shouldCallBack to execute and leaves the progress indicator off.
     */
    protected AsyncDataLoader taskDataParam(IParams params, boolean shouldCallBack) {
        return taskDataParam(params, "加载中...", false, shouldCallBack);
    }

    /**
     * Returns null with no toast when canLoadImage rejects the host activity, and null with a
     * toast when offline, so callers must check for null.
     */
    protected AsyncDataLoader taskDataParam(IParams params, String loadingTip, boolean showProgress) {
        if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
            if (NetworkUtils.isNetAvailable(getActivity())) {
                mDataLoader.setShowProgress(showProgress);
                mDataLoader.setHostUrl(Common.HOST_URL);
                mDataLoader.execute(params);
                mDataLoader.setLoadingMessage(loadingTip);
                return mDataLoader;
            } else {
                ToastUtil.displayToast(R.string.circle_network_error);
                return null;
            }
        }
        return null;

    }

    /**
     * Same guards as the three-argument form, with shouldCallBack forwarded to execute.
     */
    protected AsyncDataLoader taskDataParam(IParams params, String loadingTip, boolean showProgress, boolean shouldCallBack) {
        if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
            if (NetworkUtils.isNetAvailable(getActivity())) {
                mDataLoader.setShowProgress(showProgress);
                mDataLoader.setHostUrl(Common.HOST_URL);
                mDataLoader.execute(params, shouldCallBack);
                mDataLoader.setLoadingMessage(loadingTip);
                return mDataLoader;
            } else {
                ToastUtil.displayToast(R.string.circle_network_error);
                return null;
            }
        }
        return null;

    }


    /**
     * Replaces the class-name default, which onResume applies only while the title is empty.
     */
    public void setStatisticsTitle(String title) {
        this.mActivityTitle = title;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getClickId() {
        return clickId;
    }


}
