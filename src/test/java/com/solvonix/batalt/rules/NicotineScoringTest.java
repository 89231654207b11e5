/*
 * Walks the six-page nicotine survey, checking the points each option stores under the keys
 * nicotine_1 to nicotine_6. It also checks that the final sum sends a dependence title to
 * NicotineResultActivity. A second test calls the private getResultFromPercent with scores from 0
 * to 10 and reads the title it leaves in the resource field.
 */
package com.solvonix.batalt.rules;

import static com.solvonix.batalt.jobs.LungSurveyTest.answer;
import static org.junit.Assert.assertEquals;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.NicotineResultActivity;
import com.solvonix.batalt.controller.activity.NicotineSurveyActivity;
import com.solvonix.batalt.controller.utils.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The nicotine scoring: each answer's points (NicotineSurveyFragment), their sum and its level. */
public class NicotineScoringTest extends AppTestBase {

    @Test
    public void eachAnswerScoresAndTheSumGivesLevel() {
        signedInUser(10);
        NicotineSurveyActivity survey = start(NicotineSurveyActivity.class);
        Settings settings = Settings.getInstance(survey);
        // Points per option, in option order: page 1 runs 0 to 3, page 4 runs 3 down to 0, and the
        // two-option pages score 1 for the first option and 0 for the second.
        int[][] points = {{0, 1, 2, 3}, {1, 0}, {1, 0}, {3, 2, 1, 0}, {1, 0}, {1, 0}};
        for (int page = 0; page < 6; page++) {
            for (int option = 0; option < points[page].length; option++) {
                // Every option is tapped in turn on the same page, overwriting the stored answer,
                // so the last option is the one that counts when the page is left.
                answer(survey, option, 0);
                assertEquals("page " + (page + 1) + " option " + (option + 1), points[page][option],
                        settings.getNicotineAnswer("nicotine_" + (page + 1)));
            }
            // Leaves the page with -1 as the option. Pages 1 and 6 are left through txtResult and
            // the others through txtNext.
            answer(survey, -1, page == 0 || page == 5 ? R.id.txtResult : R.id.txtNext);
        }
        // The last options score 3+0+0+0+0+0 = 3, which the second test also maps to low
        // dependence.
        assertEquals(survey.getString(R.string.low_dependence),
                waitForStart(survey, NicotineResultActivity.class).getStringExtra("title"));
    }

    @Test
    public void scoreGivesLevel() throws Exception {
        NicotineSurveyActivity survey = Robolectric.buildActivity(NicotineSurveyActivity.class).get();
        Method level = NicotineSurveyActivity.class.getDeclaredMethod("getResultFromPercent", long.class);
        level.setAccessible(true);
        Field title = NicotineSurveyActivity.class.getDeclaredField("resource");
        title.setAccessible(true);
        // Scores and levels pair by index to fix each boundary: 0-2 very low, 3-4 low, 5 alone
        // medium, 6-7 high, 8 and 10 very high.
        long[] scores = {0, 2, 3, 4, 5, 6, 7, 8, 10};
        int[] levels = {R.string.very_low_dependence, R.string.very_low_dependence, R.string.low_dependence,
                R.string.low_dependence, R.string.medium_dependence, R.string.high_dependence,
                R.string.high_dependence, R.string.very_high_dependence, R.string.very_high_dependence};
        for (int i = 0; i < scores.length; i++) {
            // The return value is not used here; the call sets the private resource field to the
            // level's text, read back by reflection.
            level.invoke(survey, scores[i]);
            assertEquals("score " + scores[i], survey.getString(levels[i]), title.get(survey));
        }
    }
}
