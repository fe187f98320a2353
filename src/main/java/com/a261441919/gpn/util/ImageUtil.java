/*
 * Computes image sizes and decodes image files at full or reduced resolution with BitmapFactory.
 * getImageSize reads only the file header for the pixel size. readSampleImage uses that size to
 * pick a whole-number subsampling factor. calcBoundSize is pure arithmetic for fitting one size
 * inside bounds.
 */
package com.a261441919.gpn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    public static class Size {
        private final int width;
        private final int height;
        private final float scale;

        Size(int width, int height, float scale) {
            this.width = width;
            this.height = height;
            this.scale = scale;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getScale() {
            return scale;
        }
    }

    /**
     * The size that fits w x h inside maxW x maxH keeping its shape (0 = no bound); it never
     * grows, so scale is at most 1.
     */
    public static Size calcBoundSize(int w, int h, int maxW, int maxH) {
        float scale = 1;
        if (maxW > 0 && w > maxW) {
            scale = (float) maxW / w;
        }
        // Height is checked with the width scale already applied, so the smaller factor wins.
        // Example: 2000x1000 into 1000x400 gives 0.5 from the width, then 500 > 400 gives 0.4, so
        // the result is 800x400.
        if (maxH > 0 && h * scale > maxH) {
            scale = (float) maxH / h;
        }
        return new Size(Math.round(w * scale), Math.round(h * scale), scale);
    }

    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, no bitmap is allocated; only outWidth and outHeight are
        // filled, and both are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight, 1);
    }

    /** Decodes the file subsampled to about w x h. */
    public static Bitmap readSampleImage(String path, int w, int h) {
        Size size = getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Takes the smaller of the two ratios so that neither side drops below the request:
        // 4000x3000 for 1000x1000 gives min(4,3)=3. Math.max guards against a zero request and
        // keeps the factor at least 1.
        options.inSampleSize = Math.max(1, Math.min(size.getWidth() / Math.max(w, 1), size.getHeight() / Math.max(h, 1)));
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap readImage(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
