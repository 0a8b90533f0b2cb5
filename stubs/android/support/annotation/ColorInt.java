// Stand-in for the Android support library's @ColorInt annotation: a plain marker, no checks.
package android.support.annotation;

public @interface ColorInt {
}
