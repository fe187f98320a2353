/*
 * Crops and scales a bitmap around its centre to the given size through Android's ThumbnailUtils,
 * passing options through unchanged.
 */
package com.a261441919.gpn.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class ThumbnailUtil {
    public static Bitmap extractThumbnail(Bitmap source, int width, int height, int options) {
        return ThumbnailUtils.extractThumbnail(source, width, height, options);
    }
}
