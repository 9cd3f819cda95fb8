// Stand-in for AMap's marker icon (com.amap.api.maps2d.model): a drawable resource.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) { this.resId = resId; }
}
