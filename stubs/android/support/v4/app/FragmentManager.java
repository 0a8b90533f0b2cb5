// Stand-in for the Android support library's FragmentManager: holds the fragments of an activity
// (or of a parent fragment) and moves each one to the state of its host: created, view created and
// put into its container, started, resumed, and back down again. A detached fragment stays held
// but goes no further than created, without a view.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final List<Fragment> mFragments = new ArrayList<>();
    private int mCurState = INITIALIZING;

    /**
     * The manager of an activity (parent null) or the child manager of a fragment (activity null).
     */
    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    /**
     * The held fragments that are not detached.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (Fragment f : mFragments) {
            if (!f.mDetached) {
                fragments.add(f);
            }
        }
        return fragments;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mFragments) {
            // A null tag throws here; Android's returns null and searches from the last added
            // fragment first.
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Adds held by a transaction come in on commit (Glide adds its headless fragment this way).
     */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Holds the fragment under this tag; its view goes into the container.
     */
    void add(Fragment f, ViewGroup container, String tag) {
        f.mContainer = container;
        f.mTag = tag;
        mFragments.add(f);
        moveToState(f, mCurState);
    }

    void setDetached(Fragment f, boolean detached) {
        f.mDetached = detached;
        moveToState(f, mCurState);
    }

    void dispatchState(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mFragments)) {
            moveToState(f, state);
        }
    }

    private void moveToState(Fragment f, int newState) {
        if (f.mDetached && newState > CREATED) {
            newState = CREATED;
        }
        while (f.mState < newState) {
            moveUp(f);
        }
        while (f.mState > newState) {
            moveDown(f);
        }
    }

    private void moveUp(Fragment f) {
        switch (f.mState) {
            case INITIALIZING:
                f.mActivity = mParent != null ? mParent.mActivity : mActivity;
                f.mParentFragment = mParent;
                f.onAttach(f.mActivity);
                f.onCreate(null);
                break;
            case CREATED:
                f.mView = f.onCreateView(f.mActivity.getLayoutInflater(), f.mContainer, null);
                if (f.mView != null && f.mContainer != null) {
                    f.mContainer.addView(f.mView);
                }
                f.onActivityCreated(null);
                break;
            case ACTIVITY_CREATED:
                f.onStart();
                break;
            case STARTED:
                f.onResume();
                break;
        }
        f.mState++;
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchState(f.mState);
        }
    }

    private void moveDown(Fragment f) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchState(f.mState - 1);
        }
        switch (f.mState) {
            case RESUMED:
                f.onPause();
                break;
            case STARTED:
                f.onStop();
                break;
            case ACTIVITY_CREATED:
                f.onDestroyView();
                if (f.mView != null && f.mContainer != null) {
                    f.mContainer.removeView(f.mView);
                }
                f.mView = null;
                break;
            case CREATED:
                f.onDestroy();
                f.onDetach();
                f.mActivity = null;
                break;
        }
        f.mState--;
    }
}
