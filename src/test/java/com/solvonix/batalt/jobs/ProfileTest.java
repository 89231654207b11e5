/*
 * Exercises the profile screen: reading the saved fields, changing each through its dialog, and
 * setting the avatar from the camera or the gallery. It also covers saving to the server and the
 * offline save. keepInMediaStore prepares the content resolver so the app can write its avatar
 * copy into MediaStore and read the row back. It returns that row so a test can check the app
 * closed its cursor. picker reaches the date or time dialog through its fragment tag, and textOf
 * joins several views' texts with bars so they can be compared at once.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.ProfileActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Profile. */
public class ProfileTest extends AppTestBase {

    @Test
    public void editsEveryFieldAndSaves() throws Exception {
        BataltUser user = signedInUser(20);
        ProfileActivity profile = start(ProfileActivity.class);
        // The starting values come from the signed-in user; all seven fields are compared in one
        // joined string.
        assertEquals("Sam|1 January 2026|10:00|20|20|30.0|English", textOf(profile, R.id.write_name,
                R.id.txtDateOfQuit, R.id.txtReminderValue, R.id.txtDailyCigarette, R.id.txtBoxCigarette,
                R.id.txtBoxPrice, R.id.write_language));

        click(profile, R.id.txtDateOfQuit);
        AlertDialog dialog = picker(profile, "datePicker");
        ((DatePicker) shadowOf(dialog).getView()).updateDate(2027, 2, 5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(profile, R.id.txtReminderValue);
        dialog = picker(profile, "timePicker");
        ((TimePicker) shadowOf(dialog).getView()).setHour(7);
        ((TimePicker) shadowOf(dialog).getView()).setMinute(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Tapping the language field switches it; from English the test expects Arabic, saved on
        // the server as ar.
        click(profile, R.id.write_language);

        // avatar: the camera's thumbnail
        installCamera();
        click(profile, R.id.txtEditAvatar);
        // Item 0 of the avatar dialog's list is the camera.
        listIn(waitForDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        // Prepared before the camera result is delivered, since handling the thumbnail goes
        // through MediaStore and the row read there must end up closed.
        RoboCursor row = keepInMediaStore(profile);
        Intent capture = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's result carries a 4 by 4 bitmap in its data extra.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(row.isClosed());

        assertEquals("5 March 2027|07:05|Arabic", textOf(profile, R.id.txtDateOfQuit, R.id.txtReminderValue,
                R.id.write_language));
        type(profile, R.id.write_name, "Samira");
        type(profile, R.id.txtBoxPrice, "25");
        // Saving sends every field to the server and then opens TodayActivity.
        shadowOf(profile).clickMenuItem(R.id.action_save);
        waitForStart(profile, TodayActivity.class);

        JsonObject account = server.account(user.getEmail());
        assertEquals("Samira", account.get("displayName").getAsString());
        // The server keeps the quit date in year-month-day form with a midnight time.
        assertEquals("2027-03-05 00:00:00", account.get("stoppingDate").getAsString());
        assertEquals("07:05", account.get("dailyReminderTime").getAsString());
        assertEquals(25, account.get("pricePerBox").getAsInt());
        assertEquals("ar", account.get("language").getAsString());
        // The avatar was uploaded, and the server stores a path under /uploads/ for it.
        assertTrue(account.get("avatar").getAsString().contains("/uploads/"));
        // The user kept in Settings is updated too, not only the server copy.
        assertEquals("Samira", Settings.getInstance(profile).getUser().getDisplayName());
    }

    @Test
    public void galleryImageIsReadAndItsCursorClosed() throws Exception {
        signedInUser(20);
        ProfileActivity profile = start(ProfileActivity.class);
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real JPEG file is written because the app reads the picked image from the path in
            // the gallery row.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 3);
        // the gallery's row; the loader watches it for changes
        RoboCursor pickedRow = new RoboCursor() {
            @Override
            public void registerContentObserver(ContentObserver observer) {
            }
        };
        // The row's only column is the file path.
        pickedRow.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
        pickedRow.setResults(new Object[][]{{picked.getPath()}});
        shadowOf(profile.getContentResolver()).setCursor(image, pickedRow);
        keepInMediaStore(profile);

        // Storage permission is granted before the gallery item is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.txtEditAvatar);
        // Item 1 is the gallery; the result's data is the gallery URI set up above.
        listIn(waitForDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(image));
        // The cursor the app opened on the gallery row must be closed once the image is read.
        assertTrue(pickedRow.isClosed());
    }

    @Test
    public void saveOfflineShowsOnlyTheNoInternetDialog() {
        signedInUser(20);
        ProfileActivity profile = start(ProfileActivity.class);
        StoriesTest.goOffline();
        shadowOf(profile).clickMenuItem(R.id.action_save);
        assertTrue(textOf(waitForDialog().getWindow().getDecorView()).contains(profile.getString(R.string.message_no_internet)));
        // Only the no-internet dialog may show; a ProgressDialog still showing would mean a save
        // request had started.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /**
     * The MediaStore entry the app keeps its avatar copy in, here the resolver's own stand-in
     * (Robolectric's media provider needs java.io opened to it); returns the entry's row.
     */
    private static RoboCursor keepInMediaStore(ProfileActivity profile) throws Exception {
        // The avatar copy lands in this cache file, through the output stream registered for the
        // entry below.
        File photo = new File(profile.getCacheDir(), "avatar.jpg");
        Uri entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        // A null provider for the media authority leaves the insert, the stream and the query to
        // the shadow resolver.
        ShadowContentResolver.registerProviderInternal(entry.getAuthority(), null);
        shadowOf(profile.getApplicationContext().getContentResolver()).setNextDatabaseIdForInserts(6);
        // Anything the app writes to the entry's URI goes into the cache file.
        shadowOf(profile.getContentResolver()).registerOutputStream(entry, new FileOutputStream(photo));
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.DATA));
        // The row points at that same file, so reading the avatar back finds what was written.
        row.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(profile.getContentResolver()).setCursor(entry, row);
        return row;
    }

    private static AlertDialog picker(ProfileActivity profile, String tag) {
        // These pickers are android.app DialogFragments, so they are reached through the framework
        // fragment manager, not the support one.
        return (AlertDialog) ((DialogFragment) profile.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String textOf(ProfileActivity profile, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // The bar only goes between values, so the texts Sam and 10:00 become Sam|10:00.
            text.append(text.length() == 0 ? "" : "|").append(((TextView) profile.findViewById(id)).getText());
        }
        return text.toString();
    }
}
