/*
 * Screen where the user writes a story title and body and sends them to the server. Tapping send
 * first checks the shared DataHelper.internetConnected flag, which onConnectionChange keeps
 * current between onStart and onStop. When online, the Saripaar validator checks the two @NotEmpty
 * fields; on success addStory shows a progress dialog and hands the trimmed text to APIFacade,
 * with this activity as the callback. onCompleted closes the dialog and shows either a thank-you
 * dialog that finishes the screen or a generic error dialog. Back navigation asks for confirmation
 * while either field holds non-blank text.
 */
package com.solvonix.batalt.controller.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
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
import com.solvonix.batalt.model.BataltUser;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.List;

public class WriteStoryActivity
        extends AppCompatActivity
        implements FutureCallback<JsonObject>, Validator.ValidationListener,
                   ConnectivityChangeListener {

    /**
     * Filled from resources during binding and used as the progress dialog's message in addStory.
     */
    @BindString(R.string.loading)
    String            loading;
    @Bind(R.id.write_title) @NotEmpty
    EditText          editTitle;
    @Bind(R.id.write_details) @NotEmpty
    EditText          editBody;
    @Bind(R.id.txtWriteBody)
    TextView          txtBody;
    @Bind(R.id.txtWriteTitle)
    TextView          txtTitle;
    @Bind(R.id.btn_send)
    Button            btnSend;
    /**
     * Created in onCreate with this activity as both the annotated target and the result listener.
     */
    private Validator validator;
    View[] views = new View[] {editBody, editTitle, txtBody, txtTitle, btnSend};
    @BindString(R.string.share_us_story)
    String activityTitle;
    @BindString(R.string.required)
    String required;
    @BindString(R.string.your_story)
    String yourStory;
    @BindString(R.string.sure_to_complete)
    String dialogMessage;
    /**
     * Progress dialog for the current send; it stays null until the first addStory, and each send
     * replaces it with a new one.
     */
    private ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_story);
        // On recreation, such as after a rotation, this clears ConnectionBuddy's remembered last
        // network state so the registration in onStart reports the current state again.
        if (savedInstanceState != null)
            ConnectionBuddyCache.clearLastNetworkState(this);

        // Binding must follow setContentView because the lookups search the layout just inflated;
        // it also fills activityTitle, which is used a few lines below.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        getSupportActionBar().setTitle(activityTitle);
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == android.R.id.home) {
                            onBackPressed();
                        }
                        return true;
                    }
                });
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The same helper font is applied to both labels, both inputs and the send button.
        UIHelper.setArabicNormalFont(this, new View[] {txtBody, txtTitle,
                                                       editTitle, editBody, btnSend});


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar is the support action bar, so its up arrow arrives here as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){

        // Blank means empty after trimming: a title of "  " with an empty body goes straight back,
        // while a title of "a" brings up the confirmation dialog.
        if(!editBody.getText().toString().trim().equals("") || !editTitle.getText().toString().trim().equals("")){
            View.OnClickListener onOk = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            // The caution text has yourStory inserted into it, and confirming finishes the screen
            // directly instead of calling super.onBackPressed.
            UIHelper.showConfirmDialog(false,this,getString(R.string.caution_lose_data,yourStory),getString(R.string.caution_continue),onOk,null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs only from onValidationSucceeded. Both fields are trimmed, so " My trip " is sent as "My
     * trip". The user comes from Settings, and the 0 is passed to APIFacade.addStory unchanged.
     * The dialog is kept in pd so onCompleted can close it.
     */
    void addStory() {
        String    title = editTitle.getText().toString().trim();
        String    body  = editBody.getText().toString().trim();
        BataltUser user  = Settings.getInstance(this).getUser();
        pd = new ProgressDialog(this);
        UIHelper.showProgress(loading, pd, this);
        APIFacade
                .addStory(this, title, body, 0, user, this);
    }

    @OnClick(R.id.btn_send)
    void validate() {
        // Reached through the send button's click handler. When the shared flag says offline, only
        // a no-internet dialog appears and nothing is validated or sent; passing true runs
        // Saripaar's checks asynchronously, after which onValidationSucceeded or
        // onValidationFailed is called.
        if (DataHelper.internetConnected)
            validator.validate(true);
        else
            UIHelper.showConfirmDialog(false,this,getString(R.string.caution_no_internet),getString(R.string.message_no_internet),null,null);
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // A reply that arrives after this screen was destroyed, e.g. by a rotation, has no window
        // left to show in.
        if (isDestroyed())
            return;
        // pd is still null if no send has started in this instance.
        if(pd != null){
            pd.hide();
            pd.dismiss();
        }
        // A request failure is logged and answered with the generic error dialog, and result is
        // not read.
        if (e != null) {
            e.printStackTrace();
            Log.i("ADD_EXCEPTION", "onCompleted: " + e.getMessage());
            UIHelper.showConfirmDialog(false,this);
        } else {
            if (!result.isJsonNull()) {
                Log.i("ADD_RESULT", "onCompleted: " + result.toString());
                // Only a status field equal to Constants.STATUS_OK counts as success; any other
                // integer falls to the generic dialog. The thank-you dialog's OK button finishes
                // the screen.
                if (result.get("status").getAsInt() == Constants.STATUS_OK) {
                    UIHelper.showConfirmDialog(false,this,  getString(R.string.thank_you), getString(R.string.will_be_reviewed), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    },null);
                }else
                    UIHelper.showConfirmDialog(false,this);
            }
            else
                UIHelper.showConfirmDialog(false,this);
        }

    }

    @Override
    public void onValidationSucceeded() {
        addStory();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view's messages are collated into one string; text fields show it inline
        // through setError, and any other view shows it as a long toast.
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
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the shared flag is updated only while
        // this screen is visible.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Any state other than CONNECTED clears the flag that validate checks before sending.
        if (event.getState() == ConnectivityState.CONNECTED) {
            DataHelper.internetConnected = true;

        }
        else {
            DataHelper.internetConnected = false;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }

}
