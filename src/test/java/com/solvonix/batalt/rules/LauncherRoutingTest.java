/*
 * Feeds LauncherActivity.onCompleted either a failure or a server reply and reads which activity
 * it starts next. The routes covered are errors, an unconfirmed account, and a confirmed user with
 * or without the smoking questions already asked. The launcher first reaches LoginActivity on its
 * own start, before any answer is fed in.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.LoginActivity;
import com.solvonix.batalt.controller.activity.LauncherActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.controller.activity.VerifyActivity;
import com.solvonix.batalt.controller.utils.Settings;

import org.junit.Test;

import java.io.IOException;

/** LauncherActivity.onCompleted: the next screen for each of the server's answers. */
public class LauncherRoutingTest extends AppTestBase {

    @Test
    public void answersPickTheNextScreen() {
        LauncherActivity launcher = start(LauncherActivity.class);
        waitForStart(launcher, LoginActivity.class);
        Settings settings = Settings.getInstance(launcher);

        // A network error and both refusal messages lead back to login. confirmed is 1 in these
        // answers, so only the status and message differ.
        assertEquals(LoginActivity.class.getName(), next(launcher, new IOException("timeout"), null));
        assertEquals(LoginActivity.class.getName(), next(launcher, null, answer(0, "user not found", 1)));
        assertEquals(LoginActivity.class.getName(), next(launcher, null, answer(0, "wrong password", 1)));

        // unconfirmed: the user is saved, then the e-mail check
        assertEquals(VerifyActivity.class.getName(), next(launcher, null, answer(1, "", 0)));
        // Besides choosing VerifyActivity, the unconfirmed route must have stored the reply's
        // user, read back here through Settings.
        assertEquals("sam@example.com", settings.getUser().getEmail());

        // all-zero smoking data: the wizard, unless its questions were already asked
        assertEquals(CigaretteInfoActivity.class.getName(), next(launcher, null, answer(1, "", 1)));
        // The two answers are identical, so this flag alone switches the route from the wizard to
        // TodayActivity.
        settings.setAskedCigaretteQuestions(true);
        assertEquals(TodayActivity.class.getName(), next(launcher, null, answer(1, "", 1)));
    }

    /**
     * Calls onCompleted and returns the class name of the activity it started, or null if none.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own start.
     */
    private static String next(LauncherActivity launcher, Exception e, JsonObject result) {
        launcher.onCompleted(e, result);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds a reply whose smoking numbers are all 0 and whose stoppingDate and dailyReminderTime
     * are JSON null; only status, message and confirmed vary. message sits between single quotes,
     * so it must not contain one.
     */
    private static JsonObject answer(int status, String message, int confirmed) {
        return JsonParser.parseString("{status:" + status + ",message:'" + message + "',data:{displayName:'Sam',"
                + "avatar:'',email:'sam@example.com',dailyCigarettes:0,pricePerBox:0,cigarettesPerBox:0,language:'en',"
                + "token:'t1',stoppingDate:null,dailyReminderTime:null,reminderFlag:1,confirmed:" + confirmed
                + ",nicotinePercentage:0,lungPercentage:0}}").getAsJsonObject();
    }
}
