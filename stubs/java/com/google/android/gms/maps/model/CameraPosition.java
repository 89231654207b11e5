// Stand-in for Google Maps (written for this app): where the map is centred.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
