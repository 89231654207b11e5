/*
 * Checks the user's own complaints list, shown by HealthyInfoActivity with type 5. It covers the
 * empty view when there are none and paging in fives as the list scrolls. It also checks that a
 * row opens WriteComplainActivity read-only. Complaints are posted straight to the server with the
 * user's token, and a new screen is then opened so the list loads them.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.HealthyInfoActivity;
import com.solvonix.batalt.controller.activity.WriteComplainActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** My complaints (MyComplainsFragment in HealthyInfoActivity type 5). */
public class MyComplaintsTest extends AppTestBase {

    /**
     * Each call starts a new activity, so the list is loaded from the server afresh every time.
     */
    private static HealthyInfoActivity open() {
        return start(new Intent(RuntimeEnvironment.getApplication(), HealthyInfoActivity.class)
                .putExtra("type", 5).putExtra("storyTitle", "My complaints"));
    }

    @Test
    public void complaintsArePagedAndOpenReadOnly() {
        BataltUser user = signedInUser(10);
        HealthyInfoActivity empty = open();
        // Before any complaint exists the empty view must become visible.
        waitFor("empty view", () -> empty.findViewById(R.id.empty_complains).getVisibility() == View.VISIBLE);

        for (int i = 1; i <= 6; i++) {
            post("/en/complains", user.getToken(), "complainType", "1", "complainTitle", "Complaint " + i,
                    "complainDetails", "Details " + i, "complainPosterFullName", "Sam",
                    "complainPosterID", "1234567890", "complainPosterMobileNumber", "050000000" + i);
        }
        HealthyInfoActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Six complaints arrive as a first page of five; the sixth only comes with the next page.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 5);
        // Scrolling well past the end asks for the next page; idling two seconds lets any delayed
        // work run.
        list.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("second page", () -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.empty_complains).getVisibility());

        View row = list.getChildAt(list.getChildCount() - 1);
        // The test expects position p to hold complaint 6 - p; a last visible row at position 5
        // would be Complaint 1.
        int shown = 6 - list.getChildAdapterPosition(row);
        row.performClick();
        Intent readOnly = shadowOf(activity).getNextStartedActivity();
        // Exactly one activity must be started by the single tap.
        assertNull("a second screen", shadowOf(activity).getNextStartedActivity());
        // The default is true, so a missing extra would fail this check just like an editable one.
        assertFalse(readOnly.getBooleanExtra("editable", true));
        WriteComplainActivity complaint = start(readOnly);
        EditText title = complaint.findViewById(R.id.write_title);
        assertEquals("Complaint " + shown, title.getText().toString());
        assertFalse(title.isEnabled());
        assertEquals("050000000" + shown, ((EditText) complaint.findViewById(R.id.write_mobile)).getText().toString());
        // The read-only form hides the send button.
        assertEquals(View.GONE, complaint.findViewById(R.id.btn_send).getVisibility());
    }
}
