// Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeResult. Only named by
// OnGeocodeSearchListener; the stand-in does no forward geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
