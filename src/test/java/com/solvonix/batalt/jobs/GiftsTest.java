package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.HealthyInfoActivity;
import com.solvonix.batalt.controller.activity.InfoDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 16: gifts. */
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
        assertEquals("http://api.example/images/gift6.png", details.getStringExtra("storyDetails"));
        assertEquals(activity.getString(R.string.gift_details), details.getStringExtra("storyTitle"));
    }
}
