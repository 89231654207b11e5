/*
 * Checks the clinics map once the server's clinics have loaded: three markers whose pin drawable
 * depends on the clinic's kind, the hidden panel filled by tapping a marker, and the dial,
 * navigation and reserve actions for that clinic. whileServerDown is also used by other test
 * classes to run steps while the server is stopped.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.ClinicsMapActivity;
import com.solvonix.batalt.controller.activity.ReserveClinicActivity;
import com.solvonix.batalt.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Clinics map. */
public class ClinicsMapTest extends AppTestBase {

    @Test
    public void markerFillsPanelAndActionsUseThatClinic() {
        signedInUser(10);
        ClinicsMapActivity activity = start(ClinicsMapActivity.class);
        // Here the map fragment's view is a group whose children are the markers, in the order the
        // clinics arrive.
        ViewGroup map = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        waitFor("markers", () -> map.getChildCount() == 3);
        // The first two clinics use the fixed pin and the third the mobile one.
        int[] pins = {R.drawable.clinic_fix_pin, R.drawable.clinic_fix_pin, R.drawable.clinic_move_pin};
        for (int i = 0; i < 3; i++) {
            assertEquals(pins[i], shadowOf(((ImageView) map.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Mobile clinic, Corniche", map.getChildAt(2).getContentDescription());

        View panel = activity.findViewById(R.id.reserveLayout);
        // The panel is INVISIBLE, which keeps its space, until a marker is tapped.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        map.getChildAt(2).performClick();
        waitFor("panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Dammam", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Mobile clinic, Corniche", ((TextView) activity.findViewById(R.id.txtDescription)).getText().toString());

        click(activity, R.id.imgCall);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0132345678", dial.getDataString());

        // The navigation intent uses the clinic's coordinates and is limited to the maps package;
        // registering an entry for it lets the app find a handler.
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=26.4207,50.0888"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Navigation";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(navigation, maps);
        click(activity, R.id.imgNav);
        // Only the data is compared, so the exact intent the app builds may carry other fields.
        assertEquals(navigation.getData(), shadowOf(activity).getNextStartedActivity().getData());

        click(activity, R.id.btnReserve);
        waitForStart(activity, ReserveClinicActivity.class);
    }

    @Test
    public void failedRequestShowsTheError() {
        signedInUser(10);
        whileServerDown(() -> {
            ClinicsMapActivity activity = start(ClinicsMapActivity.class);
            // This screen reports a failed request with error_title, not the no-internet message
            // the achievements screen shows.
            waitFor("the error", () -> activity.getString(R.string.error_title).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** Runs the steps with the server stand-in stopped, so that the app's requests fail. */
    static void whileServerDown(Runnable steps) {
        // A new server is always put back in the static field in finally, so later tests have a
        // running server even when the steps fail.
        server.stop();
        try {
            steps.run();
        } finally {
            server = StandInServer.start();
        }
    }
}
