/*
 * Base activity that rescales screen density before the layout is inflated, wraps the context for
 * the calligraphy font library, and fixes the start-up order that subclasses rely on. onCreate
 * adjusts density, sets the layout from bindLayout, then calls initPre and then initExtra.
 * BaseHandler passes messages back to the activity's handleMessage without holding a strong
 * reference to it.
 */
package com.rennotec.manager.modulepublic.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseNmActivity extends BaseActivity {

    /**
     * Messages sent through this handler are dropped once the activity has been garbage-collected
     * or is finishing.
     */
    protected BaseHandler mHandler = new BaseHandler(this);

    protected void initPre(Bundle savedInstanceState) {
    }

    // 全局适配屏幕方案
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    public static void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            // On a configuration change with a positive font scale, the stored scaled density is
            // read again, so later calls follow the user's font size.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // Density is set so that the screen width equals 360 dp, and the scaled density keeps the
        // system's font-to-density ratio. Example: a 1080-pixel-wide screen gives density 3.0 and
        // densityDpi 480. With captured values 2.75 and 3.025 (font scale 1.1), the scaled density
        // becomes 3.3.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;//以设计稿宽度360为基准
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
        // The activity's resources have their own metrics, so they are set to the same values as
        // the application's.
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density must be changed before setContentView, because views inflated from the layout
        // read the metrics at that point.
        setCustomDensity(this, getApplication());
        setContentView(bindLayout());//绑定布局
        // initPre runs after the layout is set, so views can be looked up there. It also runs
        // before initExtra, which in the list base classes configures only views that are already
        // assigned.
        initPre(savedInstanceState);
        initExtra();//初始化操作
    }

    /**
     * 绑定布局
     */
    protected abstract int bindLayout();

    /**
     * 初始化操作
     */
    protected abstract void initExtra();

    public static class BaseHandler extends Handler {
        private WeakReference<BaseNmActivity> ref;

        public BaseHandler(BaseNmActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is resolved on each message, so a collected activity is never
            // called.
            BaseNmActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.handleMessage(activity, msg);
        }
    }

    public abstract void handleMessage(BaseNmActivity activity, Message msg);

}
