// Stand-in for AMap's location result (com.amap.api.location): the fix the location stand-in reports.
package com.amap.api.location;

/**
 * Unlike AMap's AMapLocation, which extends android.location.Location, this stub extends nothing.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;

    private final int errorCode;
    private final String city, province, adCode;
    private final double latitude, longitude;

    AMapLocation(int errorCode, String city, String province, String adCode, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.city = city;
        this.province = province;
        this.adCode = adCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() { return errorCode; }

    public String getCity() { return city; }

    public String getProvince() { return province; }

    public String getAdCode() { return adCode; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
