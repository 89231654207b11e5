/*
 * Drives StatisticsActivity under Robolectric against the test server: its three tabs, paging of
 * the national tab, opening a truffle's details from the international tab, and a guard against
 * asking for page 2 twice. loadPageTwoScrollingAgain is this class's paging helper; the other list
 * helpers come from StoriesTest.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.StatisticsActivity;
import com.solvonix.batalt.controller.activity.TruffleDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import io.karim.MaterialTabs;

/** Statistics. */
public class StatisticsTest extends AppTestBase {

    @Test
    public void threePagedTabsOpenDetails() {
        signedInUser(10);
        StatisticsActivity activity = start(StatisticsActivity.class);
        RecyclerView national = StoriesTest.tab(activity, 0);
        StoriesTest.loadPageTwo(national);
        // Row 5 is the first row of page 2, since a page holds 5 rows.
        assertEquals("National smokers: 9%", StoriesTest.title(StoriesTest.row(national, 5), R.id.txt_stats_title));

        MaterialTabs tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        RecyclerView international = StoriesTest.tab(activity, 2);
        // Waits for the international list to reach 2 rows before clicking row 1, its second.
        waitFor("international", () -> international.getAdapter().getItemCount() == 2);
        StoriesTest.row(international, 1).performClick();
        Intent details = waitForStart(activity, TruffleDetailsActivity.class);
        // The details screen gets the row's title, date and image URL as intent extras.
        assertEquals("International smokers: 18%", details.getStringExtra("storyTitle"));
        assertEquals("2024-07-01", details.getStringExtra("storyDetails"));
        assertEquals("http://api.example/images/stat6.png", details.getStringExtra("imageUrl"));
    }

    @Test
    @Config(qualifiers = "land")
    public void scrollingAgainBeforePageTwoArrivesAsksForItOnce() {
        signedInUser(10);
        StatisticsActivity activity = start(StatisticsActivity.class);
        RecyclerView national = StoriesTest.tab(activity, 0);
        loadPageTwoScrollingAgain(national);
        // Page 1's 5 rows plus page 2's; a duplicate page 2 reply would push the count past 6.
        assertEquals(6, national.getAdapter().getItemCount());
    }

    /**
     * Shows page 1's last row, and again once page 2 is asked for but before it arrives, as a user
     * scrolling at the bottom does; then waits for page 2 and for any second reply.
     */
    static void loadPageTwoScrollingAgain(RecyclerView list) {
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 5);
        StoriesTest.row(list, 4);
        // Idling 2 seconds of main-looper time lets the scroll handling run and the page 2 request
        // go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A one-pixel scroll fires another scroll event while page 2 is still on its way.
        list.scrollBy(0, -1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("page 2", () -> list.getAdapter().getItemCount() > 5);
        // A further second of wall-clock time gives a duplicate reply a chance to arrive before
        // the caller counts rows.
        long settled = System.currentTimeMillis() + 1000;
        waitFor("any second reply", () -> System.currentTimeMillis() > settled);
    }
}
