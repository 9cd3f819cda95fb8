// Stand-in for AMap's map coordinate (com.amap.api.maps2d.model).
package com.amap.api.maps2d.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike AMap's LatLng, no latitude clamping, longitude wrapping or value equality.
 */
public class LatLng implements Parcelable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        public LatLng createFromParcel(Parcel in) { return new LatLng(in.readDouble(), in.readDouble()); }

        public LatLng[] newArray(int size) { return new LatLng[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }
}
