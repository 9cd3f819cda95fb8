// Stand-in for AMap's reverse geocode result (com.amap.api.services.geocoder); never produced.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
