// Stand-in for the Android support library's DrawableCompat: wrap gives a mutated copy, so a tint
// set on it does not reach other drawables loaded from the same resource.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {

    public static Drawable wrap(Drawable drawable) {
        return drawable.mutate();
    }

    public static void setTint(Drawable drawable, int tint) {
        // Needs API 21; Android's also tints on older versions.
        drawable.setTint(tint);
    }
}
