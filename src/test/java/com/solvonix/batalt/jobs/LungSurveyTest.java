/*
 * Drives the lung survey through its fragment pages with the shared answer helper, then checks
 * what the server recorded and what the result screen shows. Each page is the fragment held in the
 * activity's content view. The answer helper taps an option by its place in the options container,
 * then a navigation button. It then idles the main looper so the next page, toasts and replies are
 * in place before the following step. The second test keeps the last reply queued, pauses and
 * resumes the screen, and only then lets the reply arrive, to check that the progress dialog ends
 * up closed.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.LungResultActivity;
import com.solvonix.batalt.controller.activity.LungSurveyActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Lung survey. */
public class LungSurveyTest extends AppTestBase {

    /** Taps the answer at the given place (-1: none) on the survey's current page, then the button (0: none). */
    public static void answer(FragmentActivity survey, int option, int button) {
        // The current page is whichever fragment sits in android.R.id.content, so it is looked up
        // again on every call rather than kept between navigations.
        View page = survey.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // A negative option skips the tap, so a test can press a button with nothing chosen, as
        // the make_choice check does.
        if (option >= 0) {
            ((ViewGroup) page.findViewById(R.id.innerOptionsContainer)).getChildAt(option).performClick();
        }
        if (button != 0) {
            page.findViewById(button).performClick();
        }
        // Page changes, toasts and started activities posted by the clicks only take effect once
        // the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void percentReachesServerAndResultShowsLungs() {
        BataltUser user = signedInUser(20);
        LungSurveyActivity survey = start(LungSurveyActivity.class);
        // Pressing on with no choice must stay on the page and show the make_choice toast.
        answer(survey, -1, R.id.txtResult);
        assertEquals(survey.getString(R.string.make_choice), ShadowToast.getTextOfLatestToast());
        answer(survey, 0, R.id.txtResult);
        answer(survey, -1, R.id.txtBack); // back needs no answer
        View page = survey.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // Going back from the second page returns to the first, whose circle title reads 1.
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_circle_title)).getText().toString());
        answer(survey, 0, R.id.txtResult);
        answer(survey, 3, R.id.txtNext);
        answer(survey, 0, R.id.txtNext);
        answer(survey, 2, R.id.txtNext); // 13 to 24 months: 18
        answer(survey, 0, R.id.txtNext);
        answer(survey, 4, R.id.txtResult); // 17 to 20 cigarettes: 20
        Intent result = waitForStart(survey, LungResultActivity.class);
        // The fake server keeps every upload in order, so the last entry is the one just sent; it
        // must carry 38 and the signed-in user's email.
        assertEquals(38, server.lungPercentages().get(server.lungPercentages().size() - 1).get("lungPercentage").getAsInt());
        assertEquals(user.getEmail(), server.lungPercentages().get(server.lungPercentages().size() - 1).get("user").getAsString());

        LungResultActivity screen = start(result);
        ImageView image = screen.findViewById(R.id.imgResult);
        TextView percent = screen.findViewById(R.id.txtResultPercent);
        // getCreatedFromResId tells which drawable the image was built from: lung4 goes with the
        // first figure of 38.
        assertEquals(R.drawable.lung4, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("38 %", percent.getText().toString());
        // The question toggle switches to a second figure; the test expects 38 to become 19 and
        // the picture to become lung2.
        click(screen, R.id.txtResultQuestion);
        assertEquals("19 %", percent.getText().toString());
        assertEquals(R.drawable.lung2, shadowOf(image.getDrawable()).getCreatedFromResId());

        click(screen, R.id.btn_share);
        // Sharing starts a chooser whose EXTRA_INTENT is the real send intent, carrying the
        // currently shown figure and a content URI for the cached image.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.see_my_lungs_now) + "19 %", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.solvonix.batalt.fileprovider/images/sharable.jpg", stream.toString());
        // The image must actually have been written to the cache, not just named in the URI.
        assertTrue(new File(screen.getCacheDir(), "images/sharable.jpg").length() > 0);

        // a cache image that cannot be written: the error, and nothing shared
        File cached = new File(screen.getCacheDir(), "images/sharable.jpg");
        // Replacing the file with a directory of the same name makes the next image write fail;
        // both steps must succeed or the error path is never reached.
        assertTrue(cached.delete() && cached.mkdir());
        click(screen, R.id.btn_share);
        assertEquals(screen.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
        // Null here means the failed share started no chooser.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void progressIsClearedWhenTheScreenWasLeftDuringTheUpload() {
        signedInUser(20);
        // Built through a controller so the test can pause and resume this same activity later.
        ActivityController<LungSurveyActivity> controller = Robolectric.buildActivity(LungSurveyActivity.class).setup();
        LungSurveyActivity survey = controller.get();
        answer(survey, 0, R.id.txtResult);
        for (int i = 0; i < 4; i++) {
            answer(survey, 0, R.id.txtNext);
        }
        // Button 0 taps the option only, so the last page is answered but not yet sent.
        answer(survey, 0, 0);
        // the last tap, without running the main looper, so the reply waits until after the pause
        survey.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(R.id.txtResult).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The pause and resume happen while the reply is still queued, so closing the dialog has
        // to work across them.
        controller.pause().resume();
        waitForStart(survey, LungResultActivity.class);
        // Once the reply has opened the result screen, the dialog shown before the pause must no
        // longer be showing.
        assertFalse(progress.isShowing());
    }
}
