// Stand-in for the Android support library's @DrawableRes annotation: a plain marker, no checks.
package android.support.annotation;

public @interface DrawableRes {
}
