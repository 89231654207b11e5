// Stand-in for Google Maps (written for this app): a marker image, held as a drawable resource.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
