// Stand-in for com.tencent.lbssearch.object.result (Tencent LBS search, vector map SDK 4.x), not served: the suggestion result as the app reads it.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject extends BaseObject {

    public List<SuggestionData> data = new ArrayList<>();

    public static class SuggestionData {
        public String id;
        public String title;
        public String address;
        public String city;
        /** GCJ-02. */
        public LatLng latLng;
    }
}
