/*
 * Schedules and shows a once-a-day reminder notification. registertNotification is called on an
 * instance built with a Context. It uses only the hour and minute of the given calendar, picks
 * today or tomorrow for the first trigger and sets a daily RTC_WAKEUP alarm whose broadcast
 * targets this class. When the alarm fires, the system creates the receiver with the no-argument
 * constructor and calls onReceive. onReceive uses its own context parameter to create the channel
 * when needed and to post a notification that opens LauncherActivity.
 */
package com.solvonix.batalt.controller;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.LauncherActivity;

import java.util.Calendar;

/**
 * Daily reminder: registertNotification sets a repeating alarm at the calendar's hour and minute,
 * and this receiver posts the notification that opens the app when the alarm fires.
 */
public class DailyReminder extends BroadcastReceiver {

    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Set only by the one-argument constructor and read only by registertNotification.
     */
    private Context context;

    /**
     * A BroadcastReceiver needs a public no-argument constructor so the system can create it when
     * the alarm broadcast arrives.
     */
    public DailyReminder() {
    }

    public DailyReminder(Context context) {
        this.context = context;
    }

    /**
     * The same PendingIntent is used each time, so a new registration replaces the earlier one.
     */
    public void registertNotification(Calendar calendar) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // A time already past today starts tomorrow.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            // Example: the calendar says 21:30 and it is now 22:00. Today's 21:30 has passed, so
            // the first alarm is tomorrow at 21:30 and then every day after that.
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, DailyReminder.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 19, setRepeating alarms are inexact, so the reminder can arrive somewhat after
        // the chosen minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel that already exists does not add
        // a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK together with CLEAR_TASK starts LauncherActivity in a fresh task, replacing any
        // screens the app already had open.
        Intent open = new Intent(context, LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Because the ID is fixed, a new day's reminder replaces yesterday's notification if that
        // one is still showing.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
