// Stand-in for com.tencent.tencentmap.mapsdk.maps (Tencent vector map SDK 4.x), not served in a form that runs here: a plain view holding a TencentMap; nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The lifecycle calls are accepted; there is no map engine to start or stop. */
public class MapView extends View {

    private final TencentMap map = new TencentMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }
}
