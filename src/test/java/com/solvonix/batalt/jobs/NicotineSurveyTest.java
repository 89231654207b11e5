/*
 * Takes the nicotine survey through its pages with LungSurveyTest's answer helper. It then checks
 * the score the server received and the dependence level the result screen shows. The inline notes
 * give each answer's points. The six counted answers add up to 2 + 1 + 0 + 2 + 0 + 0 = 5.
 */
package com.solvonix.batalt.jobs;

import static com.solvonix.batalt.jobs.LungSurveyTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.NicotineResultActivity;
import com.solvonix.batalt.controller.activity.NicotineSurveyActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nicotine survey. */
public class NicotineSurveyTest extends AppTestBase {

    @Test
    public void scoreReachesServerAndResultShowsLevel() {
        BataltUser user = signedInUser(25);
        NicotineSurveyActivity survey = start(NicotineSurveyActivity.class);
        // With no choice made, pressing on must show the make_choice toast instead of moving on.
        answer(survey, -1, R.id.txtResult);
        assertEquals(survey.getString(R.string.make_choice), ShadowToast.getTextOfLatestToast());
        answer(survey, 2, R.id.txtResult); // 21 to 30 cigarettes: 2
        answer(survey, -1, R.id.txtBack); // back needs no answer
        View page = survey.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_circle_title)).getText().toString());
        // The first page is answered again after going back; the expected total of 5 shows its 2
        // points are counted once, not twice.
        answer(survey, 2, R.id.txtResult);
        answer(survey, 0, R.id.txtNext); // yes: 1
        answer(survey, 1, R.id.txtNext); // no: 0
        answer(survey, 1, R.id.txtNext); // 6 to 30 minutes: 2
        answer(survey, 1, R.id.txtNext); // no: 0
        answer(survey, 1, R.id.txtResult); // any other cigarette: 0
        Intent result = waitForStart(survey, NicotineResultActivity.class);
        // The progress dialog shown during the upload must be dismissed by the time the result
        // screen is started.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // The fake server keeps uploads in order, so the last one holds this run's score of 5 and
        // the user's email.
        assertEquals(5, server.nicotinePercentages().get(server.nicotinePercentages().size() - 1).get("nicotinePercentage").getAsInt());
        assertEquals(user.getEmail(), server.nicotinePercentages().get(server.nicotinePercentages().size() - 1).get("user").getAsString());

        NicotineResultActivity screen = start(result);
        // With a score of 5 the screen must show the medium dependence title and details and the
        // score line.
        assertEquals(screen.getString(R.string.medium_dependence), ((TextView) screen.findViewById(R.id.txtResultTitle)).getText().toString());
        assertEquals(screen.getString(R.string.medium_dependence_details), ((TextView) screen.findViewById(R.id.txtResultMessage)).getText().toString());
        assertEquals("Your score: 5", ((TextView) screen.findViewById(R.id.txtResultPercent)).getText().toString());
    }
}
