/*
 * Fills in the clinic reservation form, first with bad input to check which fields show errors,
 * then with valid input. It then checks the confirmation dialog and the appointment the server
 * stored.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.ReserveClinicActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;

/** Reserve a clinic. */
public class ReserveClinicTest extends AppTestBase {

    @Test
    public void appointmentReachesServerAndBadFieldsShowErrors() {
        BataltUser user = signedInUser(10);
        ReserveClinicActivity activity = start(ReserveClinicActivity.class);
        type(activity, R.id.write_email, "not-an-email");
        click(activity, R.id.btn_send);
        // An empty city and a malformed email are both flagged on a single send, while the name,
        // already filled from the user, has no error.
        assertNotNull(((EditText) activity.findViewById(R.id.write_city)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.write_email)).getError());
        assertNull(((EditText) activity.findViewById(R.id.write_name)).getError());

        type(activity, R.id.write_email, user.getEmail());
        type(activity, R.id.write_city, "Riyadh");
        type(activity, R.id.write_mobile, "0500000002");
        ((Spinner) activity.findViewById(R.id.spinner_age).findViewById(R.id.spinner_complain_type)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spinner_gender).findViewById(R.id.spinner_complain_type)).setSelection(1);
        click(activity, R.id.btn_send);
        // The dialog must tell the user the clinic will get in touch.
        WriteSuggestionTest.waitForDialogText(activity.getString(R.string.we_will_contact_you));
        // The fake server keeps appointments in order, so the last one is this test's.
        JsonObject sent = server.appointments().get(server.appointments().size() - 1);
        assertEquals(user.getEmail(), sent.get("user").getAsString());
        // The full name was not typed; it comes from the signed-in user.
        assertEquals("Sam", sent.get("fullName").getAsString());
        assertEquals("0500000002", sent.get("mobileNumber").getAsString());
        assertEquals("25", sent.get("age").getAsString());
        assertEquals("Female", sent.get("gender").getAsString());
        assertEquals("Riyadh", sent.get("city").getAsString());
        assertEquals(user.getEmail(), sent.get("email").getAsString());
    }
}
