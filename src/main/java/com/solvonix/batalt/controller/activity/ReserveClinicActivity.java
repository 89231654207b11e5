/*
 * Collects a clinic reservation from four typed fields (name, city, mobile, email) and two
 * spinners (age, gender), sends it through APIFacade.reserveClinic and reports the outcome. It
 * fills the setLayout and setupUI hooks of BaseVerificationActivity; setupUI prefills name and
 * email from the saved user and loads both spinners. The Saripaar annotations mark the four inputs
 * as required and the email as an address, and onValidationSucceeded sends the request while the
 * progress dialog pd is shown. onCompleted closes pd and shows either a thank-you dialog that ends
 * the activity or an error dialog.
 */
package com.solvonix.batalt.controller.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.adapter.SpinnerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.BataltUser;
import com.solvonix.batalt.model.SimpleSpinnerItem;

import java.util.ArrayList;

public class ReserveClinicActivity extends BaseVerificationActivity {
    private Spinner agesSpinner, genderSpinner;
    @Bind(R.id.txtWriteName)
    TextView txtWriteName;
    @Bind(R.id.txtWriteEmail)
    TextView txtWriteEmail;
    @Bind(R.id.txtWriteCity)
    TextView txtWriteCity;
    @Bind(R.id.txtAge)
    TextView txtAge;
    @Bind(R.id.txtSex)
    TextView txtSex;
    @Bind(R.id.txtWriteMobile)
    TextView txtWriteMobile;

    @Bind(R.id.spinner_age)
    LinearLayout spinnerAgeContainer;
    @Bind(R.id.spinner_gender)
    LinearLayout spinnerGenderContainer;

    @BindString(R.string.male)
    String male;
    @BindString(R.string.female)
    String female;

    private SpinnerAdapter agesSpinnerAdapter, genderSpinnerAdapter;
    private ArrayList<SimpleSpinnerItem> agesSpinnerItems, genderSpinnerItems;

    @NotEmpty
    @Bind(R.id.write_name)
    EditText patientName;
    @NotEmpty
    @Bind(R.id.write_city)
    EditText patientCity;
    @NotEmpty
    @Bind(R.id.write_mobile)
    EditText patientMobile;
    @Email
    @NotEmpty
    @Bind(R.id.write_email)
    EditText patientEmail;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Written by the spinner listeners in setListData and sent by onValidationSucceeded; both stay
     * null until their spinner reports a selection.
     */
    private String selectedGender;
    private String selectedAge;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_reserve_clinic);
    }

    @Override
    protected void setupUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        // context is an inherited field that the dialogs and spinner adapters below use, so it is
        // set before them.
        context = this;

        BataltUser savedUser = Settings.getInstance(context).getUser();

        // Both spinners share the id spinner_complain_type; each lookup is limited to its own
        // container, which is how the two are told apart.
        agesSpinner = (Spinner) ButterKnife.findById(spinnerAgeContainer, R.id.spinner_complain_type);
        genderSpinner = (Spinner) ButterKnife.findById(spinnerGenderContainer, R.id.spinner_complain_type);

        patientName.setText(savedUser.getDisplayName());
        patientEmail.setText(savedUser.getEmail());

        View[] views = {patientName, patientCity, patientEmail, patientMobile, txtWriteName,
                txtWriteCity, txtWriteEmail, txtWriteMobile, txtAge, txtSex};
        UIHelper.setArabicBoldFont(context, views);

        // The spinner data is set only when the age spinner was found in its container.
        if (agesSpinner != null) {
            if (agesSpinner.getCount() == 0) {
                setListData();
            } else {
                setListData();
            }
        }
    }

    private void setListData() {
        agesSpinnerItems = new ArrayList<>();
        genderSpinnerItems = new ArrayList<>();

        // Gender items get ids 0 and 1, in the order male, female.
        String[] genderStringArray = {male, female};
        int index = 0;
        for (String gender : genderStringArray) {
            genderSpinnerItems.add(new SimpleSpinnerItem(index++, gender));
        }
        // Each age from the integer array becomes an item with the number as its id and its text
        // as its label; for example, 25 becomes id 25 with label 25.
        int[] agesIntArray = getResources().getIntArray(R.array.ages);
        for (int i : agesIntArray) {
            agesSpinnerItems.add(new SimpleSpinnerItem(i, i + ""));
        }

        Resources res = getResources();
        agesSpinnerAdapter = new SpinnerAdapter(context, R.layout.ages_spinner_item, agesSpinnerItems, res);
        genderSpinnerAdapter = new SpinnerAdapter(context, R.layout.white_spinner_item, genderSpinnerItems, res);

        agesSpinner.setAdapter(agesSpinnerAdapter);
        genderSpinner.setAdapter(genderSpinnerAdapter);


        agesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int selectedItemsPosition, long id) {
                // The adapter maps the position back to its item, and that item's value is stored
                // for sending.
                selectedAge = agesSpinnerAdapter.getObject(selectedItemsPosition).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int selectedItemsPosition, long id) {
                selectedGender = genderSpinnerAdapter.getObject(selectedItemsPosition).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // pd is inherited and may be null; it is hidden and dismissed before any dialog appears.
        if (pd != null) {
            pd.hide();
            pd.dismiss();
        }

        // A request or parse error shows the generic dialog and leaves the form open for another
        // try.
        if (e != null) {
            e.printStackTrace();
            Log.i("ADD_EXCEPTION", "onCompleted: " + e.getMessage());
            UIHelper.showConfirmDialog(false, context);
        } else {
            if (!result.isJsonNull()) {
                Log.i("ADD_RESULT", "onCompleted: " + result.toString());

                // Only Constants.STATUS_OK counts as success; any other status gets the same
                // generic dialog as an error.
                int status = result.get("status").getAsInt();
                if (status == Constants.STATUS_OK) {
                    // The thank-you dialog closes itself after 3000 ms; its button and its
                    // dismissal both call finish, so the activity ends either way.
                    UIHelper.showConfirmDialog(false, context, getString(R.string.thank_you),
                            getString(R.string.we_will_contact_you), view -> finish(), null)
                            .autoDismiss(true)
                            .autoDismissDelay(3000L)
                            .setOnDismissListener(dialog -> finish());

                } else {
                    UIHelper.showConfirmDialog(false, context);
                }

            } else {
                UIHelper.showConfirmDialog(false, context);
            }
        }

    }


    @Override
    public void onValidationSucceeded() {
        // The progress dialog is shown before the request and closed in onCompleted.
        UIHelper.showProgress(getString(R.string.loading), pd, context);

        // Arguments go in the order name, mobile, age, email, city, gender, with the typed texts
        // trimmed.
        APIFacade.reserveClinic(this,
                DataHelper.getTrimmedString(patientName.getText()),
                DataHelper.getTrimmedString(patientMobile.getText()),
                selectedAge,
                DataHelper.getTrimmedString(patientEmail.getText()),
                DataHelper.getTrimmedString(patientCity.getText()),
                selectedGender,
                this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so any other menu item is consumed without action.
        return true;
    }

}
