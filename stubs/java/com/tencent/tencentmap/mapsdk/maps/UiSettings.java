// Stand-in for com.tencent.tencentmap.mapsdk.maps (Tencent vector map SDK 4.x), not served in a form that runs here: the setting the app changes.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    UiSettings() {
    }

    /** Accepted; the stand-in map draws no buttons. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
