/*
 * Drives WriteComplainActivity under Robolectric: a full complaint with a picked photo checked
 * field by field on the server, the form kept across leaving for a chooser and coming back, and
 * the error dialog when complaint types fail to load or are refused for an expired token. The
 * spinner's types come from the server, so each test waits for that load or for its failure.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.WriteComplainActivity;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;
import com.solvonix.batalt.model.SimpleSpinnerItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

/** Write a complaint. */
public class WriteComplaintTest extends AppTestBase {

    @Test
    public void complaintWithPhotoReachesServerAndEmptyFieldsShowErrors() {
        signedInUser(10);
        WriteComplainActivity activity = start(WriteComplainActivity.class);
        Spinner types = activity.findViewById(R.id.spinner_complain_type);
        // The three complaint types arrive from the server; selecting before that would find an
        // empty spinner.
        waitFor("complaint types", () -> types.getCount() == 3);
        assertEquals("Tobacco advertising", ((SimpleSpinnerItem) types.getItemAtPosition(2)).getValue());

        // Sending the empty form must put an error on the title field.
        click(activity, R.id.btn_send);
        EditText title = activity.findViewById(R.id.write_title);
        waitFor("field error", () -> title.getError() != null);

        type(activity, R.id.write_mobile, "0500000003");
        type(activity, R.id.write_city, "1234567890");
        type(activity, R.id.write_title, "Smoking at the mall");
        type(activity, R.id.write_details, "People smoke inside the mall.");
        // false selects without animation.
        types.setSelection(2, false);
        click(activity, R.id.btn_attach);
        ListView menu = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(null, 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/7");
        // Registering bytes for the content URI lets the activity open the picked photo as if the
        // gallery held it.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        click(activity, R.id.btn_send);
        WriteSuggestionTest.waitForDialogText(activity.getString(R.string.complain_will_be_reviewed));
        // The server test double records each complaint; this test expects its complaint first.
        JsonObject sent = server.complaints().get(0);
        assertEquals("Tobacco advertising", sent.get("complainType").getAsString());
        assertEquals("Smoking at the mall", sent.get("complainTitle").getAsString());
        assertEquals("People smoke inside the mall.", sent.get("complainDetails").getAsString());
        assertEquals("0500000003", sent.get("complainPosterMobileNumber").getAsString());
        assertEquals("Sam", sent.get("complainPosterFullName").getAsString());
        // The photo goes up as a file whose stored name ends in complain_photo.jpg.
        assertTrue(sent.get("complainPhoto").getAsString().endsWith("complain_photo.jpg"));
    }

    @Test
    public void returningFromTheChooserKeepsNameAndType() {
        signedInUser(10);
        // The controller is kept so the test can drive the activity's lifecycle by hand.
        ActivityController<WriteComplainActivity> controller = Robolectric.buildActivity(WriteComplainActivity.class).setup();
        WriteComplainActivity activity = controller.get();
        Spinner types = activity.findViewById(R.id.spinner_complain_type);
        waitFor("complaint types", () -> types.getCount() == 3);
        type(activity, R.id.write_name, "Sam Smith");
        types.setSelection(2, false);
        // The lifecycle a chooser causes: paused and stopped while it shows, then restarted and
        // resumed on return.
        controller.pause().stop().restart().start().resume();
        // Idling runs whatever the resume posted before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sam Smith", ((EditText) activity.findViewById(R.id.write_name)).getText().toString());
        assertEquals(2, types.getSelectedItemPosition());
    }

    @Test
    public void typesThatFailToLoadShowTheError() {
        signedInUser(10);
        ClinicsMapTest.whileServerDown(() -> {
            // The types load fails because the server is down, raising the default error dialog.
            start(WriteComplainActivity.class);
            WriteSuggestionTest.waitForDialogText(RuntimeEnvironment.getApplication().getString(R.string.dialog_default_message));
        });
    }

    @Test
    public void sendingWithoutTypesShowsTheError() {
        BataltUser user = signedInUser(10);
        // a token the server no longer knows: it refuses the types
        user.setToken("expired");
        Settings.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        WriteComplainActivity activity = start(WriteComplainActivity.class);
        type(activity, R.id.write_mobile, "0500000003");
        type(activity, R.id.write_city, "1234567890");
        type(activity, R.id.write_title, "Smoking at the mall");
        type(activity, R.id.write_details, "People smoke inside the mall.");
        // With the types refused, sending a filled form still raises the default error dialog.
        click(activity, R.id.btn_send);
        WriteSuggestionTest.waitForDialogText(activity.getString(R.string.dialog_default_message));
    }
}
