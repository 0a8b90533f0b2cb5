// Stand-in for the Android support library's GridLayoutManager: RecyclerView items in rows of
// spanCount equal-width cells, top to bottom.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Not checked here; the library throws for a span count below 1.
        mSpanCount = spanCount;
    }

    @Override
    int spans() {
        return mSpanCount;
    }
}
