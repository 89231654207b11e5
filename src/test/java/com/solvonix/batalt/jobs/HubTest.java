/*
 * Drives TodayActivity, the hub, through its daily cigarette question, its tip dialog and its
 * section buttons. The question is first answered with the static internetConnected flag false,
 * which must show the no-internet dialog. It is then answered again online, after which the count
 * is kept in Settings and recorded once on the server for today. A third start must not ask again
 * and must show the name, the total and the day's tip. Every section button must start its
 * activity with the expected extras, and the table must cover every button in the layout. answer
 * fills and confirms the showing question.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.*;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;
import com.solvonix.batalt.ui.TipsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.stream.IntStream;

/** The hub. */
public class HubTest extends AppTestBase {

    @Test
    public void hubAsksOnceADayShowsATipAndOpensEverySection() {
        BataltUser user = signedInUser(10);
        TodayActivity offline = start(TodayActivity.class);
        // The flag is static, so it is set back to true right after the offline case; left false,
        // it would affect every later start.
        DataHelper.internetConnected = false;
        answer("3");
        waitFor("no-internet dialog", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(offline.getString(R.string.message_no_internet)));
        DataHelper.internetConnected = true;

        TodayActivity first = start(TodayActivity.class);
        answer("3");
        waitFor("today's total", () -> ((TextView) first.findViewById(R.id.txtTodayCigarettes)).getText()
                .toString().equals(first.getString(R.string.today_total, 3)));
        assertEquals(3, Settings.getInstance(first).getTotalCigarettesToday());
        // Filters by this user's email, today's ISO date and a count of 3, and expects exactly one
        // record, so a double send or a send from the offline attempt fails here.
        assertEquals(1, server.todayCigarettes().stream().filter(d -> d.get("user").getAsString().equals(user.getEmail()))
                .filter(d -> d.get("dayDate").getAsString().equals(LocalDate.now().toString())
                        && d.get("smokedCigarettes").getAsInt() == 3).count());

        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        TodayActivity hub = start(TodayActivity.class);
        // The latest alert dialog is still the one from the second start, which shows the third
        // start asked no new question.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Sam", ((TextView) hub.findViewById(R.id.txtName)).getText().toString());
        assertEquals(hub.getString(R.string.today_total, 3), ((TextView) hub.findViewById(R.id.txtTodayCigarettes)).getText().toString());
        // The tip is picked by day of year modulo 3: day 45 gives 0, "Drink water", and day 46
        // gives 1, "Walk".
        String tip = new String[]{"Drink water", "Walk", "Breathe deeply"}[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 3];
        waitFor("a tip", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tip));

        // Each row holds a button id, the activity it must start and the expected extra. An
        // Integer is the "type" extra, a String is the "storyDetails" extra, and null means no
        // extras are checked.
        Object[][] sections = {{R.id.btnDashboard, DashboardActivity.class, null},
                {R.id.btnAchievements, AchievementsActivity.class, null}, {R.id.btnStories, StoriesActivity.class, null},
                {R.id.btnStatistics, StatisticsActivity.class, null}, {R.id.btnHealthyInfo, HealthyInfoActivity.class, 0},
                {R.id.btnNews, HealthyInfoActivity.class, 1}, {R.id.btnCollaborations, HealthyInfoActivity.class, 3},
                {R.id.btnGifts, HealthyInfoActivity.class, 4}, {R.id.btnMyComplains, HealthyInfoActivity.class, 5},
                {R.id.btnClinics, ClinicsMapActivity.class, null},
                {R.id.btnCommitteeMission, CommitteeActivity.class, Constants.COMMITTEE_MISSION},
                {R.id.btnCommitteeRules, CommitteeActivity.class, Constants.COMMITTEE_RULES},
                {R.id.btnAboutCommittee, CommitteeActivity.class, Constants.ABOUT_COMMITTEE},
                {R.id.btnAskDoctor, AskDoctorActivity.class, null}, {R.id.btnLungSurvey, LungSurveyActivity.class, null},
                {R.id.btnNicotineSurvey, NicotineSurveyActivity.class, null},
                {R.id.btnWriteComplain, WriteComplainActivity.class, null},
                {R.id.btnWriteSuggestion, WriteSuggestionActivity.class, null}, {R.id.btnProfile, ProfileActivity.class, null}};
        ViewGroup buttons = hub.findViewById(R.id.sections);
        // Only Button children are counted, so a new button in the layout without a row here fails
        // the count.
        assertEquals(sections.length, IntStream.range(0, buttons.getChildCount())
                .filter(i -> buttons.getChildAt(i) instanceof Button).count());
        for (Object[] section : sections) {
            Button button = hub.findViewById((Integer) section[0]);
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each click is matched with
            // its own start.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) section[1]).getName(), next.getComponent().getClassName());
            if (section[2] != null) {
                assertEquals(button.getText().toString(), next.getStringExtra("storyTitle"));
                // For example, btnNews must start HealthyInfoActivity with type 1; the -1 default
                // makes a missing type fail.
                assertEquals(section[2], section[2] instanceof Integer ? next.getIntExtra("type", -1) : next.getStringExtra("storyDetails"));
            }
        }
        // The hub is finishing once all the section buttons have been pressed.
        assertTrue(hub.isFinishing());
    }

    /** Types the count into the showing daily question and presses OK. */
    private static void answer(String count) {
        // The question must already be showing; the caller starts the hub just before.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        ((EditText) ((ViewGroup) question.findViewById(android.R.id.custom)).getChildAt(0)).setText(count);
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by OK, so callers can wait on its effects right away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
