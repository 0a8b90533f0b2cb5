/*
 * Base activity that the app's screens extend for shared setup. onCreate styles the status bar,
 * rescales display density to a width-based value and builds one AsyncDataLoader. Each
 * setContentView variant then wires the top bar and calls the initView and initData hooks.
 * onResume and onPause report to the statistics processor, and onResume also checks the clipboard
 * for a timed in-app link unless isFirstActivity is set. Subclasses that return a view from
 * getAspectFillView get orientation-driven resizing and system-bar control. Network requests go
 * through taskDataParam, which returns null when the network is down.
 */
package com.rennotec.manager.modulepublic.base;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.volley.activity.DefaultActivity;
import com.android.volley.pojos.params.IParams;
import com.gyf.immersionbar.ImmersionBar;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.task.AsyncDataLoader;
import com.rennotec.manager.modulepublic.utils.ActivityUtil;
import com.rennotec.manager.modulepublic.utils.DeviceUtil;
import com.rennotec.manager.modulepublic.utils.LogUtil;
import com.rennotec.manager.modulepublic.utils.MathUtils;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.manager.modulepublic.utils.PushJumpUtil;
import com.rennotec.manager.modulepublic.widget.LoadingDialog;
import com.rennotec.manager.modulepublic.widget.ToastU;
import com.rennotec.manager.modulepublic.widget.TopBarView;

public class BaseActivity extends DefaultActivity {
    /**
     * Width-to-height ratio passed to setAspectRatio in portrait, about 1.78.
     */
    private static final float VIDEO_SMALL_RATIO = 16.0f / 9.0f;

    private String mActivityTitle;

    /**
     * When true, onResume skips the clipboard link check; subclasses set it.
     */
    protected boolean isFirstActivity;

    /**
     * Dialog id handled by onCreateDialog and onPrepareDialog.
     */
    protected static final int PROGRESS_DIALOG = 0;

    protected TopBarView mTopBarView;
    private LoadingDialog mLoadingDialog;
    private AsyncDataLoader mDataLoader;

    private ImmersionBar immersionBar;


