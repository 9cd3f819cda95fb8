// Stand-in for AMap's marker options (com.amap.api.maps2d.model).
package com.amap.api.maps2d.model;

public class MarkerOptions {
    private BitmapDescriptor icon;
    private String title;
    private LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    /**
     * This stub ignores the draggable flag and keeps nothing, while AMap's MarkerOptions stores it
     * so that the marker can be dragged.
     */
    public MarkerOptions draggable(boolean draggable) { return this; }

    public BitmapDescriptor getIcon() { return icon; }

    public String getTitle() { return title; }

    public LatLng getPosition() { return position; }
}
