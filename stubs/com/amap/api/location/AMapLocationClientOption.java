// Stand-in for AMap's location options (com.amap.api.location); the stand-in client reports one fix.
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() { return onceLocation; }
}
