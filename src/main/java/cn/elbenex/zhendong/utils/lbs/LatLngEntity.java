/*
 * Immutable longitude and latitude pair, built from "lng,lat" text, from two doubles or from a
 * LatLonPoint.
 */
package cn.elbenex.zhendong.utils.lbs;

import com.amap.api.services.core.LatLonPoint;

public class LatLngEntity {
    private final double longitude;
    private final double latitude;

    /**
     * @param latLng "经度,纬度"
     */
    public LatLngEntity(String latLng) {
        // Example: "116.4,39.9" gives longitude 116.4 and latitude 39.9. Text that lacks a comma
        // throws at index [1].
        longitude = Double.parseDouble(latLng.split(",")[0]);
        latitude = Double.parseDouble(latLng.split(",")[1]);
    }

    /**
     * The arguments come latitude first, the reverse of the string order.
     */
    public LatLngEntity(double latitude, double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LatLngEntity(LatLonPoint point) {
        this.longitude = point.getLongitude();
        this.latitude = point.getLatitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
