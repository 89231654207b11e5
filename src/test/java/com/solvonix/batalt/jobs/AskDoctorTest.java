package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.AskDoctorActivity;

import org.junit.Test;

/** Job 20: ask a doctor. */
public class AskDoctorTest extends AppTestBase {

    @Test
    public void emailIntentGoesToDoctorAndEmptyFieldsShowErrors() {
        signedInUser(10);
        AskDoctorActivity activity = start(AskDoctorActivity.class);
        type(activity, R.id.write_title, "Cough");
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
        assertEquals("Age: 30\nI cough every morning.", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
