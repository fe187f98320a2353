// Stand-in for com.tencent.lbssearch.object.param (Tencent LBS search, vector map SDK 4.x), not served: the driving query the app builds.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Only from and to shape the stand-in's route; the other options are accepted. */
public class DrivingParam {

    public enum RoadType {
        ON_MAIN_ROAD_BELOW_BRIDGE
    }

    private final LatLng from;
    private final LatLng to;

    public DrivingParam(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }

    public DrivingParam roadType(RoadType roadType) {
        return this;
    }

    public DrivingParam heading(int heading) {
        return this;
    }

    public DrivingParam accuracy(int accuracy) {
        return this;
    }

    public LatLng getFrom() {
        return from;
    }

    public LatLng getTo() {
        return to;
    }
}
