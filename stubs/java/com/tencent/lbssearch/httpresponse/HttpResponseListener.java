// Stand-in for com.tencent.lbssearch.httpresponse (Tencent LBS search, vector map SDK 4.x), not served: the listener the app implements.
package com.tencent.lbssearch.httpresponse;

/** Called on the main thread. */
public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
