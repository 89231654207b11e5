/*
 * Checks that each committee page loads in CommitteeActivity's WebView from a URL built from the
 * stored user's language and the page constant. The user's token must be sent as the only
 * additional header. The user is saved with Arabic before the loop and saved back with English at
 * the end.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.CommitteeActivity;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

/** Committee pages. */
public class CommitteePagesTest extends AppTestBase {

    @Test
    public void pageForUsersLanguageIsLoadedWithToken() {
        BataltUser user = signedInUser(10);
        user.setLanguage("ar");
        Settings.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        // Each page constant is appended directly after the language code in the expected URL, so
        // all three pages share one pattern.
        String[] pages = {Constants.COMMITTEE_MISSION, Constants.COMMITTEE_RULES, Constants.ABOUT_COMMITTEE};
        for (String page : pages) {
            // A fresh activity per page, because the WebView loads its URL once when the screen
            // starts.
            CommitteeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), CommitteeActivity.class)
                    .putExtra("storyTitle", "Committee").putExtra("storyDetails", page));
            ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
            assertEquals("https://api.example/api/v1/ar" + page, web.getLastLoadedUrl());
            // singletonMap equality means the token is the only extra header sent.
            assertEquals(Collections.singletonMap("token", user.getToken()), web.getLastAdditionalHttpHeaders());
        }
        // The next test's application starts with the language stored here, before Settings is reset.
        user.setLanguage("en");
        Settings.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }
}
