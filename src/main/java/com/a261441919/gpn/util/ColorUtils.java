/*
 * Colour helpers: one blends two ARGB colours by a ratio, the other recolours a drawable with a
 * LightingColorFilter.
 */
package com.a261441919.gpn.util;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

public class ColorUtils {
  /**
   * 计算渐变的中间色
   */
  public static int computeColor(int startColor, int endColor, float ratio){
    // Clamps ratio to 0..1, then moves each channel from start toward end; the cast truncates, so
    // red going from 0 to 255 at ratio 0.5 gives 127.
    ratio = Math.max(Math.min(ratio, 1), 0);
    int a = (int) ((Color.alpha(endColor) - Color.alpha(startColor))*ratio) + Color.alpha(startColor);
    int r = (int) ((Color.red(endColor) - Color.red(startColor))*ratio) + Color.red(startColor);
    int g = (int) ((Color.green(endColor) - Color.green(startColor))*ratio) + Color.green(startColor);
    int b = (int) ((Color.blue(endColor) - Color.blue(startColor))*ratio) + Color.blue(startColor);
    return Color.argb(a, r, g, b);
  }

  public static ColorFilter setDrawableTintColor(Drawable drawable, int color){
    // Multiplying by black zeroes the drawable's RGB and adding color puts color's RGB in its
    // place; LightingColorFilter ignores these alpha bytes, so the drawable keeps its own alpha.
    LightingColorFilter  mColorFilter=new LightingColorFilter(Color.argb(255,0,0,0), color);
    if(drawable!=null)
      drawable.setColorFilter(mColorFilter);
    // The filter is returned even when drawable is null, so callers can apply it elsewhere.
    return mColorFilter;


  }
}
