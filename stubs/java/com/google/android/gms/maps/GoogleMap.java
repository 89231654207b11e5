// Stand-in for Google Maps (written for this app): no map tiles; each marker is its icon in a
// FrameLayout, placed by its distance from the camera target. A tap on a marker is a marker click,
// a tap or long press elsewhere a map click or long click at the touched point.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    /**
     * A fixed scale on both axes with no zoom, unlike Google Maps, which projects by Mercator at
     * the camera's zoom level.
     */
    private static final float PX_PER_DEGREE = 2000f;

    private final FrameLayout view;
    private LatLng target = new LatLng(0, 0);
    private float touchDx, touchDy;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    public GoogleMap(FrameLayout view) {
        this.view = view;
        view.setOnTouchListener((v, e) -> {
            touchDx = e.getX() - v.getWidth() / 2f;
            touchDy = e.getY() - v.getHeight() / 2f;
            return false;
        });
        view.setOnClickListener(v -> {
            if (mapClickListener != null) mapClickListener.onMapClick(touchedPoint());
        });
        view.setOnLongClickListener(v -> {
            if (mapLongClickListener != null) mapLongClickListener.onMapLongClick(touchedPoint());
            return true;
        });
    }

    private LatLng touchedPoint() {
        return new LatLng(target.latitude - touchDy / PX_PER_DEGREE, target.longitude + touchDx / PX_PER_DEGREE);
    }

    private void place(View icon) {
        LatLng p = (LatLng) icon.getTag();
        icon.setTranslationX((float) (p.longitude - target.longitude) * PX_PER_DEGREE);
        icon.setTranslationY((float) (target.latitude - p.latitude) * PX_PER_DEGREE);
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        // Options without an icon throw here, while Google Maps draws its default marker.
        icon.setImageResource(options.getIcon().resourceId);
        icon.setTag(options.getPosition());
        Marker marker = new Marker(options.getPosition(), icon);
        icon.setOnClickListener(v -> {
            // The return value is ignored; in Google Maps, false lets the camera move to the
            // marker and open its info window.
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        view.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        place(icon);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        for (int i = 0; i < view.getChildCount(); i++) {
            place(view.getChildAt(i));
        }
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(new CameraPosition(target));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }
}
