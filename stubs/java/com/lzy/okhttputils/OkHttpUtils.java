// Stand-in for com.lzy.okhttputils (okhttputils 1.8.1), not served: the members the app calls, on real okhttp3.
package com.lzy.okhttputils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttpClient. Replies are read on OkHttp's threads and handed to the callback on the
 * main thread; a non-2xx status or an IO failure goes to onError. Calls are kept with their tag
 * until their callback has run, so cancelTag can stop them and pendingCount can tell how many are
 * still outstanding.
 */
public class OkHttpUtils {

    private static final int WHAT_CALLBACK = 0x6f6b;
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient client = new OkHttpClient();
    private final List<Pending> pending = new ArrayList<>();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Cancels every call made with this tag; their callbacks are not run. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (pending) {
            for (Pending p : pending) {
                if (tag.equals(p.tag)) {
                    p.canceled = true;
                    p.call.cancel();
                }
            }
        }
    }

    /**
     * The number of calls whose callback has not run yet: calls still on the network plus
     * callbacks posted to the main looper and not yet run (a posted callback that the main looper
     * dropped no longer counts).
     */
    public static int pendingCount() {
        synchronized (INSTANCE.pending) {
            Iterator<Pending> it = INSTANCE.pending.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                if (p.handler != null && !p.handler.hasMessages(WHAT_CALLBACK, p)) {
                    it.remove();
                }
            }
            return INSTANCE.pending.size();
        }
    }

    /** Sends a request built by GetRequest/PostRequest. */
    public void enqueue(Request request, Object tag, final StringCallback callback) {
        final Pending p = new Pending(client.newCall(request), tag);
        synchronized (pending) {
            pending.add(p);
        }
        p.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(p, callback, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                Exception error = null;
                try {
                    body = response.body().string();
                    if (!response.isSuccessful()) {
                        error = new IllegalStateException("HTTP " + response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                deliver(p, callback, body, response, error);
            }
        });
    }

    private void deliver(final Pending p, final StringCallback callback, final String body,
                         final Response response, final Exception error) {
        synchronized (pending) {
            if (p.canceled) {
                pending.remove(p);
                return;
            }
            p.handler = new Handler(Looper.getMainLooper());
            Message message = Message.obtain(p.handler, new Runnable() {
                @Override
                public void run() {
                    synchronized (pending) {
                        pending.remove(p);
                        if (p.canceled) {
                            return;
                        }
                    }
                    if (error == null) {
                        callback.onSuccess(body, p.call, response);
                    } else {
                        callback.onError(p.call, response, error);
                    }
                }
            });
            message.what = WHAT_CALLBACK;
            message.obj = p;
            p.handler.sendMessage(message);
        }
    }

    private static class Pending {
        final Call call;
        final Object tag;
        volatile boolean canceled;
        Handler handler;

        Pending(Call call, Object tag) {
            this.call = call;
            this.tag = tag;
        }
    }
}
