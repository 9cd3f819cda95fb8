// Stand-in for AMap's 2D map view (com.amap.api.maps2d), a renderer that needs AMap's tile servers:
// a plain panel that lays the markers out around the camera's centre; tapping a marker or the panel
// reaches the app's listeners.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
        setOnClickListener(v -> map.tapMap());
    }

    public AMap getMap() { return map; }

    public void onCreate(Bundle state) { }

    public void onResume() { }

    public void onPause() { }

    public void onSaveInstanceState(Bundle state) { }

    public void onDestroy() { }
}
