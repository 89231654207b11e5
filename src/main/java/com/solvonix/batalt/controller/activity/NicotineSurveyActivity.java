/*
 * Runs a six-page nicotine dependence questionnaire in a wizard, then totals the stored answers,
 * uploads the total and opens the result screen. onCreate binds the toolbar and builds the wizard,
 * and the pages move through it with onNextClicked and onPreviousClicked. When the wizard ends,
 * onWizardFinished sums the answers from Settings, shows the progress dialog and posts the total.
 * onCompleted then maps the total to a dependence band, starts NicotineResultActivity and
 * finishes. onResume must have run before the wizard ends, because it sets settings and pDialog.
 */
package com.solvonix.batalt.controller.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.fragment.NicotineWizardSurvey;
import com.solvonix.batalt.controller.interfaces.OnPreviousNextListener;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.BataltUser;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import me.panavtec.wizard.Wizard;
import me.panavtec.wizard.WizardListener;
import me.panavtec.wizard.WizardPage;
import me.panavtec.wizard.WizardPageListener;

public class NicotineSurveyActivity extends AppCompatActivity implements OnPreviousNextListener,
        FutureCallback<JsonObject>, WizardPageListener, WizardListener, ConnectivityChangeListener {
    private Wizard wizard;
    private int count = 0;
    private ProgressDialog pDialog;
    /**
     * Sum of the six answers, computed in onWizardFinished and read again in onCompleted for the
     * band and the result extras.
     */
    private long percentage;
    private Settings settings;
    /**
     * Title and message for the result screen, filled by getResultFromPercent.
     */
    private String resource;
    private String details;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        if (savedInstanceState != null) { // Activity has been killed and recreated freshly, so clear last network state
            ConnectionBuddyCache.clearLastNetworkState(this);
        }

        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prepareWizard();
    }

    private void setLayout() {
        setContentView(R.layout.wizard_nicotine_survey);
    }

    private void prepareWizard() {
        // Six pages, numbered 1 to 6, as many as the keys nicotine_1 to nicotine_6 summed in
        // onWizardFinished; they are placed in the window's content root, and this activity
        // receives the page and finish events.
        wizard = new Wizard.Builder(this, new NicotineWizardSurvey(1),
                new NicotineWizardSurvey(2),
                new NicotineWizardSurvey(3),
                new NicotineWizardSurvey(4),
                new NicotineWizardSurvey(5),
                new NicotineWizardSurvey(6))
                .containerId(android.R.id.content)
                .enterAnimation(R.anim.card_slide_right_in)
                .exitAnimation(R.anim.card_slide_left_out)
                .popEnterAnimation(R.anim.card_slide_left_in)
                .popExitAnimation(R.anim.card_slide_right_out)
                .pageListener(this)
                .wizardListener(this)
                .build();

        wizard.init();
    }

    public Wizard getWizard() {
        return wizard;
    }

    /**
     * Called from onResume; onWizardFinished shows the dialog while the upload runs.
     */
    private void prepareLoadingDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.now_updating_user));
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        settings = Settings.getInstance(this);
        // The dialog is built on the first resume and kept, so a showing one is not lost. It cannot
        // be cancelled, so the user waits for onCompleted to dismiss it.
        if (pDialog == null)
            prepareLoadingDialog();
        BataltUser savedUser = Settings.getInstance(this).getUser();
        Log.i("BatalatSavedUser", "Info_onCreate: " + savedUser.toString());
        super.onResume();
    }

    @Override
    public void onNextClicked() {
        wizard.navigateNext();
    }

    @Override
    public void onPreviousClicked() {
        wizard.navigatePrevious();
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // Dismissed first, whether the request failed or not, because the user cannot cancel the
        // dialog.
        pDialog.dismiss();
        if (e != null) {
            Log.i("updateException", "onCompleted: " + e.getMessage());
        } else {
            // The status is only logged; the result screen opens whatever its value and even after
            // an error, using the locally computed total.
            int status = result.get("status").getAsInt();
            Log.i("status", "onCompleted: " + status);
            Log.i("NicotineActivity", "onCompleted: " + result.toString());
        }
        resource = "";
        details = "";
        getResultFromPercent(percentage);

        // The result screen gets the total as the long extra percent and the band strings as title
        // and message; finish removes this activity, so back does not return to the survey.
        startActivity(new Intent(NicotineSurveyActivity.this, NicotineResultActivity.class)
                .putExtra("percent", percentage).putExtra("title", resource).putExtra("message", details));
        finish();
    }

    private void getResultFromPercent(long percentage) {
        // Bands: 0 to 2 very low, 3 to 4 low, 5 medium, 6 to 7 high, 8 and above very high. For
        // example, a total of 6 reaches the fourth branch and gets the high texts. The very low
        // band reuses the low details text, and the very high band reuses the high details text.
        if (percentage <= 2) {
            resource = getString(R.string.very_low_dependence);
            details = getString(R.string.low_dependence_details);
        } else if (percentage > 2 && percentage <= 4) {
            resource = getString(R.string.low_dependence);
            details = getString(R.string.low_dependence_details);
        } else if (percentage == 5) {
            resource = getString(R.string.medium_dependence);
            details = getString(R.string.medium_dependence_details);
        } else if (percentage > 5 && percentage <= 7) {
            resource = getString(R.string.high_dependence);
            details = getString(R.string.high_dependence_details);
        } else {
            resource = getString(R.string.very_high_dependence);
            details = getString(R.string.high_dependence_details);
        }
    }

    @Override
    public void onWizardFinished() {
        // The flag is the shared DataHelper field written by onConnectionChange; when it is false,
        // nothing is summed or sent and the user stays on this screen after the warning.
        if (DataHelper.internetConnected) {
            pDialog.show();

            // Reset so that a repeated finish does not add onto an earlier total.
            percentage = 0;
            // Adds the six stored answers under keys nicotine_1 to nicotine_6; for example,
            // answers 1, 0, 2, 1, 0, 3 give 7.
            for (int i = 1; i < 7; i++) {
                percentage = percentage + settings.getNicotineAnswer("nicotine_" + i);
            }

            APIFacade.addNicotinePercent(this, percentage, this);
        } else {
            UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet),
                    getString(R.string.message_no_internet), null, null);
        }

    }

    @Override
    public void onPageChanged(int currentPageIndex, WizardPage currentPage) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so connectivity events update the shared flag only
        // while the activity is started.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        if (event.getState() == ConnectivityState.CONNECTED) {
            DataHelper.internetConnected = true;
        } else {
            DataHelper.internetConnected = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after the default handling closes the activity, so back leaves the
        // survey.
        finish();
    }
}
