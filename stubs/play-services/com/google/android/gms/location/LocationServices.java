// Stand-in for the Google Play services class com.google.android.gms.location.LocationServices,
// written for this app: the API token and the fused location provider, which here is answered by
// the platform's LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
