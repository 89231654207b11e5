/*
 * Checks the news list in HealthyInfoActivity with type 1. It pages through all seven items using
 * StoriesTest's helpers and filters them by area through the spinner. It then opens a row's
 * details screen, checking that the title, text and image address pass through as extras.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.HealthyInfoActivity;
import com.solvonix.batalt.controller.activity.TruffleDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** News. */
public class NewsTest extends AppTestBase {

    @Test
    public void pagedNewsFilteredByAreaOpenDetails() {
        signedInUser(10);
        HealthyInfoActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class)
                .putExtra("type", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StoriesTest.loadPageTwo(list);
        // Both pages together hold seven items, and the last row must be the seventh.
        waitFor("all 7 news", () -> list.getAdapter().getItemCount() == 7);
        assertEquals("News 7: Local smoke-free day", StoriesTest.title(StoriesTest.row(list, 6), R.id.info_text));

        MaterialSpinner spinner = activity.findViewById(R.id.spinner_news);
        // The areas come from the server, so the spinner must list all four before it is opened.
        waitFor("areas", () -> spinner.getItems().size() == 4);
        spinner.performClick();
        ListView areas = spinner.getListView();
        int gulf = 0;
        while (!areas.getAdapter().getItem(gulf).toString().equals("Gulf")) gulf++;
        areas.performItemClick(areas, gulf, gulf);
        // Choosing Gulf replaces the list with the two Gulf items.
        waitFor("Gulf news", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("News 2: Gulf smoke-free day", StoriesTest.title(StoriesTest.row(list, 0), R.id.info_text));
        // The second Gulf row is news 5, and its fields must reach the details screen unchanged.
        StoriesTest.row(list, 1).performClick();
        Intent details = waitForStart(activity, TruffleDetailsActivity.class);
        assertEquals("News 5: Gulf smoke-free day", details.getStringExtra("storyTitle"));
        assertEquals("Campaigns against smoking continue in the Gulf area.", details.getStringExtra("storyDetails"));
        assertEquals("http://api.example/images/news5.png", details.getStringExtra("imageUrl"));
    }
}
