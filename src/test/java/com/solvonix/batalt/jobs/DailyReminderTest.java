/*
 * Checks the daily reminder scheduled by the profile's save. A time picked in the picker dialog
 * becomes a repeating alarm with a one-day interval, whose next trigger lies within the coming
 * day. Firing that alarm posts a notification that opens LauncherActivity. A second case saves
 * without picking and expects the stored 10:00. The default locale captured per instance is
 * restored after each test because the save changes it.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TimePicker;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.LauncherActivity;
import com.solvonix.batalt.controller.activity.ProfileActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Locale;

/** Daily reminder, registered by the profile's save. */
public class DailyReminderTest extends AppTestBase {

    /**
     * JUnit creates a new instance for each test, so this holds the locale from before that test's
     * save.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // the save applies the user's language as the default locale
        Locale.setDefault(locale);
    }

    @Test
    public void savedReminderTimeFiresDailyNotificationOpeningTheApp() throws Exception {
        signedInUser(20);
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.txtReminderValue);
        // The picker is a DialogFragment tagged "timePicker"; the view of its AlertDialog is the
        // TimePicker itself, set to 21:30 before OK.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) profile.getFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        ((TimePicker) shadowOf(dialog).getView()).setHour(21);
        ((TimePicker) shadowOf(dialog).getView()).setMinute(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the OK click's pending work, so the picked time is in place before save is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(profile).clickMenuItem(R.id.action_save);
        waitForStart(profile, TodayActivity.class);

        ScheduledAlarm alarm = shadowOf((AlarmManager) profile.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // %tT formats a 24-hour time with seconds in the default zone, so 21:30 reads "21:30:00".
        assertEquals("21:30:00", String.format("%tT", at));
        // The trigger must be the next 21:30. At 22:00 it falls tomorrow; at 20:00 it falls later
        // today. In both cases it lies after now and within one day.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis()
                && at.getTimeInMillis() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        // Sending the alarm's PendingIntent delivers it as the system would; the notification
        // arrives asynchronously, so its count is polled.
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) profile.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(profile.getString(R.string.reminder_title), shadowOf(notification).getContentTitle());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void saveWithoutPickingKeepsTheStoredReminderTime() {
        signedInUser(20);
        ProfileActivity profile = start(ProfileActivity.class);
        shadowOf(profile).clickMenuItem(R.id.action_save);
        waitForStart(profile, TodayActivity.class);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf((AlarmManager) profile.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getTriggerAtMs());
        // No time was picked, so the alarm uses the user's stored reminder time of 10:00.
        assertEquals("10:00:00", String.format("%tT", at));
    }
}
