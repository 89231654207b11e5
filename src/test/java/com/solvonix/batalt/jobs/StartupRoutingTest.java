/*
 * Checks where LauncherActivity routes at start: to login with no stored user, to TodayActivity
 * for a stored user, to the CigaretteInfoActivity wizard when the server holds zero smoking data,
 * and back to login once the stored password is refused.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.LoginActivity;
import com.solvonix.batalt.controller.activity.LauncherActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start-up routing. */
public class StartupRoutingTest extends AppTestBase {

    @Test
    public void noStoredUserOpensLogin() {
        LauncherActivity launcher = start(LauncherActivity.class);
        waitForStart(launcher, LoginActivity.class);
    }

    @Test
    public void storedUserIsLoggedInAndRouted() {
        Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
        signedInUser(10);
        waitForStart(start(LauncherActivity.class), TodayActivity.class);

        // smoking data all zero on the server: the wizard, with the server's user saved
        BataltUser user = signedInUser(0);
        // Zeroes this user's smoking data on the server, so the launcher's login brings back
        // zeros.
        post("/user", user.getToken(), "cigarettesPerBox", "0", "pricePerBox", "0");
        waitForStart(start(LauncherActivity.class), CigaretteInfoActivity.class);
        // Read through the Settings taken before the launches, which shows the server's user was
        // saved.
        assertEquals(0, settings.getUser().getCigarettesPerBox());

        // a refused login (the stored password is no longer the account's)
        user.setPassword("changed1");
        // Saving the changed password makes the next launch log in with it.
        settings.saveUser(user);
        waitForStart(start(LauncherActivity.class), LoginActivity.class);
    }
}
