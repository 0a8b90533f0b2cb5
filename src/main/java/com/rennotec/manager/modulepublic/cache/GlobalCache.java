/*
 * Lazily creates one shared holder for the application Context, a PreferencesHelper on the
 * Common.SHARED_FILE_NAME file, and an OnJumpListener. init must run before getContext or
 * getPreferencesHelper return non-null.
 */
package com.rennotec.manager.modulepublic.cache;

import android.content.Context;

import com.mivaro.framework.utils.PreferencesHelper;
import com.rennotec.manager.modulepublic.common.Common;
import com.rennotec.manager.modulepublic.listener.OnJumpListener;

public class GlobalCache {
    private static GlobalCache mInstance;

    public static GlobalCache getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalCache();
        }
        return mInstance;
    }

    private Context mContext;

    private OnJumpListener onJumpListener;

    private PreferencesHelper preferencesHelper;

    public Context getContext() {
        return mContext;
    }

    public OnJumpListener getOnJumpListener() {
        return onJumpListener;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public void init(Context ctx) {
        // Storing the application context rather than ctx keeps a passed Activity from being held
        // by this static singleton.
        mContext = ctx.getApplicationContext();
        preferencesHelper = new PreferencesHelper(mContext, Common.SHARED_FILE_NAME);
    }

    /**
     * Stays null until set, so callers of getOnJumpListener must handle null.
     */
    public void setOnJumpListener(OnJumpListener onJumpListener) {
        this.onJumpListener = onJumpListener;
    }
}
