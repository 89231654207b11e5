/*
 * Lets the user write a question for a doctor, pick an age from a spinner and pass the result to
 * an email app. setLayout, setupUI and onValidationSucceeded override hooks of
 * BaseVerificationActivity. The @NotEmpty marks on the title and details fields are the Saripaar
 * rules whose success leads to onValidationSucceeded and so to sendEmail. setupUI runs again on
 * every onResume and rebuilds the spinner list each time, while the selection listener keeps
 * selectedAge up to date for the email body.
 */
package com.solvonix.batalt.controller.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.adapter.SpinnerAdapter;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.SimpleSpinnerItem;

import java.util.ArrayList;

public class AskDoctorActivity extends BaseVerificationActivity {

    @Bind(R.id.txtAge)
    TextView txtAge;

    @Bind(R.id.txtWriteTitle)
    TextView txtWriteTitle;

    @Bind(R.id.write_title)
    @NotEmpty
    EditText writeTitle;

    @Bind(R.id.txtWriteBody)
    TextView txtWriteBody;

    @Bind(R.id.write_details)
    @NotEmpty
    EditText writeDetails;


    @Bind(R.id.spinner_complain_type)
    Spinner agesSpinner;

    @Bind(R.id.spinner_arrow)
    FrameLayout spinnerArrow;

    @Bind(R.id.btn_send)
    Button btnSend;

    /**
     * Filled by the binder from the ask_doctor_email resource, and used as the only recipient of
     * the email.
     */
    @BindString(R.string.ask_doctor_email)
    String toEmail;

    /**
     * Holds the value of the last selected spinner item, and stays null until the spinner reports
     * a selection.
     */
    private String selectedAge;
    private ArrayList<SimpleSpinnerItem> option;
    private Toolbar toolbar;
    private SpinnerAdapter adapter;


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_ask_doctor);
    }

    @Override
    protected void setupUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar,false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

        // context is an inherited field. It must be set here before setListData builds the adapter
        // with it.
        context = this;

        //use dynamic font
        View[] views = {txtAge, txtWriteTitle, writeTitle, txtWriteBody, writeDetails, btnSend};
        UIHelper.setArabicNormalFont(context, views);

        // Tapping the arrow opens the spinner's dropdown, as if the spinner itself had been
        // tapped.
        spinnerArrow.setOnClickListener(v -> agesSpinner.performClick());
        if (agesSpinner != null) {
            // An empty spinner, as on the first pass before any adapter is set, just gets the
            // list.
            if (agesSpinner.getCount() == 0)
                setListData();
            else {
                // Keeps the picked age when the list is rebuilt on resume.
                int position = agesSpinner.getSelectedItemPosition();
                setListData();
                agesSpinner.setSelection(position);
            }
        }
    }

    private void setListData() {
        option = new ArrayList<SimpleSpinnerItem>();
        // Each int in the ages array becomes one item, with its decimal text as the second
        // argument, so 25 becomes (25, "25").
        int[] ages = getResources().getIntArray(R.array.ages);
        for(int age : ages)
            option.add(new SimpleSpinnerItem(age,""+age));


        adapter = new SpinnerAdapter(context, R.layout.ages_spinner_item, option, getResources());

            // Set adapter to spinner
        agesSpinner.setAdapter(adapter);
        agesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                // Remember the selected age
                selectedAge = adapter.getObject(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }

    @Override
    protected void onResume() {
        // setupUI runs before super.onResume on every resume, so the toolbar, fonts and spinner
        // list are set again each time the screen comes back.
        setupUI();
        super.onResume();
    }
    @Override
    public void onValidationSucceeded() {
        sendEmail();
    }

    protected void sendEmail() {
        // selected_age is a format string filled with selectedAge. The body is that line, then a
        // newline, then the trimmed details text.
        String selected_age = getString(R.string.selected_age ,selectedAge);
        String body =selected_age+"\n"+writeDetails.getText().toString().trim();
        String title = writeTitle.getText().toString().trim();

        Log.i("Send email", "");
        String[] TO = {toEmail};


        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. Recipient, subject
        // and body travel as extras, and subject and body are also sent under plain "subject" and
        // "body" keys.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra("subject",title);
        emailIntent.putExtra("body",body);
        try {
            // The chooser itself always starts, so a missing email app is checked for here.
            if (emailIntent.resolveActivity(getPackageManager()) == null)
                throw new ActivityNotFoundException();
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // finish closes the form only after the chooser has started. If no email app is found,
            // the form stays open with the typed text kept.
            finish();
            Log.i(getClass().getSimpleName(), "Finished sending email...");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context,"There is no email client installed.",Toast.LENGTH_SHORT).show();
        }
    }

}
