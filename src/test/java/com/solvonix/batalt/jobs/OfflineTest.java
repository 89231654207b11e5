/*
 * Makes the device report a disconnected Wi-Fi network, then checks two screens: saving the
 * profile and sending a suggestion. Each must show the no-internet dialog and leave the server
 * unchanged. The network state is set once on the application's ConnectivityManager, so both
 * screens started afterwards see it.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.ProfileActivity;
import com.solvonix.batalt.controller.activity.WriteSuggestionActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Offline, the no-internet dialog instead of the request (profile save, suggestion send). */
public class OfflineTest extends AppTestBase {

    @Test
    public void offlineScreensShowTheDialogAndSendNothing() {
        BataltUser user = signedInUser(20);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network is still reported, but its state is DISCONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        ProfileActivity profile = start(ProfileActivity.class);
        type(profile, R.id.write_name, "Offline");
        shadowOf(profile).clickMenuItem(R.id.action_save);
        assertNoInternetDialog(profile);
        // The server still holds the original name Sam, so the edited profile was never sent.
        assertEquals("Sam", server.account(user.getEmail()).get("displayName").getAsString());

        // Counting suggestions before and after shows that none was added.
        int suggestions = server.suggestions().size();
        WriteSuggestionActivity suggestion = start(WriteSuggestionActivity.class);
        type(suggestion, R.id.write_title, "Title");
        type(suggestion, R.id.write_details, "Details");
        click(suggestion, R.id.btn_send);
        assertNoInternetDialog(suggestion);
        assertEquals(suggestions, server.suggestions().size());
    }

    private static void assertNoInternetDialog(Activity screen) {
        // The dialog's whole view tree is flattened to text; the assertion message prints that
        // text when the caution string is missing.
        String text = textOf(waitForDialog().getWindow().getDecorView());
        assertTrue(text, text.contains(screen.getString(R.string.caution_no_internet)));
    }
}
