// Stand-in for the Google Play services class com.google.android.gms.maps.model.Marker, written
// for this app: a marker on the stand-in GoogleMap, which removes itself from the map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final List<Marker> onMap;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; onMap is the map's own marker list. */
    public Marker(LatLng position, String title, List<Marker> onMap) {
        this.position = position;
        this.title = title;
        this.onMap = onMap;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        onMap.remove(this);
    }
}
