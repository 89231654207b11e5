// Stand-in for Google Maps (written for this app): a marker shown as a view on the map; its title
// is the view's content description.
package com.google.android.gms.maps.model;

import android.view.View;

public class Marker {
    private final LatLng position;
    private final View view;

    public Marker(LatLng position, View view) {
        this.position = position;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        view.setContentDescription(title);
    }
}
