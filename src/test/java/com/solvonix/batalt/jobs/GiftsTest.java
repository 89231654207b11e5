/*
 * Covers the gifts list (type 4). Paging to the sixth gift and tapping it must start
 * InfoDetailsActivity with that gift's image URL and the gift-details title. A request made while
 * the server is down must end in the no-internet toast. Destroying the screen while a load-more
 * waits must let the main looper run on without throwing.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.HealthyInfoActivity;
import com.solvonix.batalt.controller.activity.InfoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Gifts. */
public class GiftsTest extends AppTestBase {

    @Test
    public void pagedGiftsOpenTheirPhoto() {
        signedInUser(10);
        HealthyInfoActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class)
                .putExtra("type", 4));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StoriesTest.loadPageTwo(list);
        StoriesTest.row(list, 5).performClick();
        Intent details = waitForStart(activity, InfoDetailsActivity.class);
        // The sixth row, reached only after page two loads, carries the sixth gift's image.
        assertEquals("http://api.example/images/gift6.png", details.getStringExtra("storyDetails"));
        assertEquals(activity.getString(R.string.gift_details), details.getStringExtra("storyTitle"));
    }

    @Test
    public void failedRequestShowsTheError() {
        signedInUser(10);
        ClinicsMapTest.whileServerDown(() -> {
            // The activity starts inside whileServerDown so its first page request fails; the
            // toast is polled because the failure arrives asynchronously.
            HealthyInfoActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class)
                    .putExtra("type", 4));
            waitFor("the error", () -> activity.getString(R.string.message_no_internet).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void leavingWhileMoreGiftsWaitIsQuiet() {
        signedInUser(10);
        // buildActivity keeps the controller, so the test drives pause, stop and destroy itself.
        ActivityController<HealthyInfoActivity> screen = Robolectric.buildActivity(HealthyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class).putExtra("type", 4)).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // Page one holds five rows.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 5);
        // Bringing up row 4, the last of page one, sets off the load-more that the following lines
        // leave waiting.
        StoriesTest.row(list, 4);
        screen.pause().stop().destroy();
        // the load-more still waiting must not run after the screen is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
