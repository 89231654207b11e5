/*
 * Checks how ProfileActivity shows and sends the quit date and the reminder time while the default
 * locale is Arabic. The stored date-time is shown as day, month name and year, and the picker
 * callbacks update both labels. getUpdatedUser sends the date without its time.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.ProfileActivity;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** ProfileActivity's date and time forms, with the app switched to Arabic (the default locale). */
public class ProfileFormsTest extends AppTestBase {

    /**
     * Captured when the test object is made, before the switch to Arabic, so restoreLocale can put
     * it back and later tests do not run in Arabic.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void dateAndTimeForms() {
        Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
        BataltUser user = settings.getUser();
        user.setStoppingDate("2026-12-31 23:59:59");
        user.setAvatar("http://api.example/images/avatar.png");
        // The date is saved before the activity starts, so the screen has it when it first fills
        // the form.
        settings.saveUser(user);
        // Even under Arabic, the expected texts use English month names and Western digits.
        Locale.setDefault(new Locale("ar"));
        ProfileActivity profile = start(ProfileActivity.class);
        TextView date = profile.findViewById(R.id.txtDateOfQuit);
        // stored "yyyy-MM-dd HH:mm:ss" shows as day month year
        assertEquals("31 December 2026", date.getText().toString());

        // The month is 0-based as in Calendar, so 0 is January. null is passed where the dialog
        // and picker view would go.
        profile.onDateSet(null, 2027, 0, 5);
        profile.onTimeSet(null, 7, 5);
        assertEquals("5 January 2027", date.getText().toString());
        assertEquals("07:05", ((TextView) profile.findViewById(R.id.txtReminderValue)).getText().toString());
        BataltUser sent = profile.getUpdatedUser();
        // The sent date is yyyy-MM-dd with no time part, unlike the stored yyyy-MM-dd HH:mm:ss
        // form.
        assertEquals("2027-01-05", sent.getStoppingDate());
        assertEquals("07:05", sent.getDailyReminderTime());
    }
}
