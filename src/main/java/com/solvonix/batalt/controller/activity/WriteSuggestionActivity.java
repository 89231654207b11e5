/*
 * Screen where the user sends a suggestion made of a mobile number, a title and details. Between
 * onStart and onStop, onConnectionChange keeps the shared DataHelper.internetConnected flag
 * current, and the send button reads it first. When online, the validator checks the three
 * @NotEmpty inputs; on success it shows a progress dialog and passes the trimmed values and the
 * stored user to APIFacade.addSuggestion, with this activity receiving the reply in onCompleted.
 * That reply either shows a thank-you dialog that finishes the screen or a generic error dialog.
 * Back navigation asks for confirmation while any input holds non-blank text.
 */
package com.solvonix.batalt.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.List;

public class WriteSuggestionActivity extends AppCompatActivity implements Validator.ValidationListener, FutureCallback<JsonObject>,
        ConnectivityChangeListener {

    @Bind(R.id.txtWriteMobile)
    TextView           txtWriteMobile;
    @NotEmpty
    @Bind(R.id.write_mobile)
    EditText           writeMobile;
    @Bind(R.id.txtWriteTitle)
    TextView           txtWriteTitle;
    @NotEmpty
    @Bind(R.id.write_title)
    EditText           writeTitle;
    @Bind(R.id.txtWriteBody)
    TextView           txtWriteBody;
    @NotEmpty
    @Bind(R.id.write_details)
    EditText           writeDetails;
    @Bind(R.id.btn_send)
    Button             btnSend;
    private Validator  validator;
    /**
     * Holds this activity once onCreate sets it; dialogs and the Settings lookup use it.
     */
    private Context    context;
    @BindString(R.string.loading)
    String             loading;
    /**
     * Set in onValidationSucceeded, so it stays null until the first send passes validation.
     */
    private ProgressDialog pd;
    private Toolbar    toolbar;
    @BindString(R.string.your_suggestion)
    String yourSuggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_suggestion);
        // On recreation this clears ConnectionBuddy's remembered network state, so registering in
        // onStart reports the current state again.
        if(savedInstanceState != null)
            ConnectionBuddyCache.clearLastNetworkState(this);

        // Must follow setContentView so the lookups find the inflated views; it also fills loading
        // and yourSuggestion.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this,toolbar,false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        context=this;
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Every label, input and the button get the same bundled Arabic font, each through its own
        // Typeface loaded from the asset.
        txtWriteBody.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        txtWriteTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        txtWriteMobile.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
         writeTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        writeMobile.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
         writeDetails.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        btnSend.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
    }

    @OnClick(R.id.btn_send)
    void onBtnSendClick() {
        // Offline, only a no-internet dialog is shown; online, passing true runs the checks
        // asynchronously and the listener methods below receive the outcome.
        if(DataHelper.internetConnected)
            validator.validate(true);
        else
            UIHelper.showConfirmDialog(false,context,getString(R.string.caution_no_internet),getString(R.string.message_no_internet),null,null);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the shared flag changes only while this screen
        // is visible.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        if(event.getState() == ConnectivityState.CONNECTED){
            DataHelper.internetConnected = true;
        }else{
            //No internet connection.
            DataHelper.internetConnected =false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }
    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // Closes the progress dialog from onValidationSucceeded before any result dialog is shown.
        if(pd != null){
            pd.hide();
            pd.dismiss();
        }
        // A request failure shows the generic error dialog without reading result.
        if (e != null) {
            e.printStackTrace();
            Log.i("ADD_EXCEPTION", "onCompleted: " + e.getMessage());
            UIHelper.showConfirmDialog(false,context);
        } else {
            if (!result.isJsonNull()) {
                Log.i("ADD_RESULT", "onCompleted: " + result.toString());
                // Success only when status equals Constants.STATUS_OK; for example, any other
                // integer gets the generic dialog, while success shows a thank-you dialog whose OK
                // finishes the screen.
                if (result.get("status").getAsInt() == Constants.STATUS_OK) {
                    UIHelper.showConfirmDialog(false,context,  getString(R.string.thank_you), getString(R.string.suggestion_will_be_reviewed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    },null);
                }else
                    UIHelper.showConfirmDialog(false,context);
            }
            else
                UIHelper.showConfirmDialog(false,context);
        }

    }
    @Override
    public void onValidationSucceeded() {
        pd = new ProgressDialog(this);
        UIHelper.showProgress(loading, pd, this);

        // Values are trimmed, so a mobile entered as " 0501 " is sent as "0501".
        APIFacade.addSuggestion(this, writeMobile.getText().toString().trim(),
                writeTitle.getText().toString().trim(),
                writeDetails.getText().toString().trim(),
                Settings.getInstance(context).getUser(),
                this);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Inputs show the collated message inline through setError; any other view falls back to a
        // long toast.
        for (ValidationError error : errors) {
            View    view    = error.getView();
            String  message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
            else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed(){

        // Any of the three inputs being non-blank after trimming triggers the dialog, with
        // yourSuggestion inserted into the caution text; confirming finishes the screen.
        if(!writeDetails.getText().toString().trim().equals("") || !writeMobile.getText().toString().trim().equals("") || !writeTitle.getText().toString().trim().equals("")){
            View.OnClickListener onOk = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            UIHelper.showConfirmDialog(false,this,getString(R.string.caution_lose_data,yourSuggestion),getString(R.string.caution_continue),onOk,null);
        } else {
            super.onBackPressed();
        }
    }
}
