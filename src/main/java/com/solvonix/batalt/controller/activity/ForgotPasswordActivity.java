/*
 * Lets a user request a password reset e-mail. The address field is prefilled from the stored user
 * and checked by a Saripaar validator against its annotations. When the check passes, a progress
 * dialog opens and resetPassword is sent with the trimmed address. onCompleted then hides the
 * dialog and shows an error, a not-found message or a confirmation that closes the screen. The
 * context, validator and pd fields come from BaseVerificationActivity.
 */
package com.solvonix.batalt.controller.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;

public class ForgotPasswordActivity extends BaseVerificationActivity {


    @NotEmpty
    @Email
    @Bind(R.id.txtEmail)
    EditText txtEmail;

    @BindString(R.string.email_not_found)
    String emailNotFound;

    @BindString(R.string.recheck_email)
    String recheckEmail;

    @BindString(R.string.email_sent_title)
    String passwordMailSentTitle;
    @BindString(R.string.email_sent_message)
    String passwordMailSentMessage;

    @Bind(R.id.textView)
    TextView txtTitle;

    @Bind(R.id.btn_send)
    Button btnSend;

    @Bind(R.id.back_container)
    FrameLayout back;

    @BindString(R.string.loading)
    String loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout inflates the layout and has to run before ButterKnife.bind, which searches
        // that layout for views.
        setLayout();
        if (savedInstanceState != null) {
            //Clear network state cache
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        ButterKnife.bind(this);
        try {
            txtEmail.setText(Settings.getInstance(this).getUser().getEmail());
        } catch (NullPointerException e) {
            // No stored user to prefill the e-mail from
        }
        context = this;
        // The validator checks this activity's @NotEmpty and @Email fields and reports through the
        // listener set next, which is the activity itself. onValidationSucceeded below is one of
        // those callbacks.
        validator = new Validator(this);
        validator.setValidationListener(this);
        setupUI();
    }

    @OnClick(R.id.back_container)
    void onBtnBack() {
        finish();
    }


    @Override
    protected void setupUI() {
        UIHelper.setArabicBoldFont(this, btnSend, txtEmail, txtTitle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_forgot_password);
    }

    /**
     * The address is trimmed, so spaces around what the user typed are not sent. The reply comes
     * back to this activity in onCompleted.
     */
    protected void resend() {
        APIFacade.resetPassword(this, txtEmail.getText().toString().trim(), this);
    }

    protected void onPost() {
        // Either dialog button finishes the activity, returning the user to the previous screen
        // after the mail is sent.
        UIHelper.showConfirmDialog(false, this, passwordMailSentTitle, passwordMailSentMessage, new
                View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // The progress dialog opened in onValidationSucceeded is hidden before any branch runs, so
        // it closes on error and success alike.
        pd.hide();
        if (e != null) {
            Log.d("verifyException", "onCompleted: " + e.getMessage());
            UIHelper.showConfirmDialog(false, this, getString(R.string.error_title),
                    getString(R.string.dialog_default_message), null, null);
        } else {
            int status = result.get("status").getAsInt();
            // Only STATUS_FAIL counts as an unknown address; every other status, including
            // unexpected ones, shows the sent confirmation.
            if (status == Constants.STATUS_FAIL) {
                UIHelper.showConfirmDialog(false, this, emailNotFound, recheckEmail, null, null);
            } else {
                onPost();
            }
        }
    }


    @Override
    public void onValidationSucceeded() {
        UIHelper.showProgress(loading, pd, context);
        resend();
    }
}
