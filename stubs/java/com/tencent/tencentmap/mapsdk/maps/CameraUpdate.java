// Stand-in for com.tencent.tencentmap.mapsdk.maps (Tencent vector map SDK 4.x), not served in a form that runs here: a camera move.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/** Either a whole camera position or bounds to fit (then the target is the bounds' centre). */
public class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        float zoom = current == null ? 0 : current.zoom;
        return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
    }
}
