// Stand-in for the Android support library's AppCompatRatingBar: the framework RatingBar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AppCompatRatingBar extends RatingBar {

    /**
     * Only this constructor, unlike Android's.
     */
    public AppCompatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
