/*
 * A Glide BitmapTransformation that redraws the input bitmap at the same size with corners rounded
 * by a fixed radius in pixels. transform ignores the requested output size and calls cornersImage.
 * That method takes an ARGB_8888 bitmap of matching size from Glide's pool, or creates one, and
 * paints a rounded rectangle filled through a BitmapShader of the source.
 */
package com.a261441919.gpn.util.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 图片处理类 - 圆角
 */
public class CornersTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, taken as an int and used as both the x and y radius.
     */
    private float radius;

    public CornersTransform(int radius){
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cornersImage(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
    /**
     *
     * @param toTransform        传入的bitmap
     * @return    bitmap        返回bitmap
     */
    private Bitmap cornersImage(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Reuses a pooled bitmap of the same size and config to avoid a new allocation. A new
            // one is created only if the pool returns null.
            bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(toTransform.getWidth(),
                        toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            // CLAMP stretches edge pixels outside the source, but the rectangle matches the source
            // size, so the shader draws the bitmap one to one.
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } catch (Exception e) {
            // An exception is printed and not rethrown. The caller then gets whatever bitmap was
            // obtained, or null if the failure came before it was allocated.
            e.printStackTrace();
        }
        return bitmap;
    }
}
