// Stand-in for AMap's geocoder (com.amap.api.services.geocoder), which needs AMap's servers: a name
// is found when the system property geocode.<name> gives "latitude,longitude" (answer code 1000),
// else it answers no result (code 1800).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String at = System.getProperty("geocode." + query.locationName);
            List<GeocodeAddress> found = new ArrayList<>();
            if (at != null) {
                String[] parts = at.split(",");
                found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]))));
            }
            if (listener != null) listener.onGeocodeSearched(new GeocodeResult(found), found.isEmpty() ? 1800 : 1000);
        });
    }
}
