/*
 * Drives WriteStoryActivity under Robolectric: opened from the stories menu, empty fields flagged,
 * a filled story stored on the server with its type and author, the thank-you dialog closing the
 * screen, and the up arrow asking before a typed story is dropped.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.StoriesActivity;
import com.solvonix.batalt.controller.activity.WriteStoryActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Write a story. */
public class WriteStoryTest extends AppTestBase {

    @Test
    public void storyReachesServerAndEmptyFieldsShowErrors() {
        BataltUser user = signedInUser(10);
        StoriesActivity stories = start(StoriesActivity.class);
        shadowOf(stories).clickMenuItem(R.id.action_add);
        // waitForStart returns the intent StoriesActivity sent, and start builds the write screen
        // from it.
        WriteStoryActivity activity = start(waitForStart(stories, WriteStoryActivity.class));
        click(activity, R.id.btn_send);
        EditText title = activity.findViewById(R.id.write_title);
        waitFor("field error", () -> title.getError() != null);
        // Both title and details carry an error after one empty send.
        assertNotNull(((EditText) activity.findViewById(R.id.write_details)).getError());

        String name = "My last cigarette " + System.nanoTime();
        type(activity, R.id.write_title, name);
        type(activity, R.id.write_details, "It was a year ago.");
        click(activity, R.id.btn_send);
        String thanks = activity.getString(R.string.will_be_reviewed);
        waitFor("thank-you dialog", () -> ShadowDialog.getLatestDialog() != null
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(thanks));
        // Taken as the first story the server recorded, which this test expects to be its own.
        JsonObject story = server.stories().get(0);
        assertEquals(name, story.get("storyTitle").getAsString());
        assertEquals("It was a year ago.", story.get("storyData").getAsString());
        // Stories written here are type 0.
        assertEquals(0, story.get("storyType").getAsInt());
        // The author is sent as the signed-in user's e-mail.
        assertEquals(user.getEmail(), story.get("user").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        // Closing the thank-you dialog finishes the write screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowAsksBeforeDiscardingTheStory() {
        signedInUser(10);
        WriteStoryActivity activity = start(WriteStoryActivity.class);
        type(activity, R.id.write_title, "My last cigarette");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up arrow is the toolbar's ImageButton child, so every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        WriteSuggestionTest.waitForDialogText(activity.getString(R.string.caution_continue));
        // The caution dialog keeps the screen open until the user answers.
        assertFalse(activity.isFinishing());
    }
}
