/*
 * Loads an image from a URL into an ImageView through Glide, tied to the given context's
 * lifecycle.
 */
package com.a261441919.gpn.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
