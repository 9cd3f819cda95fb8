// Stand-in for AMap's location client (com.amap.api.location), which needs a device and AMap's
// servers: startLocation reports, on the main thread, the fix that the system properties
// location.city, location.province, location.adcode, location.latitude and location.longitude give,
// or error 12 (no location) when location.adcode is not set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) return;
            String adCode = System.getProperty("location.adcode");
            listener.onLocationChanged(adCode == null ? new AMapLocation(12, "", "", "", 0, 0)
                    : new AMapLocation(AMapLocation.LOCATION_SUCCESS, System.getProperty("location.city", ""),
                    System.getProperty("location.province", ""), adCode,
                    Double.parseDouble(System.getProperty("location.latitude", "0")),
                    Double.parseDouble(System.getProperty("location.longitude", "0"))));
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
