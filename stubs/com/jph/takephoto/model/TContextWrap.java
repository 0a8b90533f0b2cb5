// Stand-in for the TakePhoto library's TContextWrap (com.jph.takephoto.model): the activity, or
// the fragment and its activity, that takes the pictures.
package com.jph.takephoto.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class TContextWrap {
    private final Activity mActivity;
    private final Fragment mFragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
