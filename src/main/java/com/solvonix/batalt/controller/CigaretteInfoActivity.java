/*
 * Runs a four-page wizard that collects the user's smoking habits and then pushes them to the
 * server. The pages are shown in android.R.id.content, and the OnPreviousNextListener callbacks
 * move the wizard forward or back. When the wizard reports it is finished, the activity checks the
 * shared DataHelper.internetConnected flag, shows a progress dialog and sends the stored user with
 * APIFacade.updateUser. The reply comes back to onCompleted, which saves the server's copy of the
 * user and opens TodayActivity. The connectivity flag is only kept current between onStart and
 * onStop, while this screen is registered with ConnectionBuddy.
 */
package com.solvonix.batalt.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.fragment.WizardBoxPrice;
import com.solvonix.batalt.controller.fragment.WizardCigarettesPerBox;
import com.solvonix.batalt.controller.fragment.WizardDailyCigarettes;
import com.solvonix.batalt.controller.fragment.WizardQuitDate;
import com.solvonix.batalt.controller.interfaces.OnPreviousNextListener;
import com.solvonix.batalt.controller.utils.Constants;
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
 * Hosts the smoking-habits wizard. The pages save their answers in Settings; when the last page
 * moves on, the stored user is sent to the server and the hub opens.
 */
public class CigaretteInfoActivity extends AppCompatActivity implements OnPreviousNextListener,
        FutureCallback<JsonObject>, WizardPageListener, WizardListener, ConnectivityChangeListener {

    private Wizard wizard;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, such as a rotation, ConnectionBuddy's cached last network state is
        // cleared. The registration in onStart then starts from a fresh state instead of the one
        // saved before the restore.
        if (savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.now_updating_user));
        // The dialog can't be dismissed by the user while the update is in flight; onCompleted
        // dismisses it on both success and failure.
        pDialog.setCancelable(false);
        // The page order is fixed here: daily cigarettes, cigarettes per box, box price, quit
        // date. Forward moves slide the new page in from the right, and back moves play the
        // reverse pair of animations.
        wizard = new Wizard.Builder(this, new WizardDailyCigarettes(), new WizardCigarettesPerBox(),
                new WizardBoxPrice(), new WizardQuitDate())
                .containerId(android.R.id.content)
                .enterAnimation(R.anim.card_slide_right_in)
                .exitAnimation(R.anim.card_slide_left_out)
                .popEnterAnimation(R.anim.card_slide_left_in)
                .popExitAnimation(R.anim.card_slide_right_out)
                .pageListener(this)
                .wizardListener(this)
                .build();
        // init must follow build, because the wizard does not exist until build returns.
        wizard.init();
    }

    /**
     * Returns the wizard built in onCreate; it is null before onCreate has run.
     */
    public Wizard getWizard() {
        return wizard;
    }

    @Override
    public void onNextClicked() {
        wizard.navigateNext();
    }

    @Override
    public void onPreviousClicked() {
        wizard.navigatePrevious();
    }

    /**
     * When offline, only a warning dialog is shown. Nothing is sent and this activity stays open.
     */
    @Override
    public void onWizardFinished() {
        if (DataHelper.internetConnected) {
            pDialog.show();
            APIFacade.updateUser(Settings.getInstance(this).getUser(), this, null, this);
        } else {
            UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet),
                    getString(R.string.message_no_internet), null, null);
        }
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        pDialog.dismiss();
        // Success needs both no exception and a "status" equal to Constants.STATUS_OK. Any other
        // outcome keeps the user on this screen with a toast.
        if (e == null && result.get("status").getAsInt() == Constants.STATUS_OK) {
            Settings settings = Settings.getInstance(this);
            // The stored user is rebuilt from the reply's "data" object, but the password comes
            // from the locally stored user.
            BataltUser user = DataHelper.createUserFromData(result.get("data").getAsJsonObject(),
                    settings.getUser().getPassword());
            settings.saveUser(user);
            // finish removes the wizard from the back stack, so Back from TodayActivity does not
            // return here.
            startActivity(new Intent(this, TodayActivity.class));
            finish();
        } else {
            // Logs either the exception message or the whole server reply, whichever explains the
            // failure.
            Log.i("UPDATE_FAILED", "onCompleted: " + (e != null ? e.getMessage() : result));
            Toast.makeText(this, getString(R.string.profile_update_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPageChanged(int currentPageIndex, WizardPage page) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Sets the static flag that onWizardFinished reads; other screens write the same flag.
        DataHelper.internetConnected = event.getState() == ConnectivityState.CONNECTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so connectivity events only arrive while the
        // activity is started.
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }
}
