// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils): ready-made
// palettes for chart slices (the stand-in's own colours: light, bright, strong, cool and muted).
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {0xFFA8E6A1, 0xFFFFE9A0, 0xFFFFC4A0, 0xFFA0D8F0, 0xFFF0A8B8};
    public static final int[] JOYFUL_COLORS = {0xFFE8457A, 0xFFFFA024, 0xFFFFE14D, 0xFF4DB88A, 0xFF2FB5D8};
    public static final int[] COLORFUL_COLORS = {0xFFB3262E, 0xFFE86A10, 0xFFE0B400, 0xFF4E8C2A, 0xFF8C4A2F};
    public static final int[] LIBERTY_COLORS = {0xFFD6F0F0, 0xFF9CCFD2, 0xFF7FAFBA, 0xFF5E96A4, 0xFF2D6278};
    public static final int[] PASTEL_COLORS = {0xFF4A5F8C, 0xFF7A4C78, 0xFFB87A96, 0xFFC8B48A, 0xFF86B094};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
