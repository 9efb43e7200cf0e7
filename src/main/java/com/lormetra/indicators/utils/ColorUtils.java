/*
 * Blends two colors channel by channel and returns an opaque result, dropping both inputs' alpha.
 */
package com.lormetra.indicators.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int getRGBGradient(int startcolor, int endcolor, float fraction){
        final int[] result = new int[3];
             result[0] = interpolate(Color.red(startcolor), Color.red(endcolor), fraction);
             result[1] = interpolate(Color.green(startcolor), Color.green(endcolor), fraction);
             result[2] = interpolate(Color.blue(startcolor), Color.blue(endcolor), fraction);

        return Color.argb(255,result[0],result[1],result[2]);
    }
    /**
     * fraction weights start: 1 gives start, 0 gives end, so red 200 to 0 at 0.25 gives round(50)
     * = 50.
     */
    private static int interpolate(float start, float end, float fraction)  {
      return Math.round(start * fraction + end * (1 - fraction));
}
}
