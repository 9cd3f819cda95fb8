// Stand-in for AMap's circle (com.amap.api.maps2d.model).
package com.amap.api.maps2d.model;

public class Circle {
    public Circle(CircleOptions options) { }
}
