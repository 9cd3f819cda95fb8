// Stand-in for AMap's marker (com.amap.api.maps2d.model): an icon on the MapView stand-in whose
// info window comes from the app's InfoWindowAdapter.
package com.amap.api.maps2d.model;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    public final ImageView icon;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options, ImageView icon) {
        this.map = map;
        this.options = options;
        this.icon = icon;
    }

    public String getTitle() { return options.getTitle(); }

    public LatLng getPosition() { return options.getPosition(); }

    public void showInfoWindow() {
        hideInfoWindow();
        infoWindow = map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) map.removeView(infoWindow);
        infoWindow = null;
    }

    public boolean isInfoWindowShown() { return infoWindow != null; }
}
