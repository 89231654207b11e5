/*
 * Shows clinics on a map and opens a reservation panel for the clinic whose marker is tapped.
 * onCreate binds the views and then fetches clinic data through APIFacade. Only on an OK status
 * does it parse each entry into a Clinic with a LatLng and subscribe to map events, so drawing,
 * clicks and marker taps all work from the list already built. A marker tap is matched back to its
 * clinic by exact position, and clinicObserver fills the panel and wires its call and navigate
 * actions. The shared CompositeSubscription is released in onDestroy.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sdoward.rxgooglemap.MapObservableProvider;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.Clinic;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ClinicsMapActivity extends AppCompatActivity {

    private static final String TAG = ClinicsMapActivity.class.getSimpleName();

    /**
     * Assigned when the map reports ready, and used only inside that callback.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private MapObservableProvider mapObservableProvider;
    /**
     * Collects the map event subscriptions made after loading succeeds, so onDestroy can release
     * them all in one call.
     */
    private CompositeSubscription subscriptions = Subscriptions.from();
    /**
     * Holds only clinics that received a location. Marker taps are resolved against this list, so
     * it must match the markers that were drawn.
     */
    private List<Clinic> clinics;

    /**
     * The fields below are filled by the generated view binder during ButterKnife.bind, which is
     * why they are not private.
     */
    @Bind(R.id.reserveLayout)
    FrameLayout reserveLayout;

    @Bind(R.id.txtName)
    TextView clinicTitle;

    @Bind(R.id.txtDescription)
    TextView clinicDescription;

    @Bind(R.id.btnReserve)
    Button btnReserve;

    @Bind(R.id.imgCall)
    ImageView imgCall;

    @Bind(R.id.imgNav)
    ImageView imgNav;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinics_map);
        // Binding must happen before the toolbar and panel setup below, because those steps use
        // the bound fields.
        ButterKnife.bind(this);

        clinics = new ArrayList<>();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

        // The panel starts hidden and appears only after a marker tap. INVISIBLE keeps its layout
        // space reserved.
        reserveLayout.setVisibility(View.INVISIBLE);
        UIHelper.setArabicNormalFont(this, clinicTitle, clinicDescription, btnReserve);


        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Wraps the map fragment so that its readiness, clicks, marker taps and camera moves
        // arrive as observables.
        mapObservableProvider = new MapObservableProvider(mapFragment);
        // The callback receives either a failure cause or a JSON result. Only a non-null cause is
        // treated as failure and shown as an error toast.
        APIFacade.getClinicsData(ClinicsMapActivity.this, (cause, result) -> {
            if (cause != null) {
                Log.i(TAG, "onCompletedException: " + cause.getMessage());
                Toast.makeText(ClinicsMapActivity.this, getString(R.string.error_title),
                        Toast.LENGTH_LONG).show();
            } else {
                Log.i(TAG, "onCompleted: "+result.toString());
                // Any status other than STATUS_OK ends handling here: no clinics are parsed, no
                // markers are drawn and no map events are subscribed.
                int status = result.get("status").getAsInt();
                if (status == Constants.STATUS_OK) {
                    Gson gson = new Gson();
                    // The data member is expected to be a JSON array of clinic objects, read one
                    // by one below.
                    JsonArray clinicArray = result.get("data").getAsJsonArray();

                    for (int i = 0; i < clinicArray.size(); i++) {
                        JsonObject jsonObject = clinicArray.get(i).getAsJsonObject();
                        if(!jsonObject.isJsonNull())
                        {
                            // Gson fills the clinic's plain fields. The location is set separately
                            // from the nested object below.
                            Clinic clinic = gson.fromJson(jsonObject, Clinic.class);
                            // Coordinates are read separately from the nested clinicLocation
                            // object as strings. For example, "24.7" and "46.6" become
                            // LatLng(24.7, 46.6). A non-numeric string throws
                            // NumberFormatException. A clinic without a location gets no marker.
                            JsonElement coords = jsonObject.get("clinicLocation");
                            if(coords != null && coords.isJsonObject())
                            {
                                String latString = coords.getAsJsonObject().get("latitude").getAsString();
                                String longString = coords.getAsJsonObject().get("longitude").getAsString();
                                clinic.setClinicLocation(new LatLng(Double.valueOf(latString), Double.valueOf(longString)));
                            }
                            // Clinics with no location are dropped, so every listed clinic has a
                            // position for its marker and for matching taps.
                            if(clinic.getClinicLocation() != null)
                                clinics.add(clinic);
                        }
                    }

                    Log.i(TAG, "onCreate: clinics size = "+clinics.size());

                    // Markers are drawn once the map reports ready, using the list that was built
                    // above.
                    subscriptions.add(
                            mapObservableProvider
                                    .getMapReadyObservable()
                                    .subscribe(googleMap -> {
                                        Log.d(ClinicsMapActivity.class.getName(), "map ready");
                                        mMap = googleMap;

                                        if(isNullOrEmpty(clinics)) {
                                            Log.i(TAG, "onCreate: clinics empty or null");
                                        }

                                        else {

                                            // A type of "fixed", after trimming whitespace, gets
                                            // the fixed pin. Any other value, for example
                                            // "mobile", gets the moving pin.
                                            for(Clinic clinic : clinics)
                                            {   //Read clinic type to draw mobile clinic and fixed clinic
                                                BitmapDescriptor marker;
                                                if(clinic.getClinicType().trim().equals("fixed")) {
                                                    marker = BitmapDescriptorFactory
                                                            .fromResource(R.drawable.clinic_fix_pin);
                                                }
                                                else{
                                                    marker = BitmapDescriptorFactory
                                                            .fromResource(R.drawable.clinic_move_pin);
                                                }
                                                // The marker title is the clinic information, which
                                                // appears in the marker's info window.
                                                mMap.addMarker(new MarkerOptions()
                                                        .icon(marker)
                                                        .position(clinic.getClinicLocation()))
                                                        .setTitle(clinic.getClinicInformation());

                                                Log.i(TAG, "onCreate clinicLatLong: "+
                                                        clinics.get(0).getClinicLocation().latitude+" : "+
                                                        clinics.get(0).getClinicLocation().longitude);
                                            }

                                            // Centers the camera on the first clinic in the list
                                            // and leaves the zoom level unchanged. The list is
                                            // known to be non-empty at this point.
                                            mMap.moveCamera(CameraUpdateFactory.newLatLng(clinics.get(0).getClinicLocation()));
                                        }
                                    })
                    );

                    subscriptions.add(
                            mapObservableProvider
                                    .getMapLongClickObservable()
                                    .subscribe(latLng -> {
                                        Log.d(ClinicsMapActivity.class.getName(), "map long click");
                                    }));


                    // A tap on empty map closes the panel if it is showing. A tap while the panel
                    // is hidden does nothing.
                    subscriptions.add(
                            mapObservableProvider.getMapClickObservable()
                                    .subscribe(latLng -> {
                                        if (reserveLayout.getVisibility() == View.VISIBLE) {
                                            hideReserve();
                                        }
                                    }));


                    // The clinic lookup runs on the computation scheduler and delivers on the main
                    // thread, because clinicObserver updates views.
                    subscriptions.add(
                            mapObservableProvider
                                    .getMarkerClickObservable()
                                    .subscribe(marker -> {
                                        clinicsOservable(marker.getPosition())
                                                .subscribeOn(Schedulers.computation())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(clinicObserver);
                                    }));


                    subscriptions.add(
                            mapObservableProvider
                                    .getCameraChangeObservable()
                                    .subscribe(camera -> {
                                        Log.d(ClinicsMapActivity.class.getName(), "camera position changed");
                                    }));

                }
            }
        });

    }

    /**
     * Plays the appear animation and then makes the panel visible.
     */
    final void showReserve() {
        reserveLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.appear));
        reserveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the disappear animation and then hides the panel, keeping its space reserved.
     */
    final void hideReserve() {
        reserveLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.disappear));
        reserveLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Emits the clinic whose stored location exactly equals the marker position. This match works
     * because each marker was placed at that same LatLng. It stops at the first match, so at most
     * one clinic is emitted. If no clinic matches, nothing is emitted and the sequence does not
     * complete. An exception during the scan is passed to onError.
     */
    private Observable<Clinic> clinicsOservable(LatLng markerLocation) {
        return Observable.create(
                subscriber -> {
                    try {
                        for (Clinic clinic : clinics) {
                            if (clinic.getClinicLocation().longitude == markerLocation.longitude
                                    && clinic.getClinicLocation().latitude
                                    == markerLocation.latitude) {
                                subscriber.onNext(clinic);
                                subscriber.onCompleted();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
        );
    }

    /**
     * Receives the matched clinic on the main thread. A failed lookup shows the generic error
     * toast.
     */
    private Observer<Clinic> clinicObserver = new Observer<Clinic>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(ClinicsMapActivity.this, getString(R.string.error_title),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNext(Clinic clinic) {
            clinicTitle.setText(clinic.getClinicArea());
            clinicDescription.setText(clinic.getClinicInformation());
            showReserve();

            // Both listeners are replaced on each marker tap, so they always act on the most
            // recently selected clinic.
            imgCall.setOnClickListener(v -> {
                String phone = "tel:" + clinic.getClinicPhone();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phone)));
                hideReserve();
            });

            imgNav.setOnClickListener(v -> {
                // For example, a clinic at 24.7, 46.6 gives the URI google.navigation:q=24.7,46.6.
                String stringUri = "google.navigation:q=" +
                        clinic.getClinicLocation().latitude + "," +
                        clinic.getClinicLocation().longitude;

                Uri gmmIntentUri = Uri.parse(stringUri);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // The intent is limited to the Google Maps app. resolveActivity returns null when
                // that app cannot handle it, and the user then sees a toast instead.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    Toast.makeText(ClinicsMapActivity.this,
                            getString(R.string.no_available_app), Toast.LENGTH_LONG).show();
                }
                // The panel closes whether or not navigation started.
                hideReserve();
            });

            showReserve();
        }
    };

    /**
     * Opens the reservation form. No clinic data is passed with the intent.
     */
    @OnClick(R.id.btnReserve)
    public void openForm(View view) {
        startActivity(new Intent(this, ReserveClinicActivity.class));
    }

    /**
     * Returns true for a null list and for a list with zero clinics.
     */
    private boolean isNullOrEmpty(List<Clinic> clinic)
    {
        return (clinic == null || clinic.isEmpty());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops map event callbacks after the activity is destroyed. If loading failed, the
        // composite is empty and this call does nothing.
        subscriptions.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. Every item, not only home, is reported as
        // handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
