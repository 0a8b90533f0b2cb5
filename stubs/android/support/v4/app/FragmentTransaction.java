// Stand-in for the Android support library's FragmentTransaction: the adds of a fragment without a
// view (as Glide adds its lifecycle fragment), carried out on commit.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager mManager;
    private final List<Object[]> mAdds = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mAdds.add(new Object[]{fragment, tag});
        return this;
    }

    public int commitAllowingStateLoss() {
        // Runs at once; Android defers the commit.
        for (Object[] add : mAdds) {
            mManager.add((Fragment) add[0], null, (String) add[1]);
        }
        return 0;
    }
}
