/*
 * Checks the achievements screen for an account whose stopping date is moved five days back: the
 * done and pending lists, opening a truffle's details, sharing its card as a cached JPEG through
 * the FileProvider, the error toast when that file cannot be written, and the last done row
 * opening the nicotine survey. A second test stops the server and expects the no-internet message.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.AchievementsActivity;
import com.solvonix.batalt.controller.activity.NicotineSurveyActivity;
import com.solvonix.batalt.controller.activity.TruffleDetailsActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

/** Achievements. */
public class AchievementsTest extends AppTestBase {

    @Test
    public void completedAndPendingTrufflesShareACardAndOpenTheSurvey() {
        BataltUser user = signedInUser(10);
        // Five days put "First day" and "Three days" in the done list and leave "One week" first
        // among the pending ones.
        post("/user", user.getToken(), "stoppingDate", LocalDate.now().minusDays(5).toString());
        AchievementsActivity activity = start(AchievementsActivity.class);
        // Tab 0 holds the done list and tab 1 the pending one.
        RecyclerView done = StoriesTest.tab(activity, 0), pending = StoriesTest.tab(activity, 1);
        // each list ends with the nicotine row
        waitFor("truffles", () -> done.getAdapter().getItemCount() == 3 && pending.getAdapter().getItemCount() == 5);
        assertEquals("Three days", StoriesTest.title(StoriesTest.row(done, 1), R.id.txt_stats_title));
        assertEquals("One week", StoriesTest.title(StoriesTest.row(pending, 0), R.id.txt_stats_title));

        StoriesTest.row(done, 0).performClick();
        Intent truffle = waitForStart(activity, TruffleDetailsActivity.class);
        assertEquals("First day", truffle.getStringExtra("storyTitle"));
        assertEquals("One day without smoking", truffle.getStringExtra("storyDetails"));
        TruffleDetailsActivity details = start(truffle);
        click(details, R.id.imgShare);
        // Sharing goes through a chooser whose EXTRA_INTENT is the actual send intent.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.solvonix.batalt.fileprovider/images/sharable.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Decoding the written file shows that the image has the card's full width and height.
        Bitmap image = BitmapFactory.decodeFile(new File(details.getCacheDir(), "images/sharable.jpg").getPath());
        View card = details.findViewById(R.id.dialog_container);
        assertEquals(card.getWidth(), image.getWidth());
        assertEquals(card.getHeight(), image.getHeight());
        assertTrue(details.isFinishing());
        // a cache image that cannot be written: the error, and nothing shared
        File cached = new File(details.getCacheDir(), "images/sharable.jpg");
        // A directory put in place of the file makes the next write fail; the delete has to
        // succeed first.
        assertTrue(cached.delete() && cached.mkdir());
        // A new details screen is built from the same intent, so the state of the first one does
        // not matter.
        TruffleDetailsActivity failing = start(truffle);
        click(failing, R.id.imgShare);
        assertEquals(failing.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failing).getNextStartedActivity());

        // Row 2, the last in the done list, is the nicotine row.
        StoriesTest.row(done, 2).performClick();
        waitForStart(activity, NicotineSurveyActivity.class);
    }

    @Test
    public void failedRequestShowsTheError() {
        signedInUser(10);
        ClinicsMapTest.whileServerDown(() -> {
            AchievementsActivity activity = start(AchievementsActivity.class);
            // With the server stopped, this screen shows the no-internet message.
            waitFor("the error", () -> activity.getString(R.string.message_no_internet).equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
