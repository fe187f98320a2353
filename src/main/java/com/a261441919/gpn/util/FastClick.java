/*
 * Debounces clicks with one static timestamp shared by every caller.
 */
package com.a261441919.gpn.util;

/**
 * Describe: 防止快速点击工具类
 */

public class FastClick {
    private static long lastClickTime;

    /**
     * time is in seconds. When more than time*1000 ms have passed it records now and returns
     * false; otherwise it returns true without updating. So fast(1) gives false at 0 ms, true at
     * 500 ms and false at 1001 ms.
     */
    public static boolean fast(int time) {

        long now = System.currentTimeMillis();
        if (now - lastClickTime > time * 1000) {
            lastClickTime = now;
            return false;
        } else {
            return true;
        }
    }
}
