// Stand-in for Calligraphy's CalligraphyContextWrapper: no custom fonts are bundled, so the
// wrapped context keeps the system fonts.
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

public class CalligraphyContextWrapper extends ContextWrapper {
    private CalligraphyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }
}
