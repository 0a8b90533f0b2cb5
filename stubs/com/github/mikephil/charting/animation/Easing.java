// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation): the names of the
// easing curves a chart animation can use.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
