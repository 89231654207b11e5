/*
 * Clicking the language option on the profile and saving must switch both the default locale and
 * the application's configuration to Arabic. The hub started afterwards must show its tip in
 * Arabic. The tip check accepts any of three Arabic texts, since the tip shown depends on the day.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.ProfileActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.ui.TipsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Language, applied by the profile's save (BataltApplication.updateResources). */
public class LanguageTest extends AppTestBase {

    @Test
    public void arabicFromProfileChangesLocaleAndLaterRequests() {
        signedInUser(20);
        ProfileActivity profile = start(ProfileActivity.class);
        // A single click on the language option is enough to select Arabic, as the assertions
        // after the save require.
        click(profile, R.id.write_language);
        shadowOf(profile).clickMenuItem(R.id.action_save);
        Intent hub = waitForStart(profile, TodayActivity.class);

        assertEquals("ar", Locale.getDefault().getLanguage());
        // Both the JVM default locale and the resources configuration are checked, since the save
        // must update each.
        assertEquals("ar", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the hub's tip now comes from /ar/tips
        start(hub);
        // The tip is polled because it arrives from the server after the hub starts.
        waitFor("the tip", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        String tip = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // (?s) lets the dot match line breaks, so the tip can sit anywhere in the dialog's text;
        // the text itself serves as the failure message.
        assertTrue(tip, tip.matches("(?s).*(اشرب الماء|امشِ|تنفس بعمق).*"));
    }
}
