// Stand-in for AMap's geocoded address (com.amap.api.services.geocoder).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;

    GeocodeAddress(LatLonPoint point) { latLonPoint = point; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
