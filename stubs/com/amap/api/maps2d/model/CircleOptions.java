// Stand-in for AMap's circle options (com.amap.api.maps2d.model); the stand-in map draws no circle.
package com.amap.api.maps2d.model;

public class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) { this.center = center; return this; }

    public CircleOptions radius(double radius) { this.radius = radius; return this; }

    public CircleOptions strokeWidth(float width) { return this; }

    public CircleOptions strokeColor(int color) { return this; }

    public CircleOptions fillColor(int color) { return this; }
}
