/*
 * Drives WriteSuggestionActivity: an empty title and details each get an error, then a filled
 * suggestion reaches the server with its author, title, text and mobile number. waitForDialogText
 * is shared with the other form tests to wait for a showing dialog with the given text.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.WriteSuggestionActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Write a suggestion. */
public class WriteSuggestionTest extends AppTestBase {

    @Test
    public void suggestionReachesServerAndEmptyFieldsShowErrors() {
        BataltUser user = signedInUser(10);
        WriteSuggestionActivity activity = start(WriteSuggestionActivity.class);
        // Only the mobile is filled, so the errors come from the empty title and details.
        type(activity, R.id.write_mobile, "0500000001");
        click(activity, R.id.btn_send);
        EditText title = activity.findViewById(R.id.write_title);
        waitFor("field error", () -> title.getError() != null);
        assertNotNull(((EditText) activity.findViewById(R.id.write_details)).getError());

        type(activity, R.id.write_title, "Smoke-free parks");
        type(activity, R.id.write_details, "Please ban smoking in parks.");
        click(activity, R.id.btn_send);
        waitForDialogText(activity.getString(R.string.suggestion_will_be_reviewed));
        // The last suggestion the server recorded, which is this test's latest send.
        JsonObject sent = server.suggestions().get(server.suggestions().size() - 1);
        assertEquals(user.getEmail(), sent.get("user").getAsString());
        assertEquals("Smoke-free parks", sent.get("title").getAsString());
        assertEquals("Please ban smoking in parks.", sent.get("suggestion").getAsString());
        assertEquals("0500000001", sent.get("mobileNumber").getAsString());
    }

    static void waitForDialogText(String text) {
        // The latest dialog must be showing, not only created, and its whole view text must
        // contain the given text.
        waitFor(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }
}
