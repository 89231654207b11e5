/*
 * Runs a six-page survey wizard and, once it finishes, sends the sum of two lung percentages
 * stored in Settings to the server. It then opens LungResultActivity with that value, whatever the
 * server answered. The activity is its own listener throughout: next and previous requests
 * arriving through OnPreviousNextListener go to the wizard, the wizard reports completion to
 * onWizardFinished, and the API call reports to onCompleted. A static connectivity flag in
 * DataHelper decides whether the upload is attempted. ConnectionBuddy events keep that flag
 * current between onStart and onStop.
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
import com.solvonix.batalt.controller.fragment.WizardSurvey;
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

/**
 * Handle survey Wizard
 * Send the computed lung percentage to server and show the result
 */


public class LungSurveyActivity extends AppCompatActivity implements OnPreviousNextListener
        , FutureCallback<JsonObject>, WizardPageListener, WizardListener,
        ConnectivityChangeListener {

    private int count = 0;
    private Wizard wizard;
    private ProgressDialog pDialog;
    private Settings settings;
    /**
     * Total sent to the server and later passed to the result screen; it is set in
     * onWizardFinished before the API call, so onCompleted reads the same value.
     */
    private long percentage;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        if (savedInstanceState != null) {
            // The app was killed and relaunched by the OS.
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        // Binding comes after setLayout so the required toolbar view exists in the inflated
        // layout.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prepareWizard();
    }

    private void setLayout() {
        setContentView(R.layout.wizard_lung_survey);
    }

    private void prepareWizard() {
        // Pages are WizardSurvey fragments numbered 1 to 6, placed in the window's content
        // container. Forward moves slide in from the right, and back moves use the pop animations
        // in the reverse direction.
        wizard = new Wizard.Builder(this, new WizardSurvey(1), new WizardSurvey(2), new WizardSurvey(3)
                , new WizardSurvey(4), new WizardSurvey(5), new WizardSurvey(6))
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
     * Spinner dialog shown during the upload; it cannot be cancelled, so only the dismiss in
     * onCompleted removes it.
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
        // settings and pDialog are set on resume, not in onCreate; pDialog only on the first one, so
        // a showing dialog is kept. onWizardFinished and onCompleted rely on both existing.
        settings = Settings.getInstance(this);
        if (pDialog == null)
            prepareLoadingDialog();
        BataltUser loginedUser = Settings.getInstance(this).getUser();
        Log.i("BatalatSavedUser", "Info_onCreate: " + loginedUser.toString());
        super.onResume();
    }


    @Override
    public void onNextClicked() {
        // Both navigation callbacks only forward to the wizard, which applies the configured
        // animations.
        wizard.navigateNext();
    }

    @Override
    public void onPreviousClicked() {
        wizard.navigatePrevious();
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // The dialog is dismissed first, and the result screen opens on both success and failure,
        // so a failed upload still shows the locally computed percentage.
        pDialog.dismiss();
        if (e != null) {
            Log.i("updateException", "onCompleted: " + e.getMessage());
        } else {
            // On success only the status field is read and logged; its value does not change what
            // happens next.
            int status = result.get("status").getAsInt();
            Log.i("status", "onCompleted: " + status);
            Log.i("LungActivity", "onCompleted: " + result.toString());
        }
        int resource = getResourceFromPercent(percentage);
        // The extra keys percent and resource must match the ones LungResultActivity reads; finish
        // removes the survey so back does not return to it.
        startActivity(new Intent(this, LungResultActivity.class)
                .putExtra("percent", percentage)
                .putExtra("resource", resource));
        finish();
    }

    /**
     * Same bands as the lookup in LungResultActivity, e.g. 35 gives lung4 and 95 gives lung10, so
     * the image sent matches what that screen would choose for the same value.
     */
    private int getResourceFromPercent(long percentage) {
        int resource;
        if (percentage == 0) {
            resource = R.drawable.lung0;
        } else if (percentage > 0 && percentage <= 10) {
            resource = R.drawable.lung1;
        } else if (percentage > 10 && percentage <= 20) {
            resource = R.drawable.lung2;
        } else if (percentage > 20 && percentage <= 30) {
            resource = R.drawable.lung3;
        } else if (percentage > 30 && percentage <= 45) {
            resource = R.drawable.lung4;
        } else if (percentage > 45 && percentage <= 50) {
            resource = R.drawable.lung5;
        } else if (percentage > 50 && percentage <= 60) {
            resource = R.drawable.lung6;
        } else if (percentage > 60 && percentage <= 70) {
            resource = R.drawable.lung7;
        } else if (percentage > 70 && percentage <= 80) {
            resource = R.drawable.lung8;
        } else if (percentage > 80 && percentage <= 90) {
            resource = R.drawable.lung9;
        } else {
            resource = R.drawable.lung10;
        }
        return resource;
    }

    @Override
    public void onWizardFinished() {
        // The flag holds whatever the last connectivity event set. With no internet, only a
        // warning dialog appears and no percentage is computed or sent.
        if (DataHelper.internetConnected) {
            pDialog.show();
            // Example: stored values of 20 and 15 give 35, which is sent to the server and shown
            // as 35 %.
            percentage = settings.getCigaretteNumLungPercent() + settings.getSmokingPeriodLungPercent();
            APIFacade.addLungPercent(this, percentage, this);
        } else {
            UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet)
                    , getString(R.string.message_no_internet), null, null);
        }
    }

    @Override
    public void onPageChanged(int currentPageIndex, WizardPage page) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This registration pairs with the unregister in onStop, so the flag is only updated while
        // the activity is visible.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Any state other than CONNECTED clears the flag.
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
}
