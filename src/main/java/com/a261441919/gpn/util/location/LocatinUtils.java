/*
 * Converts coordinates between the BD-09 and GCJ-02 systems and formats straight-line distances.
 * Each distance method first converts its BD-09 point to GCJ-02 so both points share one system,
 * then passes them to TencentLocationUtils.distanceBetween.
 */
package com.a261441919.gpn.util.location;

import com.a261441919.gpn.util.StringUtil;
import com.tencent.map.geolocation.TencentLocationUtils;

public class LocatinUtils {
    public static double pi = 3.1415926535897932384626;
    /**
     * The pi scaled by 3000/180 is used only inside the sine and cosine perturbation terms of the
     * two conversions.
     */
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    public static GPS gcj02_To_Bd09(double lng, double lat) {
        // The radius and angle get small perturbations, and then the fixed offsets 0.0065 and
        // 0.006 are added; bd09_To_Gcj02 reverses these steps in the opposite order.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new GPS(bd_lng, bd_lat);
    }

    /** 百度坐标→火星坐标 */
    public static GPS bd09_To_Gcj02(double lng, double lat) {

    double x = lng -0.0065, y = lat -0.006;

    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);

    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

    double gg_lng = z * Math.cos(theta);

    double gg_lat = z * Math.sin(theta);

    return new GPS(gg_lng, gg_lat);

    }

    public static String distanceFrom(double bdlat, double bdlng,double lat2, double lng2) {
        // The conversion takes longitude first, while this method's parameters put latitude first.
        GPS gcjl= bd09_To_Gcj02(bdlng,bdlat);

        double distance = TencentLocationUtils.distanceBetween(gcjl.lat, gcjl.lon, lat2, lng2);
        // Only values strictly above 1000 m switch to km, so exactly 1000 gives "1000 m". A value
        // of 999.6 rounds to "1000 m" as well.
        if (distance > 1000) {
            // 距离单位为米，超过 1000 米时换算为公里
            return  StringUtil.DoubleRound2(distance / 1000) + " km";
        }
        return Math.round(distance) + " m";

    }
    public static String distanceTo(double lat1, double lng1,double bdlat, double bdlng) {
        GPS gcjl= bd09_To_Gcj02(bdlng,bdlat);

        double distance = TencentLocationUtils.distanceBetween(lat1,lng1, gcjl.lat, gcjl.lon);
        if (distance > 1000) {
            // 距离单位为米，超过 1000 米时换算为公里
            return  StringUtil.DoubleRound2(distance / 1000) + " km";
        }
        return Math.round(distance) + " m";
    }
}
