/*
 * Provides the profile editing screen. It loads the stored user from Settings, fills the form, and
 * lets the user change the quit date, daily reminder time, language and avatar. One shared
 * Calendar feeds both pickers and is also the time registered with DailyReminder on Save. Save
 * then collects stoppingDate, formattedTime, userLanguage and the form fields through
 * getUpdatedUser and sends them, with any picked image file, through APIFacade. It does this only
 * when DataHelper.internetConnected is true, a flag kept current by the ConnectionBuddy listener
 * registered in onStart and removed in onStop.
 */
package com.solvonix.batalt.controller.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.BataltApplication;
import com.solvonix.batalt.controller.DailyReminder;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileActivity extends AppCompatActivity implements ConnectivityChangeListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for the storage permission prompt that comes before opening the gallery.
     */
    public static final int REQUEST_WRITE = 3010;
    /**
     * Used both as the camera permission request code and as the camera activity's result code, so
     * onRequestPermissionsResult and onActivityResult each tell it apart only within their own
     * callback.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 3011;
    /**
     * Result code for the gallery pick, matched in onActivityResult without checking resultCode.
     */
    private static final int SELECT_FILE = 0;
    /**
     * 24-hour hours and minutes, so 7 h 5 min is stored and shown as "07:05".
     */
    private static final String TIME_PATTERN = "HH:mm";
    private static final String TAG = ProfileActivity.class.getSimpleName();
    @Bind(R.id.txtEditAvatar)
    TextView txtEditAvatar;
    @Bind(R.id.imgAvatar)
    CircularImageView imgAvatar;
    @Bind(R.id.txtWriteName)
    TextView txtWriteName;
    @Bind(R.id.write_name)
    EditText writeName;
    @Bind(R.id.txtReminderValue)
    TextView txtReminderValue;
    @Bind(R.id.txtReminderTitle)
    TextView txtReminderTitle;
    @Bind(R.id.txtWriteLanguageTitle)
    TextView txtWriteLanguageTitle;
    @Bind(R.id.write_language)
    TextView writeLanguage;
    @Bind(R.id.txtCigaretteNum)
    TextView txtCigaretteNum;
    @Bind(R.id.txtDailyCigarette)
    EditText txtDailyCigarette;
    @Bind(R.id.txtCigaretteInBox)
    TextView txtCigaretteInBox;
    @Bind(R.id.txtBoxCigarette)
    EditText txtBoxCigarette;
    @Bind(R.id.txtQuitDate)
    TextView txtQuitDate;
    @Bind(R.id.txtDateOfQuit)
    TextView txtDateOfQuit;
    @Bind(R.id.txtPrice)
    TextView txtPrice;
    @Bind(R.id.txtBoxPrice)
    EditText txtBoxPrice;

    @Bind(R.id.pBar)
    ProgressBar pBar;

    /**
     * Holds month names indexed 0 to 11, matching Calendar.MONTH.
     */
    private String[] monthsArray;
    /**
     * Holds day labels for days 1 to 31, read at index day minus 1.
     */
    private String[] daysArray;
    /**
     * Holds the quit date as year-MM-dd text, without the part after the last space that the
     * stored value carries.
     */
    private String stoppingDate;
    private String formattedTime;

    /**
     * Shared by the date picker, the time picker and Save. Setting the date leaves the hour and
     * minute unchanged, and setting the time leaves the date unchanged.
     */
    private Calendar calendar;
    private SimpleDateFormat timeFormat;
    private ProgressDialog pDialog;
    private String userLanguage;
    private BataltUser bataltUser;
    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;
    private Bitmap imageBitmap;
    /**
     * The first item is the camera and the second is the gallery, and respondToDialogClick relies
     * on these positions 0 and 1.
     */
    private ArrayList<DialogMenuItem> mMenuItems;

    @BindString(R.string.choose_image_camera)
    String imageCamera;
    @BindString(R.string.choose_image_gallery)
    String gallery;
    @BindString(R.string.choose_attachment_type)
    String chooseAttachType;
    /**
     * Stays null until an image is picked or captured, and is passed as-is to
     * APIFacade.updateUser.
     */
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // On recreation, clears ConnectionBuddy's cached last network state for this activity.
        if (savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }

        // Must come before setupDialogItem and setupUI, which read the bound strings and views.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // make up navigation visible
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prepareLoadingDialog();

        calendar = Calendar.getInstance();
        timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH);
        monthsArray = getResources().getStringArray(R.array.months);
        daysArray = getResources().getStringArray(R.array.days_31);

        setupDialogItem();
        setupUI();
        bataltUser = Settings.getInstance(getApplicationContext()).getUser();
        // Any stored language containing "en" gets the English title, and every other value gets
        // the fixed non-English title.
        String title = bataltUser.getLanguage().contains("en") ? "Profile" : "الصفحة الشخصية";
        getSupportActionBar().setTitle(title);
        UIHelper.applyFontForToolbarTitle(ProfileActivity.this, toolbar, false);
        String rawStoppingDate = bataltUser.getStoppingDate();
        // Keeps the text before the last space, so a stored value like "yyyy-MM-dd hh:mm:ss"
        // becomes "yyyy-MM-dd".
        stoppingDate = rawStoppingDate.substring(0, rawStoppingDate.lastIndexOf(" ")).trim();

        writeName.setText(bataltUser.getDisplayName());
        formattedTime = bataltUser.getDailyReminderTime();
        txtReminderValue.setText(formattedTime);
        try {
            // The calendar starts at the stored reminder time, which Save registers unless another
            // time is picked.
            Calendar reminder = Calendar.getInstance();
            // If the stored time doesn't parse, the error is logged and the calendar keeps the
            // current hour and minute.
            reminder.setTime(timeFormat.parse(formattedTime));
            calendar.set(Calendar.HOUR_OF_DAY, reminder.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, reminder.get(Calendar.MINUTE));
        } catch (Exception e) {
            Log.e(TAG, "onCreate: reminder time ", e);
        }
        // Prefixing "" turns the number into text for the field.
        txtDailyCigarette.setText("" + bataltUser.getDailyCigarettes());
        txtBoxCigarette.setText("" + bataltUser.getCigarettesPerBox());
        txtBoxPrice.setText("" + bataltUser.getPricePerBox());

        try {
            // Reads the day from index 8 to the end and the month from indexes 5 to 7 of
            // "yyyy-MM-dd". For a month of 03 and a day of 07, it shows daysArray[6],
            // monthsArray[2] and the year. Any parse or index error falls back to showing the raw
            // stored date.
            String dateDay = daysArray[(Integer.valueOf(stoppingDate.substring(8, stoppingDate.length()))) - 1];
            String dateMonth = monthsArray[Integer.valueOf(stoppingDate.substring(5, 7)) - 1];
            String dateYear = stoppingDate.substring(0, 4);
            txtDateOfQuit.setText(dateDay + " " + dateMonth + " " + dateYear);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: exception ", e);
            txtDateOfQuit.setText(rawStoppingDate);
        } finally {
            // Runs in finally so the language label, avatar and click listeners are set up even
            // when date formatting fails.
            writeLanguage.setText(bataltUser.getLanguage().equalsIgnoreCase("en")
                    ? getString(R.string.language_english) : getString(R.string.language_arabic));

            // Each tap switches between the two language labels. userLanguage is assigned only
            // here, so it stays null unless the label has been tapped.
            writeLanguage.setOnClickListener(v -> {
                if (writeLanguage.getText().toString().equals(getString(R.string.language_english))) {
                    writeLanguage.setText(getString(R.string.language_arabic));
                    userLanguage = "ar";
                } else {
                    writeLanguage.setText(getString(R.string.language_english));
                    userLanguage = "en";
                }
            });

            // Shows the avatar drawable while the remote image loads and if loading fails.
            Picasso.with(this).load(bataltUser.getAvatar())
                    .placeholder(R.drawable.avatar).error(R.drawable.avatar)
                    .into(imgAvatar);

            txtDateOfQuit.setOnClickListener(v -> viewDatePicker());
            txtReminderValue.setOnClickListener(t -> viewTimePicker());
            txtEditAvatar.setOnClickListener(t -> showImageSourceDialog());
        }
    }

    private void setupUI() {
        // Lists the form's text views and labels, which all get the same font.
        View[] views = {txtEditAvatar, txtReminderValue, txtReminderTitle, txtWriteName, writeName,
                txtWriteLanguageTitle, writeLanguage, txtCigaretteNum, txtDailyCigarette, txtCigaretteInBox,
                txtBoxCigarette, txtQuitDate, txtDateOfQuit, txtPrice, txtBoxPrice};
        UIHelper.setArabicNormalFont(this, views);

    }

    /**
     * Opens on the calendar's current date, which is today until a date has been picked, because
     * onCreate sets only the hour and minute.
     */
    private void viewDatePicker() {
        DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH))
                .show(getFragmentManager(), "datePicker");
    }

    /**
     * The final true asks for 24-hour mode, which matches TIME_PATTERN.
     */
    private void viewTimePicker() {
        TimePickerDialog.newInstance(ProfileActivity.this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true)
                .show(getFragmentManager(), "timePicker");
    }

    /**
     * Creates the enter and exit animations for the image-source dialog and the two menu items. It
     * relies on imageCamera and gallery having been filled by ButterKnife.bind.
     */
    protected void setupDialogItem() {
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        mMenuItems = new ArrayList<>();
        if (mMenuItems.size() == 0) {
            mMenuItems.add(new DialogMenuItem(imageCamera, android.R.drawable.ic_menu_report_image));
            mMenuItems.add(new DialogMenuItem(gallery, android.R.drawable.ic_menu_gallery));
        }

    }

    /**
     * Stores the picked date in the shared calendar and derives two forms of it from the calendar.
     * monthOfYear is zero-based, so picking month index 2 and day 7 shows daysArray[6] and
     * monthsArray[2], and stores year-03-07. The user object is updated as well, but
     * getUpdatedUser later copies stoppingDate again.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        int selectedMonth = calendar.get(Calendar.MONTH);
        int selectedYear = calendar.get(Calendar.YEAR);
        String finalDate = daysArray[selectedDay - 1] + " " + monthsArray[selectedMonth] + " " + selectedYear;
        stoppingDate = selectedYear + "-" + (formatNumber(selectedMonth + 1)) + "-" + formatNumber(selectedDay);
        txtDateOfQuit.setText(finalDate);
        bataltUser.setStoppingDate(stoppingDate);
    }

    /**
     * The English locale keeps ASCII digits whatever the device locale. The format pads single
     * digits, so 7 becomes "07" and 12 stays "12".
     */
    private String formatNumber(int number) {
        return String.format(Locale.ENGLISH, "%02d", number);
    }

    /**
     * Updates the shared calendar's time, formats it, for example 19 and 5 as "19:05", and stores
     * the text in formattedTime for display and for getUpdatedUser.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        formattedTime = timeFormat.format(calendar.getTime());
        txtReminderValue.setText(formattedTime);
        bataltUser.setDailyReminderTime(formattedTime);
    }

    /**
     * Reloads the user from Settings and overwrites its fields from the form and the picked
     * values. Integer.valueOf and Double.parseDouble throw NumberFormatException when a number
     * field is empty or not numeric, and nothing here catches that.
     */
    public BataltUser getUpdatedUser() {
        bataltUser = Settings.getInstance(this).getUser();
        bataltUser.setCigarettesPerBox(Integer.valueOf(txtBoxCigarette.getText().toString()));
        bataltUser.setDisplayName(writeName.getText().toString());
        bataltUser.setLanguage(userLanguage);
        bataltUser.setDailyCigarettes(Integer.valueOf(txtDailyCigarette.getText().toString()));
        bataltUser.setPricePerBox(Double.parseDouble(txtBoxPrice.getText().toString()));
        bataltUser.setDailyReminderTime(formattedTime);
        bataltUser.setStoppingDate(stoppingDate);
        return bataltUser;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both the up arrow and a successful save open TodayActivity and finish this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(this, TodayActivity.class);
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(intent);
                finish();
                return true;
            case R.id.action_save:
                // Registers the reminder from the shared calendar, so it carries the stored or last
                // picked time.
                if (calendar != null) {
                    // Registers the reminder before any network call, so it is registered even
                    // when the update fails or there is no connection.
                    new DailyReminder(getApplicationContext()).registertNotification(calendar);
                }

                // The progress dialog is shown first and hidden on every branch: the callback, or
                // the no-internet path.
                pDialog.show();
                // This flag is set only by onConnectionChange, so it reflects the last event
                // ConnectionBuddy delivered.
                if (DataHelper.internetConnected) {
                    // The callback treats a non-null error as failure. Otherwise it reads the
                    // integer "status" field and succeeds only when it equals Constants.STATUS_OK.
                    APIFacade.updateUser(getUpdatedUser(), this, imageFile, (e, result) -> {
                        pDialog.hide();
                        if (e != null) {
                            Toast.makeText(ProfileActivity.this, getString(R.string.profile_update_failed), Toast.LENGTH_LONG).show();
                            Log.i("updateException", "onCompleted: " + e.getMessage());
                        } else {
                            int status = result.get("status").getAsInt();
                            Log.i("status", "onCompleted: " + status);
                            if (status == Constants.STATUS_OK) {
                                JsonObject data = result.get("data").getAsJsonObject();
                                Settings settings = Settings.getInstance(this);
                                // Rebuilds the user from the response's "data" object and carries
                                // over the locally stored password.
                                BataltUser user = DataHelper.createUserFromData(data, settings.getUser().getPassword());
                                // Applies the returned language to the app resources before the
                                // user is saved and TodayActivity starts.
                                BataltApplication.updateResources(getApplicationContext(), user.getLanguage());
                                Log.i("BataltUser", "onCompleted: " + user.toString());
                                settings.saveUser(user);
                                Toast.makeText(ProfileActivity.this, getString(R.string.profile_updated), Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                finish();
                            } else {
                                Log.i("UPDATE_FAILED", "onCompleted: " + result.toString());
                                Toast.makeText(ProfileActivity.this, getString(R.string.profile_update_failed), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    pDialog.hide();
                    UIHelper.showConfirmDialog(false, this, getString(R.string.caution_no_internet), getString(R.string.message_no_internet), null, null);

                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister call in onStop, so connectivity events arrive only while the
        // activity is started.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Any state other than CONNECTED clears the shared flag that Save checks.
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

    /**
     * Builds the spinner dialog once. Making it non-cancelable keeps the screen blocked until the
     * update callback or the no-internet branch hides it.
     */
    private void prepareLoadingDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.now_updating_user));
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
    }

    private void showImageSourceDialog() {
        final NormalListDialog dialog = new NormalListDialog(ProfileActivity.this, mMenuItems);
        dialog.title(chooseAttachType)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();

        // The clicked position is handled before the dialog closes. Its index matches the order of
        // mMenuItems.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            respondToDialogClick(position);
            dialog.dismiss();
        });
    }

    /**
     * Position 0 opens the camera and position 1 opens the gallery. On Android M and later, a
     * missing permission is requested instead, with an explanatory toast first when the system
     * asks for a rationale. onRequestPermissionsResult then finishes the action. Earlier versions
     * open the camera or gallery directly.
     */
    private void respondToDialogClick(int position) {
        switch (position) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                        break;
                    } else {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            Toast.makeText(this, getString(R.string.camera_permission_needed), Toast.LENGTH_SHORT).show();
                        }
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
                    }
                } else {
                    openCamera();
                    break;
                }
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                        break;
                    } else {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(this, getString(R.string.gallery_permission_needed), Toast.LENGTH_SHORT).show();
                        }
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }
                } else {
                    openGallery();
                    break;
                }
                break;
        }
    }

    /**
     * Ignores results with no data. A camera result reads the thumbnail bitmap from the "data"
     * extra. A gallery result resolves the file path through the MediaStore DATA column and
     * decodes the bounds first. It then doubles the sample size while both halved sides stay at
     * least 200. A 1600x1200 image gets scale 4, because at 4 the halved height is 150, and it
     * decodes to about 400x300.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (null != data) {
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                imageBitmap = (Bitmap) extras.get("data");
                imgAvatar.setImageBitmap(imageBitmap);
            } else if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                String[] projection = {MediaStore.MediaColumns.DATA};
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                String selectedImagePath = cursor.getString(column_index);
                cursor.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(selectedImagePath, options);
                final int REQUIRED_SIZE = 200;
                int scale = 1;
                while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                imageBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                imgAvatar.setImageBitmap(imageBitmap);
            }

            // For either source, the bitmap is written into the device's image store and its file
            // path is looked up, giving imageFile for upload. For any other request code with
            // data, this reuses the last imageBitmap.
            Uri tempUri = getImageUri(getApplicationContext(), imageBitmap);
            imageFile = new File(getRealPathFromURI(tempUri));
        }
    }

    /**
     * Inserts the bitmap into MediaStore with the title "Title" and parses the returned location
     * string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Queries the Uri and returns the DATA column of the first row, which is the stored file path.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    @Override
    public void onBackPressed() {
        // Opens TodayActivity after the default back handling, so going back always ends on that
        // screen.
        super.onBackPressed();
        Intent intent = new Intent(this, TodayActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Asks for any image from external storage through a chooser. The result arrives under
     * SELECT_FILE.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_image_gallery)), SELECT_FILE);
    }

    /**
     * Starts the capture only when some app can handle the intent, and does nothing otherwise.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Each prompt asks for a single permission, so grantResults[0] holds its outcome. A grant
     * continues to the camera or gallery, and a refusal shows the matching toast. Other request
     * codes go to the default handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            for (String perm : permissions) {
                if (perm.equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        Toast.makeText(this, getString(R.string.camera_permission_needed), Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
            }
        } else if (requestCode == REQUEST_WRITE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, getString(R.string.gallery_permission_needed), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
