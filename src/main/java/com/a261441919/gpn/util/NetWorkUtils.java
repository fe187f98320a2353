package com.a261441919.gpn.util;

import java.net.InetAddress;
import java.net.URL;

public class NetWorkUtils {
    /**
     * Looks up the url's host on a worker thread and hands true or false to callback.compareTo.
     */
    public static void isNetWorkAvailableOfDNS(final String url, final Comparable<Boolean> callback) {
        // A DNS lookup blocks, so it runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean available;
                try {
                    available = InetAddress.getByName(new URL(url).getHost()) != null;
                } catch (Exception e) {
                    available = false;
                }
                // Called on the worker thread, not the UI thread; a malformed url or a failed
                // lookup gives false.
                callback.compareTo(available);
            }
        }).start();
    }
}
