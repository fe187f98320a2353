// Stand-in for com.lzy.okhttputils.utils (okhttputils 1.8.1), not served: the logger call the app makes.
package com.lzy.okhttputils.utils;

import android.util.Log;

public class OkLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
