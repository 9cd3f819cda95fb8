// Stand-in for AMap's geocode query (com.amap.api.services.geocoder): an address and its city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;

    public GeocodeQuery(String locationName, String city) { this.locationName = locationName; }
}
