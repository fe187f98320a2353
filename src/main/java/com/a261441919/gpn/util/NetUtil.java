/*
 * Checks network status with the application context, for callers that hold no context of their
 * own.
 */
package com.a261441919.gpn.util;

import com.a261441919.gpn.common.TCApplication;

public class NetUtil {
    public static boolean isNetworkAvailable() {
        return HttpUtil.checkNetWorkStatus(TCApplication.getApplication());
    }
}
