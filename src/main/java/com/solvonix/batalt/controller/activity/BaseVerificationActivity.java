/*
 * Base class for single-form screens. onCreate runs its steps in a fixed order: context, progress
 * dialog, the subclass's setLayout, cache clearing, ButterKnife.bind, validator, then setupUI.
 * Binding must come after setLayout because the views must already exist, and setupUI comes last
 * so it can use both the bound views and the validator. The send button validates only when the
 * shared DataHelper.internetConnected flag is true. The subclass's onValidationSucceeded starts
 * the request. onCompleted here only hides the dialog, so an override that does not call super
 * leaves it showing.
 */
package com.solvonix.batalt.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.List;

/**
 * Base of the single-form screens. It sets the layout, binds the views, makes the validator and
 * sets up the screen; the send button validates the form, and the subclass acts on success and on
 * the server's reply.
 */
public abstract class BaseVerificationActivity extends AppCompatActivity implements
        Validator.ValidationListener, FutureCallback<JsonObject>, ConnectivityChangeListener {

    /**
     * A reference to this activity, for subclass code that needs a Context.
     */
    protected Context context;
    /**
     * Built with this activity, so it checks the Saripaar annotations on the subclass's fields.
     */
    protected Validator validator;
    protected ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Ready before any request, so every reply can hide it.
        pd = new ProgressDialog(this);
        // The subclass must set its content view here; ButterKnife.bind below needs those views.
        setLayout();
        if (savedInstanceState != null) {
            // Clear network state cache
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        ButterKnife.bind(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        setupUI();
    }

    protected abstract void setLayout();

    protected abstract void setupUI();

    @OnClick(R.id.btn_send)
    void onSendClick() {
        if (DataHelper.internetConnected) {
            validator.validate();
        } else {
            UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet),
                    getString(R.string.message_no_internet), null, null);
        }
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // hide keeps the dialog object, so the same pd can be shown again for the next request.
        if (pd != null) {
            pd.hide();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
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
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Updates the shared flag that onSendClick reads.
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
