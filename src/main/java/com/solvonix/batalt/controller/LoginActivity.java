/*
 * A single form handles both sign-in and sign-up. The button the user presses sets signUp before
 * Saripaar validation runs, and onValidationSucceeded chooses the request from that flag. On a
 * successful reply, onCompleted builds the user from the server data plus the password kept in the
 * field, saves it to Settings and opens the next screen. Network state is shared through the
 * static DataHelper.internetConnected flag. The buttons read that flag, and onConnectionChange
 * updates it only while the activity is started.
 */
package com.solvonix.batalt.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.ForgotPasswordActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.controller.activity.VerifyActivity;
import com.solvonix.batalt.controller.api.APIFacade;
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

import java.util.List;

/**
 * Sign in and sign up. Saripaar checks e-mail and password; sign up also needs the display name. Both answers arrive in onCompleted and follow the launcher's routing.
 */
public class LoginActivity extends AppCompatActivity implements Validator.ValidationListener,
        FutureCallback<JsonObject>, ConnectivityChangeListener {

    /**
     * Saripaar fails this field when it is empty or is not in e-mail form.
     */
    @NotEmpty
    @Email
    private EditText txtEmail;

    /**
     * Saripaar fails the password when it is shorter than 6 characters.
     */
    @Password(min = 6)
    private EditText txtPassword;

    /** Needed for sign up only, so it is checked in onValidationSucceeded. */
    private EditText txtName;

    /**
     * Built in onCreate with this activity, so it checks the annotated fields above and reports to
     * this activity's listener methods.
     */
    private Validator validator;
    /**
     * Records which button started validation; onValidationSucceeded reads it.
     */
    private boolean signUp;
    /**
     * Kept so onCompleted can store the typed password with the user built from the reply.
     */
    private String password;
    /**
     * A new dialog is made for each request, and onCompleted dismisses it. onCompleted therefore
     * expects a request to have been started from onValidationSucceeded.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Clears ConnectionBuddy's cached network state after a restore, as in the other screens.
        if (savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);

        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtName = (EditText) findViewById(R.id.write_name);
        // Applies the Arabic normal font to the three fields and to the two buttons and the
        // forgot-password link from the layout.
        UIHelper.setArabicNormalFont(this, new View[]{txtEmail, txtPassword, txtName,
                findViewById(R.id.btnSignIn), findViewById(R.id.btnSignUp), findViewById(R.id.txtForgotPassword)});

        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /** Click listener of the sign in button (layout). */
    public void signIn(View v) {
        // The flag has to be set before validate, because the success callback reads it.
        signUp = false;
        if (DataHelper.internetConnected) {
            validator.validate();
        } else {
            showNoInternet();
        }
    }

    /** Click listener of the sign up button (layout). */
    public void signUp(View v) {
        signUp = true;
        if (DataHelper.internetConnected) {
            validator.validate();
        } else {
            showNoInternet();
        }
    }

    /** Click listener of the forgot password link (layout). */
    public void forgotPassword(View v) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    private void showNoInternet() {
        UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet),
                getString(R.string.message_no_internet), null, null);
    }

    @Override
    public void onValidationSucceeded() {
        // The name is read on both paths but only checked for sign-up. If it is empty, an error is
        // set on the field and no dialog or request follows.
        String name = txtName.getText().toString().trim();
        if (signUp && name.isEmpty()) {
            txtName.setError(getString(R.string.required));
            return;
        }
        String email = txtEmail.getText().toString().trim();
        // The trimmed password is both sent and kept for storage; for example, "  secret1 " is
        // used as "secret1".
        password = txtPassword.getText().toString().trim();
        pd = new ProgressDialog(this);
        UIHelper.showProgress(getString(R.string.loading), pd, this);
        if (signUp) {
            BataltUser user = new BataltUser();
            user.setEmail(email);
            user.setPassword(password);
            user.setDisplayName(name);
            APIFacade.signup(user, this, null, this);
        } else {
            APIFacade.login(this, email, password, this);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on text fields are shown inline on each field; any other view's error is shown as
        // a toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        pd.dismiss();
        // A transport or parsing failure shows only a generic error toast, and the user stays on
        // the form.
        if (e != null) {
            Log.i("loginException", "onCompleted: " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_title), Toast.LENGTH_LONG).show();
            return;
        }
        // The server refused the request, so its own "message" text is shown to the user.
        if (result.get("status").getAsInt() != Constants.STATUS_OK) {
            Toast.makeText(this, result.get("message").getAsString(), Toast.LENGTH_LONG).show();
            return;
        }
        Settings settings = Settings.getInstance(this);
        // The password typed on this form is the one stored with the user.
        BataltUser user = DataHelper.createUserFromData(result.get("data").getAsJsonObject(), password);
        settings.saveUser(user);

        // Same routing as LauncherActivity, with VerifyActivity for an unconfirmed account.
        Class<?> next = TodayActivity.class;
        // Any confirmed value other than 1 routes to verification. A confirmed user who has never
        // been asked and whose box size, box price and daily count are all 0 goes to the wizard.
        // If any of those is non-zero, for example a box price of 5, the user goes to
        // TodayActivity.
        if (user.getConfirmed() != 1) {
            next = VerifyActivity.class;
        } else if (!settings.askedCigarettesQuestions() && user.getCigarettesPerBox() == 0
                && user.getPricePerBox() == 0 && user.getDailyCigarettes() == 0) {
            next = CigaretteInfoActivity.class;
        }
        startActivity(new Intent(this, next));
        // finish keeps the login form off the back stack of the next screen.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Updates the static flag that signIn and signUp read before validating.
        DataHelper.internetConnected = event.getState() == ConnectivityState.CONNECTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }
}
