/*
 * Builds AMap location clients: createDefaultOption gives options for a single fix, and
 * createLocationClient binds a new client to those options and a listener. Callers still start the
 * client themselves.
 */
package cn.elbenex.zhendong.utils.lbs;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class ALocationClientFactory {

    /** One fix per startLocation(): every caller stops the client in its callback. */
    public static AMapLocationClientOption createDefaultOption() {
        return new AMapLocationClientOption().setOnceLocation(true);
    }

    public static AMapLocationClient createLocationClient(Context context, AMapLocationClientOption option,
                                                          AMapLocationListener listener) {
        // Ties the client to the application context rather than to the calling screen.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(listener);
        return client;
    }
}
