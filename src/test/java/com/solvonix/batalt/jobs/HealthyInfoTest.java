/*
 * Opens the healthy-information list (type 0), pages to its sixth item and follows it into
 * InfoDetailsActivity, where the server image must replace the placeholder before sharing. Sharing
 * writes the image to images/sharable.jpg in the cache directory. It then starts a chooser around
 * an ACTION_SEND carrying the item's text and a FileProvider URI. When that path is a directory,
 * share shows an error toast and starts nothing. Going offline then reveals the list's error
 * container. A second case recreates the screen and expects one child in the fragment container.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.HealthyInfoActivity;
import com.solvonix.batalt.controller.activity.InfoDetailsActivity;
import com.solvonix.batalt.controller.utils.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Healthy information. */
public class HealthyInfoTest extends AppTestBase {

    @Test
    public void pagedInfoOpensDetailsWhoseShareSendsTheImage() {
        signedInUser(10);
        HealthyInfoActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class)
                .putExtra("type", 0));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StoriesTest.loadPageTwo(list);
        assertEquals("Lung cancer risk halves", StoriesTest.title(StoriesTest.row(list, 5), R.id.info_text));
        StoriesTest.row(list, 5).performClick();
        Intent intent = waitForStart(activity, InfoDetailsActivity.class);
        assertEquals("http://api.example/images/info6.png", intent.getStringExtra("storyDetails"));

        InfoDetailsActivity details = start(intent);
        ImageView image = details.findViewById(R.id.imgDetails);
        // the server's images are 96 pixels wide, the placeholder 48; Picasso hands results over in 200 ms batches
        waitFor("image", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 96;
        });
        click(details, R.id.btnShare);
        // The share starts a chooser, and the actual send intent travels in its EXTRA_INTENT.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Lung cancer risk halves", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://com.solvonix.batalt.fileprovider/images/sharable.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A decoded width of 96 shows that the full server image was written to the cache, not the
        // placeholder.
        assertEquals(96, BitmapFactory.decodeFile(new File(details.getCacheDir(), "images/sharable.jpg").getPath()).getWidth());
        // a cache image that cannot be written: the error, and nothing shared
        File cached = new File(details.getCacheDir(), "images/sharable.jpg");
        // Replacing the file with a directory of the same name makes the next write fail; the &&
        // requires both steps to succeed.
        assertTrue(cached.delete() && cached.mkdir());
        click(details, R.id.btnShare);
        assertEquals(details.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
        // Null means no chooser was started after the failed write.
        assertNull(shadowOf(details).getNextStartedActivity());

        StoriesTest.goOffline();
        // Going offline must clear the static connectivity flag that the list screen reacts to.
        assertFalse(DataHelper.internetConnected);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtErrorContainer).getVisibility());
    }

    @Test
    public void recreatedScreenShowsOneList() {
        signedInUser(10);
        ActivityController<HealthyInfoActivity> controller = Robolectric.buildActivity(HealthyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class).putExtra("type", 0)).setup();
        // recreate destroys and rebuilds the activity; a fragment added again on top of the
        // restored one would leave two children.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment)).getChildCount());
    }
}
