/*
 * Builds the hub screen: fonts and, on creation, the once-a-day cigarette question and a tip, then
 * reads the name and today's total from Settings again on every resume. A daily answer goes to the
 * server first and is stored in Settings and shown only after a successful reply. Connectivity
 * comes from a ConnectionBuddy listener, active between onStart and onStop, that writes the shared
 * DataHelper.internetConnected flag that the send step checks. Section buttons either open their
 * own screen or reuse HealthyInfoActivity and CommitteeActivity, passing the button's text as the
 * title.
 */
package com.solvonix.batalt.controller.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.Tip;
import com.solvonix.batalt.ui.TipsDialog;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The hub: the user's name and today's cigarettes, the once-a-day question, a tip, and one button
 * per section (android:onClick="openSection" in the layout).
 */
public class TodayActivity extends AppCompatActivity implements ConnectivityChangeListener {

    private Settings settings;
    private TextView txtName;
    private TextView txtToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        // Only when the activity is recreated is ConnectionBuddy's stored last state cleared, so
        // the state reported after the next onStart is not compared with the one kept from the
        // previous instance.
        if (savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);

        settings = Settings.getInstance(this);
        txtName = (TextView) findViewById(R.id.txtName);
        txtToday = (TextView) findViewById(R.id.txtTodayCigarettes);
        ViewGroup sections = (ViewGroup) findViewById(R.id.sections);
        // Only the direct children of the sections group get the normal font; views nested inside
        // them are not visited.
        for (int i = 0; i < sections.getChildCount(); i++) {
            UIHelper.setArabicNormalFont(this, sections.getChildAt(i));
        }
        UIHelper.setArabicBoldFont(this, new View[]{txtName, txtToday});

