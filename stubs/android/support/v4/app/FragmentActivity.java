// Stand-in for the Android support library's FragmentActivity: a framework Activity whose
// FragmentManager follows its lifecycle, and which hands results of activities and permission
// requests started by its fragments back to them (the fragment's index rides in the request
// code's upper 16 bits).
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Request indexes run from 1 to 0x7fff and then wrap, and each entry is dropped when its result
 * arrives, so a code whose upper 16 bits are 0 goes to the framework Activity.
 */
public class FragmentActivity extends Activity {

    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    private int mNextRequestIndex = 1;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchState(FragmentManager.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchState(FragmentManager.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchState(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchState(FragmentManager.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchState(FragmentManager.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchState(FragmentManager.INITIALIZING);
    }

    private int requestCodeFor(Fragment fragment, int requestCode) {
        int index = mNextRequestIndex;
        mNextRequestIndex = mNextRequestIndex % 0x7fff + 1;
        mRequests.put(index, fragment);
        // A requestCode wider than 16 bits is silently cut to its low 16 bits here; the support
        // library throws IllegalArgumentException instead.
        return (index << 16) + (requestCode & 0xffff);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
        } else {
            startActivityForResult(intent, requestCodeFor(fragment, requestCode));
        }
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCodeFor(fragment, requestCode));
    }

    /**
     * The fragment that asked for this request code, taken off the list; null for the activity's own.
     */
    private Fragment takeRequester(int requestCode) {
        int index = requestCode >> 16;
        Fragment fragment = mRequests.get(index);
        mRequests.remove(index);
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = takeRequester(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = takeRequester(requestCode);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
