/*
 * Helpers for screen-unit conversion, small intents for a web page and the dialer, and bitmaps.
 * parsePx dispatches on the unit suffix, using dip2px for dp and the display metrics for sp.
 * gotoH5Activity passes the url and title as the extras that H5Activity reads.
 */
package com.a261441919.gpn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;

import com.a261441919.gpn.ui.H5Activity;

import java.io.ByteArrayOutputStream;

public class ViewUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A size such as "50dp" or "100px" in pixels; a bare number is taken as pixels.
     */
    public static int parsePx(Context context, String size) {
        size = size.trim();
        if (size.endsWith("dp") || size.endsWith("dip")) {
            // The regex strips the trailing letters, so "50dp" and "50dip" both parse as 50.
            return dip2px(context, Float.parseFloat(size.replaceAll("[a-z]+$", "")));
        }
        if (size.endsWith("sp")) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    Float.parseFloat(size.replace("sp", "")), context.getResources().getDisplayMetrics());
        }
        // Any other text is parsed after dropping "px". An unknown suffix throws
        // NumberFormatException, and a fraction is cut toward zero.
        return (int) Float.parseFloat(size.replace("px", ""));
    }

    /** Opens a web page in the app, titled title. */
    public static void gotoH5Activity(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100 and is lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled only after its bytes are written; when needRecycle is true
            // the caller must not use it afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL opens the dialer without placing the call, so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static Bitmap getMapMarkerBitMap(Context context, int drawableRes) {
        return BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }
}
