// Stand-in for the Android support library's SearchView: the framework SearchView, whose
// OnQueryTextListener and setOnQueryTextListener it keeps.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's class is its own widget, not a framework SearchView subclass.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