    /**
     * One listener serves both sides of the top bar and routes by view id to the overridable left
     * and right handlers.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_layout) {
                onLeftClickListener();
            } else if (v.getId() == R.id.right_layout) {
                onRightClickListener();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics errors are caught and only logged, so they cannot break the resume.
        try {
            CloudytraceStatisticsProcessor.onResume(this);
            if (TextUtils.isEmpty(mActivityTitle)) {
                mActivityTitle = getClass().getName();
            }
        } catch (Exception e) {
            LogUtil.error("BaseActivity", "Cloudy trace StatisticsProcessor error");
        }
        if (!isFirstActivity)
            getClipboardText();
    }

    // Opens a "￥openurl￥<url>￥<timestamp>￥" link from the clipboard if it was copied within the last three minutes.
    private void getClipboardText() {
        String clipText = "";
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip() && (clipboard.getPrimaryClip() != null)
                && clipboard.getPrimaryClip().getItemCount() > 0) {

            // Plain text wins. HTML text is read only when the plain text is empty and the
            // platform is above API 15, since getHtmlText exists from API 16.
            if (TextUtils.isEmpty(clipboard.getPrimaryClip().getItemAt(0).getText())) {
                if ((Build.VERSION.SDK_INT > 15)
                        && (!TextUtils.isEmpty(clipboard.getPrimaryClip().getItemAt(0)
                        .getHtmlText()))) {
                    clipText = clipboard.getPrimaryClip().getItemAt(0).getHtmlText();
                }
            } else {
                clipText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }
            if (!TextUtils.isEmpty(clipText) && clipText.startsWith("￥openurl￥")) {
                // The prefix is 9 characters, so substring drops it along with the final ￥. For
                // example, "￥openurl￥U￥T￥" becomes "U￥T", which splits into the parts [U, T].
                String[] parts = clipText.substring(9, clipText.length() - 1).split("￥");
                long currentTime = System.currentTimeMillis();
                // The age must be strictly positive and under 180000 ms. A T copied 60000 ms ago
                // passes, and a T in the future fails.
                if (parts.length >= 2
                        && currentTime - MathUtils.str2long(parts[1]) > 0
                        && (currentTime - MathUtils.str2long(parts[1])) < 3 * 60 * 1000) {
                    PushJumpUtil.urlJUMP(parts[0], this, PushJumpUtil.INNER_LINK, false);
                    // Clearing the clip keeps the same link from opening again on the next resume.
                    clipboard.setPrimaryClip(ClipData.newPlainText("PPTY", ""));
                }
            }
        }
    }


    private void initTopBarView() {
        // A layout without layout_top_bar leaves mTopBarView null, and setTitle and the show
        // methods then do nothing.
        mTopBarView = (TopBarView) findViewById(R.id.layout_top_bar);
        if (mTopBarView != null) {
            mTopBarView.getLeftLayout().setOnClickListener(mOnClickListener);
            mTopBarView.getRightLayout().setOnClickListener(mOnClickListener);
        }
    }

    /**
     * With show true both bars stay visible while the content lays out behind them. With show
     * false the status and navigation bars are also hidden in immersive mode. Nothing happens
     * unless getAspectFillView is overridden.
     */
    public void handleNavigationStatus(boolean show) {
        if (getAspectFillView() != null) {
            if (show) {
                getAspectFillView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getAspectFillView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getAspectFillView() != null) {
            // True in portrait, whatever the name says.
            boolean area_fillParent_byLandscape = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

            ViewGroup.LayoutParams lp = getAspectFillView().getLayoutParams();
            // Landscape: the view takes the screen size reported by DeviceUtil, and setAspectRatio
            // receives 0.
            if (!area_fillParent_byLandscape) {
                if (lp != null) {
                    lp.width = DeviceUtil.getWidth(this);
                    lp.height = DeviceUtil.getRealHeight(this);
                } else {
                    lp = new ViewGroup.LayoutParams(
                            DeviceUtil.getWidth(this),
                            DeviceUtil.getHeight(this));
                    getAspectFillView().setLayoutParams(lp);
                }
                setAspectRatio(0);
            } else {
                // Portrait: the view matches its parent and the 16:9 ratio is restored.
                if (lp != null) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    getAspectFillView().setLayoutParams(lp);
                }
                setAspectRatio(VIDEO_SMALL_RATIO);
            }
        }
    }

    /**
     * Hook with no default behavior. It receives 0 for landscape fill or VIDEO_SMALL_RATIO for
     * portrait.
     */
    protected void setAspectRatio(float aspectRatio) {
    }

