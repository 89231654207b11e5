/*
 * Lets the user enter a verification code, checks that it is not empty with Saripaar, and sends it
 * to the server through APIFacade.verifyEmail. On a non-failure status it opens
 * CigaretteInfoActivity and closes. The activity is itself the validation listener and the network
 * callback: verify triggers validate, which calls onValidationSucceeded or onValidationFailed, and
 * the verify response comes back to onCompleted. Resending a code uses its own anonymous callback,
 * so those replies go to that callback rather than to the verification handler. While the activity
 * is started, it listens for connectivity changes and stores the result in the shared
 * DataHelper.internetConnected flag, which resendCode checks before calling the server.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.List;

public class VerifyActivity extends AppCompatActivity implements
        Validator.ValidationListener, FutureCallback<JsonObject>,
        ConnectivityChangeListener {


    /**
     * The Validator inspects this annotated field when validate runs, so the rule applies to the
     * EditText that setupUI assigns, and an empty text fails validation.
     */
    @NotEmpty
    private EditText txtCode;

    private TextView txtResend;
    private Button btnSend;

    private Validator validator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        if (savedInstanceState != null) {
            // Clear last network state cache, if present
            ConnectionBuddyCache.clearLastNetworkState(this);
        }

        setupUI();
    }

    private void setupUI() {
        txtCode = (EditText) findViewById(R.id.txtEmail);
        btnSend = (Button) findViewById(R.id.btn_send);
        txtResend = (TextView) findViewById(R.id.txtResendCode);

        UIHelper.setArabicNormalFont(this, txtCode);
        UIHelper.setArabicNormalFont(this, btnSend);
        UIHelper.setArabicNormalFont(this, txtResend);

        // The Validator reads this activity's annotated fields only when validate runs, so txtCode
        // must already be assigned by then, as setupUI ensures.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }


    /**
     *  Click listener for the verify button from the XML layout.
     * @param v      verification button
     */

    public void verify(View v) {
        // Results arrive through the listener set in setupUI rather than as a return value, and a
        // server request is made only when validation succeeds.
        validator.validate();
    }

    /**
     *  Click listener for sending code again from the XML layout.
     * @param v      text view
     */

    public void resendCode(View v) {
        // The flag reflects the last connectivity event received while the activity was started.
        // Before any event, it holds whatever value DataHelper already had.
        if (DataHelper.internetConnected) {
            APIFacade.resendCode(this, new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    if (e == null) {
                        Toast.makeText(VerifyActivity.this,
                                getString(R.string.code_sent), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VerifyActivity.this,
                                getString(R.string.error_title), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // With no connection, only a dialog with the no-internet caution is shown and no
            // request is made.
            UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet),
                    getString(R.string.message_no_internet), null, null);
        }
    }

    /**
     *  Callback for the server response to the verification request.
     * @param e           Exception object, if occurred.
     * @param result      Json Response from the server.
     */

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // Request errors are logged and shown as the generic error message.
        if (e != null) {
            Log.d("verifyException", "onCompleted: " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_title), Toast.LENGTH_LONG).show();
        } else {
            // The status field must be present and numeric. Only a value equal to
            // Constants.STATUS_FAIL counts as failure, so every other status is treated as a
            // verified code and opens CigaretteInfoActivity.
            int status = result.get("status").getAsInt();
            if (status == Constants.STATUS_FAIL) {
                // On failure the server's message is shown verbatim, so the response must carry a
                // string message field in that case.
                Toast.makeText(this, result.get("message").getAsString(), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(VerifyActivity.this, CigaretteInfoActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so Back from the next screen
                // does not return to verification.
                finish();
            }
        }
    }

    /**
     *  Callback after the user info passed validation; sends the code for verification.
     *
     */

    @Override
    public void onValidationSucceeded() {
        // The activity is passed both as the Context and as the callback, so the reply is handled
        // by onCompleted above.
        APIFacade.verifyEmail(txtCode.getText().toString(), this, this);

    }

    /**
     *  Callback when validation fails.
     * @param errors      Validation errors for the invalid user data.
     */

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error covers one view, and getCollatedErrorMessage joins the messages of all the
        // rules that view failed.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Editable fields show the message inline, and errors on other view types fall back to
            // a toast.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the visible
        // lifetime, so the shared flag is not updated while the activity is stopped.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Keep the shared connectivity flag up to date
        if (event.getState() == ConnectivityState.CONNECTED) {
            // Any state other than CONNECTED counts as offline, in which case resendCode shows the
            // no-internet dialog instead of calling the server.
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
