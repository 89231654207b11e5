// Stand-in for rxgooglemap (written for this app): RxJava 1 streams of the stand-in map's events.
// Unsubscribing removes the map listener.
package com.sdoward.rxgooglemap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class MapObservableProvider {

    private final Observable<GoogleMap> mapReady;

    public MapObservableProvider(SupportMapFragment mapFragment) {
        mapReady = Observable.<GoogleMap>create(s -> mapFragment.getMapAsync(map -> {
            s.onNext(map);
            s.onCompleted();
        })).cache();
    }

    public Observable<GoogleMap> getMapReadyObservable() {
        return mapReady;
    }

    public Observable<LatLng> getMapClickObservable() {
        return mapReady.flatMap(map -> Observable.<LatLng>create(s -> {
            map.setOnMapClickListener(s::onNext);
            s.add(Subscriptions.create(() -> map.setOnMapClickListener(null)));
        }));
    }

    public Observable<LatLng> getMapLongClickObservable() {
        return mapReady.flatMap(map -> Observable.<LatLng>create(s -> {
            map.setOnMapLongClickListener(s::onNext);
            s.add(Subscriptions.create(() -> map.setOnMapLongClickListener(null)));
        }));
    }

    public Observable<Marker> getMarkerClickObservable() {
        return mapReady.flatMap(map -> Observable.<Marker>create(s -> {
            map.setOnMarkerClickListener(marker -> {
                s.onNext(marker);
                return false;
            });
            s.add(Subscriptions.create(() -> map.setOnMarkerClickListener(null)));
        }));
    }

    public Observable<CameraPosition> getCameraChangeObservable() {
        return mapReady.flatMap(map -> Observable.<CameraPosition>create(s -> {
            map.setOnCameraChangeListener(s::onNext);
            s.add(Subscriptions.create(() -> map.setOnCameraChangeListener(null)));
        }));
    }
}
