/*
 * Runs VerifyActivity against the test server: a fresh signup, a resend that must change the code,
 * a wrong code refused with the server's message, and the right code confirming the account and
 * opening the CigaretteInfoActivity wizard; a second test checks the error toast when the server
 * is down.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.activity.VerifyActivity;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Verify e-mail, resend code. */
public class VerifyEmailTest extends AppTestBase {

    @Test
    public void resendMakesANewCodeAndTheRightCodeOpensTheWizard() {
        String email = "verify." + System.nanoTime() + "@example.com";
        // A signup with no token; its data builds the user stored for VerifyActivity.
        JsonObject data = post("/signup", null, "email", email, "password", "secret1", "displayName", "Sam")
                .getAsJsonObject("data");
        Settings.getInstance(RuntimeEnvironment.getApplication()).saveUser(DataHelper.createUserFromData(data, "secret1"));
        String first = server.verificationCode(email);

        VerifyActivity verify = start(VerifyActivity.class);
        click(verify, R.id.txtResendCode);
        waitFor("code sent", () -> verify.getString(R.string.code_sent).equals(ShadowToast.getTextOfLatestToast()));
        String code = server.verificationCode(email);
        // Resend must issue a new code, so the first one is now stale.
        assertNotEquals(first, code);

        // The code is typed into the field with id txtEmail.
        type(verify, R.id.txtEmail, first);
        click(verify, R.id.btn_send);
        waitFor("the server's message", () -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        // The stale code leaves the account unconfirmed (0).
        assertEquals(0, server.account(email).get("confirmed").getAsInt());

        type(verify, R.id.txtEmail, code);
        click(verify, R.id.btn_send);
        waitForStart(verify, CigaretteInfoActivity.class);
        assertEquals(1, server.account(email).get("confirmed").getAsInt());
    }

    @Test
    public void failedRequestShowsTheError() {
        signedInUser(10);
        VerifyActivity verify = start(VerifyActivity.class);
        type(verify, R.id.txtEmail, "1234");
        // Only the send runs while the server is down, so the activity starts normally.
        ClinicsMapTest.whileServerDown(() -> {
            click(verify, R.id.btn_send);
            waitFor("the error", () -> verify.getString(R.string.error_title).equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
