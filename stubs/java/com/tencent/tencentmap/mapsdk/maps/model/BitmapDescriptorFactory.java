// Stand-in for com.tencent.tencentmap.mapsdk.maps.model (Tencent vector map SDK 4.x), not served in a form that runs here: the factory call the app makes.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
