/*
 * Checks the percent-to-lung-image bands shared by LungSurveyActivity and LungResultActivity, and
 * the result screen's taps that halve the percent twice before it closes. The private
 * getResourceFromPercent is reached by reflection on activities that are constructed but not
 * created. The result screen is started with the percent and image passed as extras.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.LungResultActivity;
import com.solvonix.batalt.controller.activity.LungSurveyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The lung bands (percent to image) and LungResultActivity's halving steps. */
public class LungBandsTest extends AppTestBase {

    /**
     * getDeclaredMethod searches only the runtime class itself, so each activity must declare
     * getResourceFromPercent(long) directly. The boxed Integer result is unboxed by the cast.
     */
    private static int band(Activity activity, long percent) throws Exception {
        Method method = activity.getClass().getDeclaredMethod("getResourceFromPercent", long.class);
        method.setAccessible(true);
        return (int) method.invoke(activity, percent);
    }

    @Test
    public void percentPicksLungImage() throws Exception {
        // Both edges of each band are listed. 0 alone gives lung0; 1-10 gives lung1, 11-20 lung2,
        // 21-30 lung3, and 31-45 lung4, a wider band. Then 46-50, 51-60, 61-70, 71-80 and 81-90
        // give lung5 to lung9. 91 and above gives lung10, and so do the out-of-range values 150
        // and -1.
        long[] percents = {0, 1, 10, 11, 20, 21, 30, 31, 45, 46, 50, 51, 60, 61, 70, 71, 80, 81, 90, 91, 150, -1};
        int[] images = {R.drawable.lung0, R.drawable.lung1, R.drawable.lung1, R.drawable.lung2, R.drawable.lung2,
                R.drawable.lung3, R.drawable.lung3, R.drawable.lung4, R.drawable.lung4, R.drawable.lung5,
                R.drawable.lung5, R.drawable.lung6, R.drawable.lung6, R.drawable.lung7, R.drawable.lung7,
                R.drawable.lung8, R.drawable.lung8, R.drawable.lung9, R.drawable.lung9, R.drawable.lung10,
                R.drawable.lung10, R.drawable.lung10};
        // get() only constructs the activities without running onCreate, which suffices because
        // only the number-to-image mapping is called.
        Activity survey = Robolectric.buildActivity(LungSurveyActivity.class).get();
        Activity result = Robolectric.buildActivity(LungResultActivity.class).get();
        for (int i = 0; i < percents.length; i++) {
            assertEquals("survey " + percents[i], images[i], band(survey, percents[i]));
            assertEquals("result " + percents[i], images[i], band(result, percents[i]));
        }
    }

    @Test
    public void resultHalvesTwiceThenCloses() {
        // Starts at 75 percent with its band image lung8 (71-80). The percent is given as a long
        // extra.
        LungResultActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), LungResultActivity.class)
                .putExtra("percent", 75L).putExtra("resource", R.drawable.lung8));
        ImageView image = screen.findViewById(R.id.imgResult);
        TextView percent = screen.findViewById(R.id.txtResultPercent);
        TextView question = screen.findViewById(R.id.txtResultQuestion);
        assertEquals("75 %", percent.getText().toString());
        assertEquals(screen.getString(R.string.see_after_6_months), question.getText().toString());
        // Each tap halves the percent, rounding down (75 to 37, then 37 to 18), and shows the new
        // value's band image. 37 falls in 31-45 (lung4) and 18 in 11-20 (lung2).
        click(screen, R.id.txtResultQuestion);
        assertEquals("37 %", percent.getText().toString());
        // getCreatedFromResId reports which drawable resource the ImageView's current drawable was
        // loaded from.
        assertEquals(R.drawable.lung4, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getString(R.string.see_after_12_months), question.getText().toString());
        click(screen, R.id.txtResultQuestion);
        assertEquals("18 %", percent.getText().toString());
        assertEquals(R.drawable.lung2, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getString(R.string.done), question.getText().toString());
        // Once the text reads done, a tap no longer halves the percent (it stays 18) and finishes
        // the activity instead.
        click(screen, R.id.txtResultQuestion);
        assertEquals("18 %", percent.getText().toString());
        assertTrue(screen.isFinishing());
    }
}