    /**
     * Returning null turns off both the resizing in onConfigurationChanged and
     * handleNavigationStatus.
     */
    protected View getAspectFillView() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads run the same steps after the content is set: top bar first, then
        // initView, then initData, so the hooks can find their views.
        super.setContentView(layoutResID);
        initTopBarView();
        initView();
        initData();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTopBarView();
        initView();
        initData();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTopBarView();
        initView();
        initData();
    }

    /**
     * Subclasses that override this should call super to keep the white navigation bar on API 21
     * and above.
     */
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.white));
        }
    }

    protected void initData() {
    }




    /**
     * Serves the legacy showDialog(PROGRESS_DIALOG) call. Any other id returns whatever
     * mLoadingDialog already holds, possibly null.
     */
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case PROGRESS_DIALOG:
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Removing rather than dismissing drops the cached dialog, so the next
                            // showDialog builds it again. Returning false leaves the key to
                            // default handling.
                            removeDialog(PROGRESS_DIALOG);
                        }
                        return false;
                    }
                });

                break;

            default:
                break;
        }

        return mLoadingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        // Density is rescaled before any content view is inflated, so layouts use the width-based
        // values.
        setCustomDensity(this, getApplication());
        // This single loader is reused by every taskDataParam overload, so those calls need
        // onCreate to have run first.
        mDataLoader = new AsyncDataLoader(this, false);

        // Paired with ActivityUtil.onActivityDestroy in onDestroy.
        ActivityUtil.onActivityCreate(this);
    }

    /**
     * The original system density and scaled density, captured once per process; zero means they
     * have not been captured yet.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    // Scales density so that the screen width is always 360dp.
    public static void setCustomDensity(Context context, final Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The first call records the originals and registers a callback that refreshes the scaled
        // density when the font scale changes.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if (configuration != null && configuration.fontScale > 0) {
                        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
                        sNoncompatScaledDensity = displayMetrics.scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // Example: a screen 1080 px wide gives density 3.0 and densityDpi 480. With originals of
        // 2.75 and 3.025 (font scale 1.1), the scaled density becomes 3.025 / 2.75 * 3.0 = 3.3,
        // which keeps the user's font scale.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        final float targetScaledDensity = sNoncompatScaledDensity / sNoncompatDensity * targetDensity;
        final int targetDensityDpi = (int) (160 * targetDensity);

        // Both the application metrics and the activity metrics are overwritten, since each
        // resolves dimensions from its own resources.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.onActivityDestroy(this);

        // Releases the immersion bar state set up in onCreate.
        if (immersionBar != null) {
            ImmersionBar.destroy(this, null);
        }
    }


    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case PROGRESS_DIALOG:
                // Runs before each display of the progress dialog and refreshes its message.
                mLoadingDialog.setLoadingMsg("加载中...");
                break;

            default:
                break;
        }
    }

    protected void setShouldCallBack(boolean shouldCallBack) {
        if (mDataLoader != null) {
            mDataLoader.setShouldCallBack(shouldCallBack);
        }
    }

    /**
     * Silent load with no progress indicator.
     */
    protected AsyncDataLoader taskDataParam(IParams params) {
        return taskDataParam(params, "加载中...", false);
    }

    /**
     * Same as the one-argument form, but shows progress.
     */
    protected AsyncDataLoader taskDataParams(IParams params) {
        return taskDataParam(params, "加载中...", true);
    }

    protected AsyncDataLoader taskDataParams(IParams params, boolean showProgress) {
        return taskDataParam(params, "加载中...", showProgress);
    }

    /**
     * Offline, nothing is sent: a toast is shown and null is returned, so callers must check the
     * result. The loading message is set after execute starts.
     */
    protected AsyncDataLoader taskDataParam(IParams params, String loadingTip, boolean showProgress) {
        if (NetworkUtils.isNetAvailable(this)) {
            mDataLoader.setShowProgress(showProgress);
            mDataLoader.setHostUrl(Common.HOST_URL);
            mDataLoader.execute(params);
            mDataLoader.setLoadingMessage(loadingTip);
            return mDataLoader;
        } else {
            ToastU.showShort(this, "网络异常，请检查网络设置");
            return null;
        }
    }


    /**
     * The default left action closes the screen.
     */
    protected void onLeftClickListener() {
        finish();
    }

    /**
     * Empty hook for the right side of the top bar.
     */
    protected void onRightClickListener() {

    }

    protected void setTitle(String title) {
        if (mTopBarView != null) {
            mTopBarView.getTitleTxt().setText(title);
        }
    }

    /**
     * The right button and the right layout are mutually exclusive; each of these two methods
     * shows one and hides the other.
     */
    protected void showRightBtn() {
        if (mTopBarView != null) {
            mTopBarView.getRightBtn().setVisibility(View.VISIBLE);
            mTopBarView.getRightLayout().setVisibility(View.GONE);
        }
    }

    protected void showRightLayout() {
        if (mTopBarView != null) {
            mTopBarView.getRightBtn().setVisibility(View.GONE);
            mTopBarView.getRightLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Guarded the same way as in onResume.
            CloudytraceStatisticsProcessor.onPause(this);
        } catch (Exception e) {
            LogUtil.error("BaseActivity", "Cloudy trace StatisticsProcessor error");
        }
    }

}
