/*
 * Signs in one account at each stage of its set-up and checks where login routes and what it
 * saves. An unconfirmed account goes to verification, and a confirmed one without daily cigarettes
 * goes to the cigarette questions. A complete account goes to TodayActivity. Each sign-in starts a
 * new LoginActivity.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.LoginActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.controller.activity.VerifyActivity;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in. */
public class SignInTest extends AppTestBase {

    @Test
    public void signInSavesTheServersUserAndRoutes() {
        Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
        // nanoTime makes the email unique, so the sign-up is not refused as already registered.
        String email = "signin." + System.nanoTime() + "@example.com";
        post("/signup", null, "email", email, "password", "secret1", "displayName", "Sam");

        signIn(email, "wrong12");
        // A wrong password must show the server's message as a toast.
        waitFor("the server's message", () -> "user not found".equals(ShadowToast.getTextOfLatestToast()));

        waitForStart(signIn(email, "secret1"), VerifyActivity.class);
        BataltUser saved = settings.getUser();
        // The saved user is the server's, token included, plus the password typed at sign-in.
        assertEquals(server.account(email).get("token").getAsString(), saved.getToken());
        assertEquals("secret1", saved.getPassword());
        // Not yet confirmed, so login must stop at verification.
        assertEquals(0, saved.getConfirmed());

        post("/verifyemail", null, "code", server.verificationCode(email));
        waitForStart(signIn(email, "secret1"), CigaretteInfoActivity.class);
        assertEquals(1, settings.getUser().getConfirmed());

        // Setting daily cigarettes on the server is enough for the next sign-in to skip the
        // questions and bring the count into Settings.
        post("/user", saved.getToken(), "dailyCigarettes", "8");
        waitForStart(signIn(email, "secret1"), TodayActivity.class);
        assertEquals(8, settings.getUser().getDailyCigarettes());
    }

    private static LoginActivity signIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.txtEmail, email);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnSignIn);
        return login;
    }
}
