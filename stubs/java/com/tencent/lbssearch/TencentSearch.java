// Stand-in for com.tencent.lbssearch.TencentSearch (Tencent LBS search, vector map SDK 4.x), which can't be had here: suggestions from a small place list, driving routes as straight lines.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Answers are posted to the main thread, status 200. */
public class TencentSearch {

    private static final int MAX_SUGGESTIONS = 10;

    /**
     * The context is unused and no request is made here. The SDK queries Tencent's web service,
     * but this stub answers from the local Places list or plain geometry.
     */
    public TencentSearch(Context context) {
    }

    /**
     * The places whose title or address holds every word of the keyword, from the region's city;
     * when that city has none (or no region is given), from every city. At most ten.
     */
    public void suggestion(SuggestionParam param, final HttpResponseListener<? super SuggestionResultObject> listener) {
        String[] words = param.getKeyword() == null ? new String[0]
                : param.getKeyword().trim().toLowerCase(Locale.ROOT).split("\\s+");
        String region = cityName(param.getRegion());
        final SuggestionResultObject result = new SuggestionResultObject();
        if (!region.isEmpty()) {
            result.data = match(words, region);
        }
        if (result.data.isEmpty()) {
            result.data = match(words, "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }

    /** One route: the straight line from → to, with its great-circle length in metres. */
    public void getRoutePlan(DrivingParam param, final HttpResponseListener<? super DrivingResultObject> listener) {
        final LatLng from = param.getFrom();
        final LatLng to = param.getTo();
        if (from == null || to == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(400, "from and to are required", new IllegalArgumentException("from and to are required"));
                }
            });
            return;
        }
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.polyline.add(from);
        route.polyline.add(to);
        // The SDK reports the road distance. This great-circle figure is never longer than that,
        // and it falls far below it where roads wind.
        route.distance = (float) distance(from, to);
        final DrivingResultObject result = new DrivingResultObject();
        result.result = new DrivingResultObject.Result();
        result.result.routes.add(route);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }

    private static List<SuggestionResultObject.SuggestionData> match(String[] words, String city) {
        List<SuggestionResultObject.SuggestionData> found = new ArrayList<>();
        for (String[] place : Places.LIST) {
            if (found.size() == MAX_SUGGESTIONS) {
                break;
            }
            if (!city.isEmpty() && !cityName(place[3]).equals(city)) {
                continue;
            }
            String text = (place[1] + " " + place[2]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
                data.id = place[0];
                data.title = place[1];
                data.address = place[2];
                data.city = place[3];
                data.latLng = new LatLng(Double.parseDouble(place[4]), Double.parseDouble(place[5]));
                found.add(data);
            }
        }
        return found;
    }

    /** "宿迁市" and "宿迁" name the same city. */
    private static String cityName(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        return trimmed.endsWith("市") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    /** Haversine distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
