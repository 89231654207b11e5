/*
 * Signs up a fresh account, reaches the forgot-password screen from login, and checks three
 * outcomes of send. Empty or malformed input gets a field error, and an unknown address gets the
 * not-found dialog. The known address gets the sent dialog, after which the server's stored
 * password no longer equals the original. A second case sends while the server is down and expects
 * the error dialog. waitForDialogText polls until the latest dialog is showing and contains the
 * wanted text.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.LoginActivity;
import com.solvonix.batalt.controller.activity.ForgotPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password. */
public class ForgotPasswordTest extends AppTestBase {

    @Test
    public void knownEmailGetsTheMailUnknownOrBadOnesDoNot() {
        String email = "forgot." + System.nanoTime() + "@example.com";
        post("/signup", null, "email", email, "password", "secret1", "displayName", "Sam");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.txtForgotPassword);
        ForgotPasswordActivity forgot = start(waitForStart(login, ForgotPasswordActivity.class));
        EditText field = forgot.findViewById(R.id.txtEmail);

        for (String bad : new String[]{"", "not an e-mail"}) {
            // Clearing the error first means the assertion sees an error set by this click, not
            // one left by the previous attempt.
            field.setError(null);
            type(forgot, R.id.txtEmail, bad);
            click(forgot, R.id.btn_send);
            assertNotNull(bad, field.getError());
        }

        // nanoTime makes an address that no run has signed up.
        type(forgot, R.id.txtEmail, "nobody." + System.nanoTime() + "@example.com");
        click(forgot, R.id.btn_send);
        waitForDialogText(forgot.getString(R.string.email_not_found));

        type(forgot, R.id.txtEmail, email);
        click(forgot, R.id.btn_send);
        waitForDialogText(forgot.getString(R.string.email_sent_title));
        // The reset is judged by the stored password having changed away from "secret1".
        assertNotEquals("secret1", server.account(email).get("password").getAsString());
    }

    @Test
    public void failedRequestShowsTheError() {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.txtEmail, "sam@example.com");
        ClinicsMapTest.whileServerDown(() -> {
            click(forgot, R.id.btn_send);
            waitForDialogText(forgot.getString(R.string.error_title));
        });
    }

    private static void waitForDialogText(String text) {
        // The null and isShowing checks keep an absent or dismissed dialog from matching.
        waitFor(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }
}
