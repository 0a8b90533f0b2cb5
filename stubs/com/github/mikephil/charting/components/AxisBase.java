// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): the axis a
// value formatter formats for. The pie chart stand-in has no axes, so it carries nothing.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
