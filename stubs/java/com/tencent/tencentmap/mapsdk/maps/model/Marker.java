// Stand-in for com.tencent.tencentmap.mapsdk.maps.model (Tencent vector map SDK 4.x), not served in a form that runs here: a marker added to the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
