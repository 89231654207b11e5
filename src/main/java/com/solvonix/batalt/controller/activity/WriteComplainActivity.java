/*
 * Shows a complaint form that either collects a new complaint or displays an existing one
 * read-only, depending on the editable intent extra. Each resume rebinds the views. It then either
 * fills and locks the fields from intent extras, or prefills the user's name and loads complaint
 * types from the API into the spinner, whose selection sets complainType. Send checks the
 * connectivity flag and runs the validator. On success it builds a Complain from the fields, the
 * chosen type and the user's email, posts it with any attached image or video, and receives the
 * reply in onCompleted. A back press asks before discarding entered text or media.
 */
package com.solvonix.batalt.controller.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.adapter.SpinnerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.BataltUser;
import com.solvonix.batalt.model.Complain;
import com.solvonix.batalt.model.ComplainType;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;

import java.util.ArrayList;
import java.util.List;

public class WriteComplainActivity extends MediaChooserActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "WriteComplainActivity";
    @Bind(R.id.txtWriteName)
    TextView txtWriteName;
    /**
     * Fields marked NotEmpty are the ones the validator rejects when blank; each rejection comes
     * back through onValidationFailed.
     */
    @NotEmpty
    @Bind(R.id.write_name)
    EditText writeName;
    @Bind(R.id.txtAge)
    TextView txtComplainType;
    @Bind(R.id.spinner_complain_type) Spinner spinnerComplainType;

    @Bind(R.id.txtWriteMobile)
    TextView txtWriteMobile;
    @NotEmpty
    @Bind(R.id.write_mobile)
    EditText writeMobile;
    @Bind(R.id.txtWriteCity)
    TextView txtWriteIdNumber;
    @NotEmpty
    @Bind(R.id.write_city)
    EditText writeIdNumber;
    @Bind(R.id.txtWriteTitle)
    TextView txtWriteTitle;
    @NotEmpty
    @Bind(R.id.write_title)
    EditText writeTitle;
    @Bind(R.id.txtWriteBody)
    TextView txtWriteBody;
    @NotEmpty
    @Bind(R.id.write_details)
    EditText writeDetails;
    @Bind(R.id.btn_attach)
    TextView btnAttach;
    @Bind(R.id.btn_send)
    Button btnSend;
    /**
     * Inserted into the lose-data warning shown by onBackPressed.
     */
    @BindString(R.string.your_complain)
    String yourComplain;
    /**
     * Null until the spinner reports a selection; onValidationSucceeded refuses to send while it
     * is null.
     */
    private ComplainType complainType;
    private Toolbar toolbar;
    /**
     * Read from the editable extra in setupUI, with a default of true; false gives the read-only
     * view and a back press with no warning.
     */
    private boolean editable;
    private ArrayList<ComplainType> complainTypes;
    /**
     * Kept so that a selected position can be mapped back to its ComplainType.
     */
    private SpinnerAdapter spinnerAdapter;

    /**
     * Only sets the layout; binding and filling the views happen in setupUI, called from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_complain);

        // A non-null bundle means the activity is being recreated, and the cached last network
        // state is cleared so it is not reused.
        if (savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
    }

    private void setupUI() {
        // Bind this object
        ButterKnife.bind(this);
        setupDialogItem();
        // this is custom Toolbar in this layout
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        // The user's language string decides the title. For example, a language of en_US contains
        // en and gives the English title; anything else gives the Arabic one. getUser and
        // getLanguage must both return non-null here.
        BataltUser user = com.solvonix.batalt.controller.utils.Settings.getInstance(getApplicationContext()).getUser();
        String title = "";
        if (user.getLanguage().contains("en"))
            title += "Write Complain";
        else
            title += "تقديم بلاغ";
        getSupportActionBar().setTitle(title);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);

        // context and pbar are inherited fields; context is the one the API callbacks and dialogs
        // later use.
        context = this;
        pbar = (ProgressBar) this.findViewById(R.id.pBar);
        pbar.setVisibility(View.GONE);

        // The spinner is not in this list and gets no font from this call.
        View views[] = {txtWriteName, writeName, txtComplainType,
                txtWriteMobile, writeMobile,
                txtWriteIdNumber, writeIdNumber, txtWriteTitle,
                writeTitle, txtWriteBody, writeDetails,
                btnSend, btnAttach};
        UIHelper.setArabicNormalFont(context, views);

        Intent intent = getIntent();
        // A launch without this extra gets true and opens the editable form.
        editable = intent.getBooleanExtra("editable", true);

        // This is the read-only path for an existing complaint; a missing extra leaves its field
        // blank, because setText of null shows no text.
        if (!editable) {
            // hide buttons
            btnSend.setVisibility(View.GONE);
            btnAttach.setVisibility(View.GONE);

            // update text
            writeName.setText(intent.getStringExtra("complainPosterFullName"));
            writeMobile.setText(intent.getStringExtra("complainPosterMobileNumber"));
            writeTitle.setText(intent.getStringExtra("storyTitle"));
            writeDetails.setText(intent.getStringExtra("storyDetails"));
            writeIdNumber.setText(intent.getStringExtra("complainPosterID"));

            // disable text
            writeName.setEnabled(editable);
            writeMobile.setEnabled(editable);
            writeTitle.setEnabled(editable);
            writeDetails.setEnabled(editable);
            writeIdNumber.setEnabled(editable);

            // change textSize
            writeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            writeMobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            writeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            writeDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            writeIdNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


            // hide spinner
            findViewById(R.id.spinnerContainer).setVisibility(View.GONE);
        } else if (spinnerComplainType.getCount() == 0) {
            // Only until the types have loaded, so a return from the media chooser keeps the
            // user's name and type.
            writeName.setText(user.getDisplayName());
            // load the complain types into the spinner
            if (spinnerComplainType != null) {
                if (spinnerComplainType.getCount() == 0) {
                    setListData();
                } else {
                    setListData();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // setupUI runs on every resume, not once, so binding and toolbar setup repeat each time the
        // screen returns, e.g. after the media chooser; the complain type request repeats only
        // while the spinner is still empty.
        setupUI();
        super.onResume();
    }

    /**
     * Requests the types asynchronously and fills the spinner only when the reply has status
     * STATUS_OK. A failed request shows the generic dialog, and any other status leaves the
     * spinner empty, so the next resume tries again.
     */
    private void setListData() {
        APIFacade.getComplainTypes(this, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) {
                    Log.i(TAG, "spinner onCompleted: " + e.getMessage());
                    UIHelper.showConfirmDialog(false, context);
                } else {
                    if (jsonObject.get("status").getAsInt() == Constants.STATUS_OK) {
                        complainTypes = new ArrayList<>();
                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        // An empty data array gives an adapter with no items, so no selection is
                        // reported, complainType stays null and the next resume reloads.
                        if (!jsonArray.isJsonNull()) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject j = jsonArray.get(i).getAsJsonObject();
                                // Each element must carry an int complainTypeId and a string
                                // complainTypeValue, or the Gson accessors throw inside this
                                // callback.
                                complainTypes.add(new ComplainType(j.get("complainTypeId").getAsInt(), j.get("complainTypeValue").getAsString()));
                            }
                        }
                        spinnerAdapter = new SpinnerAdapter(
                                context,
                                R.layout.spinner_item,
                                complainTypes,
                                getResources()
                        );

                        spinnerComplainType.setAdapter(spinnerAdapter);
                        spinnerComplainType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parentView,
                                                       View selectedItemView, int position, long id) {
                                String b = ((TextView) selectedItemView.findViewById(R.id.spinner_title)).getText().toString();
                                // The selection is read back from the adapter by position, so
                                // complainType matches the spinner's current item.
                                complainType = (ComplainType) spinnerAdapter.getObject(position);
                                String s = "Selected Complain : \n\n"
                                        + b + "\n";
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });


                    }
                }
            }
        });
    }

    /**
     * DataHelper.internetConnected is a shared flag; when it is false the validator is not run and
     * a no-internet dialog is shown instead. validate reports back through onValidationSucceeded
     * or onValidationFailed.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_send)
    void onBtnSendClick() {

        if (DataHelper.internetConnected) {
            validator.validate(true);
        } else {
            UIHelper.showConfirmDialog(false, context,
                    getString(R.string.caution_no_internet),
                    getString(R.string.message_no_internet),null,null);
        }
    }

    /**
     * Opens the inherited chooser dialog; camera and gallery permission replies then come back
     * through onRequestPermissionsResult.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_attach)
    void gotoMediaChooser(View view) {
        showNormalListDialog();
    }

    /**
     * In the editable form, the screen closes at once only when details, mobile, title and ID are
     * blank after trimming and no image or video is attached. The name is left out of the check,
     * so a name prefilled from the user does not count as entered data. Otherwise a confirmation
     * dialog finishes the activity on OK.
     */
    @Override
    public void onBackPressed() {
        if (editable) {
            String details = writeDetails.getText().toString().trim();
            String mobile = writeMobile.getText().toString().trim();
            String title = writeTitle.getText().toString().trim();
            String idNumber = writeIdNumber.getText().toString().trim();
            if (details.equals("") && mobile.equals("")
                    && title.equals("") && idNumber.equals("")
                    && complainImage == null && complainVideo == null) {
                super.onBackPressed();
            } else {
                View.OnClickListener onOk = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                };
                UIHelper.showConfirmDialog(false, this, getString(R.string.caution_lose_data, yourComplain),
                        getString(R.string.caution_continue), onOk, null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Without a complain type, as when the types failed to load, there is nothing to send.
        if (complainType == null) {
            UIHelper.showConfirmDialog(false, context);
            return;
        }
        // pd is an inherited field; onCompleted hides and dismisses it when the reply arrives.
        pd = new ProgressDialog(this);
        UIHelper.showProgress(getString(R.string.loading), pd, this);
        // do actual saving
        Complain complain = new Complain();
        complain.setComplainTitle(writeTitle.getText().toString().trim());
        complain.setComplainDetails(writeDetails.getText().toString().trim());
        complain.setComplainPosterMobileNumber(writeMobile.getText().toString().trim());
        complain.setComplainPosterFullName(writeName.getText().toString().trim());
        // The type's value goes into the complaint type and its key, as text, into the complaint
        // id; for example, a key of 3 is sent as "3".
        complain.setComplainType(complainType.getValue());
        complain.setComplainId(complainType.getKey() + "");
        // The poster ID sent is the signed-in user's email, read from Settings.
        complain.setComplainPosterID(com.solvonix.batalt.controller.utils.Settings.getInstance(context).getUser().getEmail());
        // This activity is passed as the callback, so the reply lands in onCompleted below.
        APIFacade.addComplain((Activity) context, complain, com.solvonix.batalt.controller.utils.Settings.getInstance(context).getUser(), complainImage, complainVideo, this);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on EditText fields are shown inline on the field; an error on any other view
        // falls back to a long toast.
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

    /**
     * Closes the progress dialog first. An exception or a JSON null result then shows the generic
     * dialog. Status STATUS_OK shows a thank-you dialog whose OK finishes the activity, and any
     * other status shows the generic dialog and keeps the form.
     */
    @Override
    public void onCompleted(Exception e, JsonObject result) {
        if (pd != null) {
            pd.hide();
            pd.dismiss();
        }
        if (e != null) {
            e.printStackTrace();
            Log.i("ADD_EXCEPTION", "onCompleted: " + e.getMessage());
            UIHelper.showConfirmDialog(false, context);
        } else {
            if (!result.isJsonNull()) {
                Log.i("ADD_RESULT", "onCompleted: " + result.toString());
                if (result.get("status").getAsInt() == Constants.STATUS_OK) {
                    UIHelper.showConfirmDialog(false, context,
                            getString(R.string.thank_you), getString(R.string.complain_will_be_reviewed),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, null);
                } else {
                    UIHelper.showConfirmDialog(false, context);
                }
            } else {
                UIHelper.showConfirmDialog(false, context);
            }
        }
    }

    /**
     * Only the first grant result is checked; an empty array, as when the request is cancelled,
     * counts as a denial and shows a toast. Other request codes go to the parent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // REQUEST_IMAGE_CAPTURE is handled as the camera request and REQUEST_WRITE as the gallery request; they must match
        // the codes used when asking for permission.
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                Toast.makeText(this, getString(R.string.camera_permission_needed), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == Constants.REQUEST_WRITE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickMedia();
            } else {
                Toast.makeText(this, getString(R.string.gallery_permission_needed), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
