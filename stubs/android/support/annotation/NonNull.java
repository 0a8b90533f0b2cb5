// Stand-in for the Android support library's @NonNull annotation: a plain marker, no checks.
package android.support.annotation;

public @interface NonNull {
}
