/*
 * Colors the status bar and picks dark or light status bar icons to match. setColor hands the
 * color to StatusBarUtil, then passes the luminance test from isLightColor to
 * setStatusBarTextModel. That method applies the choice through two vendor-specific reflective
 * paths and, on Android 6.0 and later, through the standard system UI flag. Each reflective path
 * swallows its own failure, so devices without those fields are left to the standard flag.
 */
package com.a261441919.gpn.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MStatusBarUtils {

    public static void setColor(Activity activity,int color,int statusBarAlpha){
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
        setStatusBarTextModel(activity, isLightColor(color)?true:false);
    }
    /** * 判断color 是否为亮色 * 亮色返回 true * @param color * @return */
    public static  boolean isLightColor(int color) {
        // Relative luminance runs from 0 for black to 1 for white, so white (1.0) counts as light
        // and black (0.0) does not, with 0.5 as the cut-off.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }


    /** * 设置状态栏 文字颜色 * @param activity * @param  dark 是否为暗色系 */
    public static void setStatusBarTextModel(Activity activity, boolean dark) {
        // Both vendor calls run on every device, and each fails silently where its fields or
        // methods do not exist.
        setMIUIStatusBarDarkIcon(activity,dark);
        setMeizuStatusBarDarkIcon(activity,dark);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                // dark true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark icons for a
                // light bar, and false clears it. Other visibility bits are kept as they were.
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     *  设置魅族手机状态栏 文字颜色
     * @param activity
     * @param dark
     */
    private static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit comes from a static field, hence the null, and the current flags come from
            // this window's attributes. Only that bit changes before the attributes are written
            // back.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }
    /**
     * 设置小米状态栏 文字图标 颜色
     *
     * @param activity
     */
    private static void setMIUIStatusBarDarkIcon(Activity activity,boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass(); try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Passes darkModeFlag or 0 as the value and darkModeFlag as the second argument, so
            // the one bit is set for dark icons and cleared otherwise.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }
}
