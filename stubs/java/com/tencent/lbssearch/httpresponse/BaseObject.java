// Stand-in for com.tencent.lbssearch.httpresponse (Tencent LBS search, vector map SDK 4.x), not served: the common type of the search results.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
