// Stand-in for the Android support library's Fragment: a part of a screen with its own view and
// lifecycle. The FragmentManager holding it moves it through its states (see FragmentManager);
// results of activities and permission requests it starts come back to it through its
// FragmentActivity.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    int mState = FragmentManager.INITIALIZING;
    FragmentActivity mActivity;
    Fragment mParentFragment;
    FragmentManager mChildFragmentManager;
    Bundle mArguments;
    String mTag;
    ViewGroup mContainer;
    View mView;
    boolean mDetached;
    boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        // Accepted at any time; the support library throws once a manager holds the fragment.
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Resources getResources() {
        // Unattached, this and the other calls that use mActivity throw NullPointerException; the
        // support library throws IllegalStateException.
        return mActivity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public View getView() {
        return mView;
    }

    /**
     * Held by a manager and not detached.
     */
    public final boolean isAdded() {
        return mActivity != null && !mDetached;
    }

    /**
     * Added, and its view is on a window and visible.
     */
    public final boolean isVisible() {
        return isAdded() && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.dispatchState(mState);
        }
        return mChildFragmentManager;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        mActivity.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Never called here: fragments are only shown through pagers, which do not hide them.
     */
    public void onHiddenChanged(boolean hidden) {
    }

    public void onAttach(android.app.Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}
