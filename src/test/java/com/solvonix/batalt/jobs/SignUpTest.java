/*
 * Signs up through LoginActivity. A missing name gives a field error, and a full form creates an
 * unconfirmed account and opens verification. Signing up the same email again shows the server's
 * refusal.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.LoginActivity;
import com.solvonix.batalt.controller.activity.VerifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign up. */
public class SignUpTest extends AppTestBase {

    @Test
    public void signUpCreatesTheAccountAndAsksForTheCode() {
        String email = "signup." + System.nanoTime() + "@example.com";
        // With an empty name the form must flag the name field.
        LoginActivity login = signUp(email, "");
        assertNotNull(((EditText) login.findViewById(R.id.write_name)).getError());

        type(login, R.id.write_name, "Sam");
        click(login, R.id.btnSignUp);
        // Fixing the name and pressing sign up again creates the account with the typed fields and
        // confirmed set to 0.
        waitForStart(login, VerifyActivity.class);
        JsonObject account = server.account(email);
        assertEquals("Sam", account.get("displayName").getAsString());
        assertEquals("secret1", account.get("password").getAsString());
        assertEquals(0, account.get("confirmed").getAsInt());

        signUp(email, "Sam");
        // The second sign-up with the same email must show the server's refusal as a toast.
        waitFor("the server's message", () -> "Already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LoginActivity signUp(String email, String name) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.txtEmail, email);
        type(login, R.id.txtPassword, "secret1");
        type(login, R.id.write_name, name);
        click(login, R.id.btnSignUp);
        return login;
    }
}
