// Stand-in for the Android support library's @RequiresApi annotation: a plain marker naming the API level.
package android.support.annotation;

public @interface RequiresApi {
    int api();
}
