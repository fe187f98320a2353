// Stand-in for com.tencent.lbssearch.object.result (Tencent LBS search, vector map SDK 4.x), not served: the driving result as the app reads it.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingResultObject extends BaseObject {

    public Result result;

    public static class Result {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        /** Metres. */
        public float distance;
        public List<LatLng> polyline = new ArrayList<>();
    }
}
