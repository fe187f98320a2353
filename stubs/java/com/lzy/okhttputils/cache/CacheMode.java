// Stand-in for com.lzy.okhttputils.cache (okhttputils 1.8.1), not served: the constant the app uses.
package com.lzy.okhttputils.cache;

/** Only NO_CACHE is used; the stand-in keeps no cache. */
public enum CacheMode {
    NO_CACHE
}