        // The answered flag is set only by updateAnsweredTodayCigarrete after the server accepts
        // an answer, so a cancelled dialog or a failed send means the total is reset and the
        // question asked again at the next creation.
        if (!settings.isAddedCigarettesToday()) {
            // A new day: the total starts again before the question.
            settings.setTodayCigarettes(0);
            askTodayCigarettes();
        }
        // The tip is requested on every creation, whether or not the question was asked.
        showTip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, not just after onCreate, so the name and total
        // always come fresh from Settings.
        updateViews();
    }

    private void updateViews() {
        txtName.setText(settings.getUser().getDisplayName());
        // today_total is a format string that takes the total as its argument.
        txtToday.setText(getString(R.string.today_total, settings.getTotalCigarettesToday()));
    }

    private void askTodayCigarettes() {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A number-only field of at most three digits keeps the answer within 0 to 999, so
        // parseInt below cannot overflow.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        new AlertDialog.Builder(this)
                .setTitle(R.string.today_question)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    // An empty or blank answer counts as 0; " 12 " is trimmed and sends 12.
                    sendTodayCigarettes(text.isEmpty() ? 0 : Integer.parseInt(text));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void sendTodayCigarettes(final int cigarettes) {
        // Returning here stores nothing, so the day stays unanswered and the question returns at
        // the next creation.
        if (!DataHelper.internetConnected) {
            UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet),
                    getString(R.string.message_no_internet), null, null);
            return;
        }
        APIFacade.updateTodayCigarettes(this, cigarettes, (e, result) -> {
            // Settings change only when there is no error and the status equals STATUS_OK: the
            // count is added to today's total, the day is marked answered, then the views are
            // refreshed. Any other outcome shows the error toast and changes nothing.
            if (e == null && result.get("status").getAsInt() == Constants.STATUS_OK) {
                settings.addTodayCigars(cigarettes);
                settings.updateAnsweredTodayCigarrete();
                updateViews();
            } else {
                Toast.makeText(this, getString(R.string.error_title), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Shows one of the server's tips, a different one each day. */
    private void showTip() {
        APIFacade.getTips(this, settings.getUser(), (e, result) -> {
            // A failed request, a non-OK status or an activity that is already finishing shows
            // nothing; the isFinishing check keeps the dialog off a closing screen.
            if (e != null || isFinishing() || result.get("status").getAsInt() != Constants.STATUS_OK) {
                return;
            }
            Tip[] tips = new Gson().fromJson(result.get("data"), Tip[].class);
            if (tips.length > 0) {
                // Sorting by Tip's natural order gives a fixed order whatever order the server
                // sends. With 7 tips on day 45 of the year, 45 % 7 = 3 picks the fourth tip, and
                // day 46 picks the fifth.
                Arrays.sort(tips);
                Tip tip = tips[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % tips.length];
                new TipsDialog(this, tip.getTipTitle(), tip.getTipDetails(), tip.getTipPhoto()).show();
            }
        });
    }

    /** Click listener of every section button. */
    public void openSection(View v) {
        // The cast requires every section view to be a TextView, such as a Button; its text
        // becomes the title of the info and committee pages.
        String title = ((TextView) v).getText().toString();
        Intent intent;
        int id = v.getId();
        // Ids are matched in turn; any id not listed falls through to the last branch.
        if (id == R.id.btnDashboard) {
            intent = new Intent(this, DashboardActivity.class);
        } else if (id == R.id.btnAchievements) {
            intent = new Intent(this, AchievementsActivity.class);
        } else if (id == R.id.btnStories) {
            intent = new Intent(this, StoriesActivity.class);
        } else if (id == R.id.btnStatistics) {
            intent = new Intent(this, StatisticsActivity.class);
        } else if (id == R.id.btnHealthyInfo) {
            // The info pages share HealthyInfoActivity and are told apart only by the number in
            // the "type" extra.
            intent = info(0, title);
        } else if (id == R.id.btnNews) {
            intent = info(1, title);
        } else if (id == R.id.btnCollaborations) {
            intent = info(3, title);
        } else if (id == R.id.btnGifts) {
            intent = info(4, title);
        } else if (id == R.id.btnMyComplains) {
            intent = info(5, title);
        } else if (id == R.id.btnClinics) {
            intent = new Intent(this, ClinicsMapActivity.class);
        } else if (id == R.id.btnCommitteeMission) {
            // The committee pages share CommitteeActivity; the page constant travels in the
            // "storyDetails" extra.
            intent = committee(Constants.COMMITTEE_MISSION, title);
        } else if (id == R.id.btnCommitteeRules) {
            intent = committee(Constants.COMMITTEE_RULES, title);
        } else if (id == R.id.btnAboutCommittee) {
            intent = committee(Constants.ABOUT_COMMITTEE, title);
        } else if (id == R.id.btnAskDoctor) {
            intent = new Intent(this, AskDoctorActivity.class);
        } else if (id == R.id.btnLungSurvey) {
            intent = new Intent(this, LungSurveyActivity.class);
        } else if (id == R.id.btnNicotineSurvey) {
            intent = new Intent(this, NicotineSurveyActivity.class);
        } else if (id == R.id.btnWriteComplain) {
            intent = new Intent(this, WriteComplainActivity.class);
        } else if (id == R.id.btnWriteSuggestion) {
            intent = new Intent(this, WriteSuggestionActivity.class);
        } else {
            // ProfileActivity opens a new hub when it closes.
            intent = new Intent(this, ProfileActivity.class);
            // finish only takes effect after this method returns, so startActivity below still
            // runs from this activity.
            finish();
        }
        startActivity(intent);
    }

    private Intent info(int type, String title) {
        // The "storyTitle" key carries the button text for both shared screens.
        return new Intent(this, HealthyInfoActivity.class).putExtra("type", type)
                .putExtra("storyTitle", title);
    }

    private Intent committee(String page, String title) {
        return new Intent(this, CommitteeActivity.class).putExtra("storyTitle", title)
                .putExtra("storyDetails", page);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and removal in onStop must stay paired; the flag is updated only while
        // the screen is started.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Any state other than CONNECTED counts as offline for every reader of this static flag.
        DataHelper.internetConnected = event.getState() == ConnectivityState.CONNECTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }
}
