/*
 * Tests the ask-a-doctor form with a mail app registered for mailto. Sending with empty details
 * sets an error and starts nothing. A filled form opens a chooser around a SENDTO mail with the
 * title as subject and a body of the age line followed by the trimmed details, then the screen
 * finishes. With no mail app the form stays open and a toast says so. A third test checks that the
 * picked spinner entry survives a stop and restart.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.AskDoctorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Ask a doctor. */
public class AskDoctorTest extends AppTestBase {

    @Test
    public void emailIntentGoesToDoctorAndEmptyFieldsShowErrors() {
        signedInUser(10);
        AskDoctorActivity activity = start(AskDoctorActivity.class);
        addMailApp(activity);
        type(activity, R.id.write_title, "Cough");
        // Only the title is filled, so the error must be on the details field and no activity may
        // start.
        click(activity, R.id.btn_send);
        assertNotNull(((EditText) activity.findViewById(R.id.write_details)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.write_details, "  I cough every morning.  ");
        ((Spinner) activity.findViewById(R.id.spinner_complain_type)).setSelection(3);
        click(activity, R.id.btn_send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"doctor@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Cough", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The spaces typed around the details are trimmed in the body.
        assertEquals("Age: 30\nI cough every morning.", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMailAppKeepsTheFormAndSaysSo() {
        signedInUser(10);
        AskDoctorActivity activity = start(AskDoctorActivity.class);
        type(activity, R.id.write_title, "Cough");
        type(activity, R.id.write_details, "I cough every morning.");
        click(activity, R.id.btn_send);
        // This test registers no mail app, so nothing answers the mailto intent.
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedAgeIsKeptWhenTheUserComesBack() {
        signedInUser(10);
        // The controller is built here instead of using start, so that it stays at hand for the
        // lifecycle steps below.
        ActivityController<AskDoctorActivity> controller = Robolectric.buildActivity(AskDoctorActivity.class).setup();
        AskDoctorActivity activity = controller.get();
        addMailApp(activity);
        type(activity, R.id.write_title, "Cough");
        type(activity, R.id.write_details, "I cough every morning.");
        ((Spinner) activity.findViewById(R.id.spinner_complain_type)).setSelection(3);
        // Idling lets the spinner's selection callback run before the screen is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance is stopped and restarted without being recreated, so any reset of the
        // selection would have to come from the app's own start or resume code.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.btn_send);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Age: 30\nI cough every morning.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void addMailApp(AskDoctorActivity activity) {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "Compose";
        // The entry is registered for the exact intent the app resolves: SENDTO with a bare
        // "mailto:" URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
    }
}
