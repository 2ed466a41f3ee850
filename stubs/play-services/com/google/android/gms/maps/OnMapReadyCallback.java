// Stand-in for the Google Play services interface com.google.android.gms.maps.OnMapReadyCallback,
// written for this app.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
