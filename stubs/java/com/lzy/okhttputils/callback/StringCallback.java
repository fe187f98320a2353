// Stand-in for com.lzy.okhttputils.callback (okhttputils 1.8.1), not served: the callback the app overrides.
package com.lzy.okhttputils.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

/** Both methods are called on the main thread. */
public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    /** A non-2xx status (response given) or an IO failure (response null). */
    public void onError(Call call, Response response, Exception e) {
        Log.w("OkHttpUtils", "request failed: " + (call == null ? "" : call.request().url()), e);
    }
}
