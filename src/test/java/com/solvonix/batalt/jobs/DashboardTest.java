/*
 * Sets the user's stopping date ten days back, then checks the dashboard's derived days, points,
 * saved money and milestone title, plus its seven truffle rows.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.DashboardActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;

import java.time.LocalDate;

/** Dashboard. */
public class DashboardTest extends AppTestBase {

    @Test
    public void showsPointsDaysMoneyAndTruffles() {
        BataltUser user = signedInUser(20);
        // LocalDate.toString gives the ISO yyyy-MM-dd form; ten days back is the figure all the
        // other values derive from.
        post("/user", user.getToken(), "stoppingDate", LocalDate.now().minusDays(10).toString());
        DashboardActivity activity = start(DashboardActivity.class);
        // The days value is polled because the achievements load asynchronously; the other values
        // are read only once it shows 10.
        waitFor("achievements", () -> text(activity, R.id.txtActiveDaysValue).equals("10"));
        assertEquals("60", text(activity, R.id.txtTotalPointsValue)); // 10 + 20 + 30 for days 1, 3 and 7
        assertEquals("300", text(activity, R.id.savedMoneyValue)); // 10 days * 20 a day / 20 a box * 30 a box
        // At day 10 the latest step reached is day 7, hence the one-week title.
        assertEquals("One week", text(activity, R.id.txtTitle));

        RecyclerView truffles = activity.findViewById(R.id.recyclerView);
        // Seven rows are expected: milestones from "First day" at index 0 to "One year" at index
        // 5, then the nicotine percentage row last.
        waitFor("truffles", () -> truffles.getAdapter().getItemCount() == 7);
        assertEquals("First day", StoriesTest.title(StoriesTest.row(truffles, 0), R.id.txt_stats_title));
        assertEquals("One year", StoriesTest.title(StoriesTest.row(truffles, 5), R.id.txt_stats_title));
        assertEquals(activity.getString(R.string.nicotine_percentage),
                StoriesTest.title(StoriesTest.row(truffles, 6), R.id.txt_stats_title));
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
