/*
 * A ScrollView whose measured height is capped at 700 pixels when its context is an Activity.
 */
package com.a261441919.gpn.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class ScrollViewYhq extends ScrollView {

    private Context mContext;

    public ScrollViewYhq(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollViewYhq(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The cast to Activity comes before the cap. With a non-Activity context the cast
            // throws, the cap is skipped, and the parent's height spec is used.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 高度最多 700 像素
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(700, MeasureSpec.AT_MOST);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // AT_MOST lets shorter content stay shorter. The cap is in raw pixels, so its physical
        // size varies with screen density.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
