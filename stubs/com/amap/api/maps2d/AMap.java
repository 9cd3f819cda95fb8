// Stand-in for AMap's map controller (com.amap.api.maps2d): keeps the camera, markers and circles
// and shows each marker as an icon on the MapView stand-in.
package com.amap.api.maps2d;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 15;

    AMap(MapView view) { this.view = view; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        for (Marker marker : markers) place(marker);
    }

    /**
     * Nothing is drawn for the circle, unlike AMap, which draws it on the map.
     */
    public Circle addCircle(CircleOptions options) { return new Circle(options); }

    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null) icon.setImageResource(options.getIcon().resId);
        Marker marker = new Marker(this, options, icon);
        icon.setContentDescription(options.getTitle());
        icon.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
        });
        markers.add(marker);
        view.addView(icon);
        place(marker);
        return marker;
    }

    public void clear() {
        for (Marker marker : markers) marker.hideInfoWindow();
        markers.clear();
        view.removeAllViews();
    }

    /**
     * Always reports the camera's centre; AMap reports the coordinate that was tapped.
     */
    void tapMap() {
        if (mapClickListener != null) mapClickListener.onMapClick(target);
    }

    /** The info window the adapter gives, shown above the marker. */
    public View showInfoWindow(Marker marker) {
        // Unlike AMap, which falls back to getInfoContents and a default title window, this stub
        // shows only getInfoWindow's view.
        if (infoWindowAdapter == null) return null;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window != null) view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        return window;
    }

    public void removeView(View window) { view.removeView(window); }

    /** Places the icon by its offset from the camera's centre, in pixels at this zoom. */
    private void place(Marker marker) {
        // A linear scale, not AMap's Mercator projection, so north-south offsets differ away from
        // the equator.
        double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        LatLng at = marker.getPosition() == null ? target : marker.getPosition();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = (int) ((at.longitude - target.longitude) * pixelsPerDegree);
        params.topMargin = (int) ((target.latitude - at.latitude) * pixelsPerDegree);
        marker.icon.setLayoutParams(params);
    }
}
