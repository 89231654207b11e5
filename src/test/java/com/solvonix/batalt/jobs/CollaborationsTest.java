/*
 * Drives the collaborations list and the collaboration writer against the test server. The main
 * case posts six entries, pages the list to open one, then writes a new collaboration with a
 * camera photo. The media store's output stream for that photo is routed to a real file, so the
 * bytes the server later serves can be compared with it. Other cases cover sending without a
 * photo, the gallery chooser once storage is granted, a media store that refuses the write, and
 * scrolling twice before page two arrives. pickAttachment is shared by the writer cases and relies
 * on the attach menu being the latest dialog.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.HealthyInfoActivity;
import com.solvonix.batalt.controller.activity.TruffleDetailsActivity;
import com.solvonix.batalt.controller.activity.WriteCollaborationActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;

/** Collaborations. */
public class CollaborationsTest extends AppTestBase {

    @Test
    public void pagedCollaborationsAndWritingOneSendsTextAndPhoto() throws Exception {
        BataltUser user = signedInUser(10);
        // The nanoTime suffix separates this run's entries from collaborations left on the server
        // by earlier tests, so the text assertions match only what this run posted.
        String tag = "Collab" + System.nanoTime();
        // Six entries need a second page, so row 5, the sixth, can only be reached after
        // loadPageTwo.
        for (int i = 0; i < 6; i++) {
            post("/en/collaboration", user.getToken(), "collaborationDetails", tag + " " + i);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Type 3 selects the collaborations list; HubTest maps btnCollaborations to the same
        // value.
        HealthyInfoActivity activity = start(new Intent(app, HealthyInfoActivity.class).putExtra("type", 3));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StoriesTest.loadPageTwo(list);
        StoriesTest.row(list, 5).performClick();
        // Row 5 carries the text of the first post, i = 0, so the list must show the newest
        // entries first.
        assertEquals(tag + " 0", waitForStart(activity, TruffleDetailsActivity.class).getStringExtra("storyDetails"));

        // The add action starts the writer; waitForStart returns that intent and start launches
        // it.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        WriteCollaborationActivity write = start(waitForStart(activity, WriteCollaborationActivity.class));
        // the camera app, its photo, and the media store that keeps it
        installCamera();
        // Robolectric's media store gives the photo a file; its own writer needs JVM flags this build lacks
        Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand back the file it opened for the byte comparison at the end.
        File[] stored = new File[1];
        shadowOf(write.getContentResolver()).registerOutputStreamSupplier(photo, () -> {
            // Looks up the media-store row at id 1 to get its DATA path, and creates the parent
            // folders so the FileOutputStream does not fail on a missing directory.
            try (Cursor row = write.getContentResolver().query(photo, null, null, null, null)) {
                row.moveToFirst();
                stored[0] = new File(row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
                stored[0].getParentFile().mkdirs();
                return new FileOutputStream(stored[0]);
            } catch (IOException e) {
                // The supplier cannot throw checked exceptions, so IOException is wrapped.
                throw new UncheckedIOException(e);
            }
        });

        // Option 0 is the camera; the result hands back a 40 by 30 bitmap in the "data" extra.
        pickAttachment(write, 0);
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // a later cancelled capture stores the kept photo no second time
        pickAttachment(write, 0);
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Exactly one insert shows that the cancelled second capture added no media-store row.
        assertEquals(1, shadowOf(write.getContentResolver()).getInsertStatements().size());
        // With the details field still empty, send must set a field error instead of posting.
        click(write, R.id.btn_send);
        EditText details = write.findViewById(R.id.txt_details);
        waitFor("field error", () -> details.getError() != null);

        type(write, R.id.txt_details, "Free nicotine patches " + tag);
        click(write, R.id.btn_send);
        String thanks = write.getString(R.string.collaboration_will_be_reviewed);
        // The dialog is polled because the send completes asynchronously.
        waitFor("thank-you dialog", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(thanks));
        JsonObject sent = server.collaborations().get(0);
        assertEquals("Free nicotine patches " + tag, sent.get("collaborationDetails").getAsString());
        // The photo URL the server recorded must serve exactly the bytes written to the
        // media-store file.
        try (InputStream in = new URL(sent.get("collaborationPhoto").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(stored[0].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void sendingWithoutPhotoDoesNothing() {
        signedInUser(10);
        WriteCollaborationActivity write = start(WriteCollaborationActivity.class);
        type(write, R.id.txt_details, "Free nicotine patches");
        // The server's count is taken before the click, so any post made by send would show up as
        // a difference.
        int sent = server.collaborations().size();
        click(write, R.id.btn_send);
        assertEquals(sent, server.collaborations().size());
    }

    @Test
    public void galleryOpensWhenStorageIsGranted() {
        signedInUser(10);
        WriteCollaborationActivity write = start(WriteCollaborationActivity.class);
        // Storage is granted before picking option 1 so the gallery path starts a chooser; the
        // null check turns a missing intent into an assertion failure instead of a
        // NullPointerException.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickAttachment(write, 1);
        Intent next = shadowOf(write).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next == null ? null : next.getAction());
    }

    @Test
    public void photoTheMediaStoreCannotKeepShowsTheError() {
        signedInUser(10);
        WriteCollaborationActivity write = start(WriteCollaborationActivity.class);
        installCamera();
        // without storage access the media store refuses the photo
        shadowOf(write.getContentResolver()).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
                    // Throwing when the app opens the output stream makes the capture result end
                    // in the attachment_failed toast.
                    throw new SecurityException("no storage permission");
                });
        pickAttachment(write, 0);
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(write.getString(R.string.attachment_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingAgainBeforePageTwoArrivesAsksForItOnce() {
        BataltUser user = signedInUser(10);
        for (int i = 0; i < 6; i++) {
            post("/en/collaboration", user.getToken(), "collaborationDetails", "Collab " + i);
        }
        HealthyInfoActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class)
                .putExtra("type", 3));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The helper scrolls a second time before page two returns; the check below catches rows
        // added twice.
        StatisticsTest.loadPageTwoScrollingAgain(list);
        // Only English entries count, since the list is requested in English. With six English
        // entries it expects 6 rows (5 on page one plus 1); a repeated page-two request would give
        // 7. With 14 or more English entries the cap of 10 applies.
        long shown = server.collaborations().stream().filter(c -> c.get("language").getAsString().equals("en")).count();
        assertEquals(Math.min(10, shown), list.getAdapter().getItemCount());
    }

    /** Taps attach and the option at the given place in its menu (0: camera, 1: gallery). */
    private static void pickAttachment(WriteCollaborationActivity write, int option) {
        click(write, R.id.btn_attach);
        // listIn finds the ListView inside the attach dialog, and performItemClick passes the
        // option as both position and id.
        ListView menu = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(menu, option, option);
    }
}
