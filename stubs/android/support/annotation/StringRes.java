// Stand-in for the Android support library's @StringRes annotation: a plain marker, no checks.
package android.support.annotation;

public @interface StringRes {
}
