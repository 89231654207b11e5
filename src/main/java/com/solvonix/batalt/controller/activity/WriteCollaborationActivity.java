/*
 * Screen where a user writes a collaboration text, attaches an image from the camera or gallery,
 * and sends both to the server. onResume binds views and builds the two-item source menu. The
 * attach button opens that menu, respondToDialogClick checks runtime permissions, and the camera
 * or gallery result lands in onActivityResult. That method shows the bitmap, copies it into the
 * media store and keeps the resulting file in complainImage. Sending requires a shown image, the
 * connected flag and passing validation; then the text, user and file go to
 * APIFacade.addCollaboration, whose reply arrives in onCompleted.
 */
package com.solvonix.batalt.controller.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.permission.PermissionController;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class WriteCollaborationActivity extends MediaChooserActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for the gallery pick; onActivityResult matches it to decode the chosen file
     * from its path.
     */
    private static final int SELECT_FILE = 0;
    @Bind(R.id.btn_send)
    Button btnSend;
    @BindString(R.string.choose_image_camera)
    String imageCamera;
    @BindString(R.string.choose_image_gallery)
    String gallery;
    @BindString(R.string.choose_attachment_type)
    String chooseAttachType;
    @BindString(R.string.your_collaboration)
    String yourCollaboration;
    @Bind(R.id.btn_attach)
    TextView txtAttach;
    /**
     * Checked by the validator that onBtnSendClick starts; empty text reaches onValidationFailed
     * and shows as an inline error on this field.
     */
    @NotEmpty
    @Bind(R.id.txt_details)
    EditText txtDetails;
    @Bind(R.id.imgDetails)
    ImageView imgDetails;
    /**
     * Latest image shown in imgDetails. onActivityResult compares it with its value from before
     * the result to decide whether a new media store copy is needed.
     */
    private Bitmap imageBitmap;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_collaboration);
        // On recreation from saved state, the cached last network state is cleared.
        if (savedInstanceState != null) ConnectionBuddyCache.clearLastNetworkState(this);
        // The validator works on this activity's annotated fields, which are only bound in setupUI
        // during onResume, so validation must not run before the first resume.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    private void setupUI() {
        // Binding runs on every resume and also fills the @BindString fields that setupDialogItem
        // reads as menu labels, so it must come before that call.
        ButterKnife.bind(this);
        setupDialogItem();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        // context and pbar are assigned here, so they are only set after the first resume;
        // onBtnSendClick, onValidationSucceeded and onCompleted read context.
        context = this;
        pbar = (ProgressBar) findViewById(R.id.pBar);
        pbar.setVisibility(View.GONE);
        View[] views = {txtDetails, txtAttach, btnSend};
        UIHelper.setArabicBoldFont(context, views);
    }

    @Override
    protected void onResume() {
        // setupUI runs before super.onResume, so views, menu items, toolbar and progress bar are
        // ready when the superclass resumes.
        setupUI();
        super.onResume();
    }


    @Override
    protected void setupDialogItem() {
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        // The size check keeps repeated resumes from adding the items again. Index 0 is camera and
        // 1 is gallery, the positions both dialog click handlers switch on.
        if (mMenuItems.size() == 0) {
            mMenuItems.add(new DialogMenuItem(imageCamera, android.R.drawable.ic_menu_report_image));
            mMenuItems.add(new DialogMenuItem(gallery, android.R.drawable.ic_menu_gallery));
        }
    }

    @Override
    protected void showNormalListDialog() {
        // Same menu, title and animations as showImageSourceDialog, but here the choice is opened
        // from PermissionController's grant callback rather than through respondToDialogClick.
        final NormalListDialog dialog = new NormalListDialog(context, mMenuItems);
        dialog.title(chooseAttachType)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        // Uses PermissionController with request code REQUEST_READ_WRITE_CAMERA_PHOTO. Results for that code reach it
        // through super.onRequestPermissionsResult.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // position is captured by the listener, so a later grant opens the item picked in this
            // click; a denial only shows a toast.
            PermissionController.getInstance().setPermissionListener(new PermissionController.RequestPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    switch (position) {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            openGallery();
                            break;
                    }

                }

                @Override
                public void onPermissionDenied() {
                    Toast.makeText(WriteCollaborationActivity.this, "Need Permission to complete action", Toast.LENGTH_SHORT).show();
                }
            }).askForPermission(this, PermissionController.REQUEST_READ_WRITE_CAMERA_PHOTO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            dialog.dismiss();
        });
    }


    @OnClick(R.id.btn_send)
    void onBtnSendClick() {
        // Sending needs an image: with no drawable in imgDetails the click does nothing. The cast
        // to BitmapDrawable matches what setImageBitmap in onActivityResult places there.
        Bitmap bitmap = imgDetails.getDrawable() == null ? null : ((BitmapDrawable) imgDetails.getDrawable()).getBitmap();
        if (bitmap != null) {
            // internetConnected is a static flag; when it is false a dialog explains the missing
            // connection and no validation runs. validate(true) runs the checks asynchronously and
            // reports to onValidationSucceeded or onValidationFailed.
            if (DataHelper.internetConnected)
                validator.validate(true);
            else
                UIHelper.showConfirmDialog(false, context, getString(R.string.caution_no_internet), getString(R.string.message_no_internet), null, null);
        }
    }

    @OnClick(R.id.btn_attach)
    void gotoMediaChooser(View view) {
        // Opens the menu whose clicks go through respondToDialogClick, not the
        // PermissionController path of showNormalListDialog.
        showImageSourceDialog();
    }

    private void showImageSourceDialog() {
        final NormalListDialog dialog = new NormalListDialog(this, mMenuItems);
        dialog.title(chooseAttachType)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            respondToDialogClick(position);
            dialog.dismiss();
        });
    }


    /**
     * On API 23 and above the permission is checked first. A missing one is requested with code
     * REQUEST_IMAGE_CAPTURE for camera or REQUEST_WRITE for gallery, and onRequestPermissionsResult reopens the chosen
     * source once it is granted. Below API 23 the source opens directly.
     */
    private void respondToDialogClick(int position) {
        // Positions other than 0 and 1 are ignored.
        switch (position) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        // The rationale toast appears only when the system asks for one; the
                        // permission request is sent either way.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                            Toast.makeText(this, getString(R.string.camera_permission_needed), Toast.LENGTH_SHORT).show();

                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                Constants.REQUEST_IMAGE_CAPTURE);
                    }
                } else {
                    openCamera();
                }
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            Toast.makeText(this, getString(R.string.gallery_permission_needed), Toast.LENGTH_SHORT).show();

                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Constants.REQUEST_WRITE);
                    }
                } else {
                    openGallery();
                }
                break;
        }

    }

    /**
     * REQUEST_IMAGE_CAPTURE is the camera capture, which returns a thumbnail bitmap in the "data" extra.
     * SELECT_FILE is the gallery pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Snapshot used after the branches to tell whether this result replaced the image.
        Bitmap previousBitmap = imageBitmap;
        // A null data intent leaves imageBitmap and complainImage unchanged.
        if (data != null) {
            if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                // Shown at the size the camera returned, with none of the downsampling the gallery
                // branch applies.
                imageBitmap = (Bitmap) data.getExtras().get("data");
                imgDetails.setImageBitmap(imageBitmap);
            } else if (requestCode == SELECT_FILE) {
                // Resolves the picked content URI to a file path through the DATA column, since
                // BitmapFactory.decodeFile needs a path.
                Uri selectedImageUri = data.getData();
                String[] projection = {MediaStore.MediaColumns.DATA};
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null,
                        null);
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String selectedImagePath = cursor.getString(column_index);
                cursor.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills options.outWidth and outHeight; no pixels are
                // allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(selectedImagePath, options);
                // Downsample by powers of two while both sides stay at least 200px
                final int REQUIRED_SIZE = 200;
                // For a 1600x1200 image: 800 and 600 pass, so scale becomes 2; 400 and 300 pass,
                // so it becomes 4; then 200 and 150 fail. The image decodes at 400x300.
                int scale = 1;
                while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                // The second decode returns the bitmap at 1/scale of each side.
                imageBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                imgDetails.setImageBitmap(imageBitmap);
            }
        }
        // Only a bitmap this result brought is written to the media store, so a bitmap kept from an
        // earlier pick is not stored again. complainImage is the file onValidationSucceeded uploads.
        if (imageBitmap != null && imageBitmap != previousBitmap) {
            // The new bitmap is written to the media store and its file path is kept, so camera
            // and gallery images both reach the upload as a file.
            Uri tempUri = getImageUri(getApplicationContext(), imageBitmap);
            if (tempUri != null)
                complainImage = new File(getRealPathFromURI(tempUri));
            else
                Toast.makeText(this, getString(R.string.attachment_failed), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns a content URI for a new media store image built from inImage, or null when the
     * insert fails; onActivityResult treats null as a failed attachment.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the media store under the title "Title" and returns its content
        // URI, or null when the media store could not store it.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for uri to get a file system path. Here uri is the
     * one getImageUri returned.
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
        // Blank or whitespace-only text finishes at once. Otherwise a confirm dialog warns that
        // yourCollaboration would be lost and finishes only on OK. super.onBackPressed is not
        // called in either branch.
        if (!txtDetails.getText().toString().trim().equals("")) {
            View.OnClickListener onOk = v -> WriteCollaborationActivity.this.finish();
            UIHelper.showConfirmDialog(false, this, getString(R.string.caution_lose_data, yourCollaboration), getString(R.string.caution_continue), onOk, null);
        } else {
            WriteCollaborationActivity.this.finish();
        }


    }

    @Override
    public void onValidationSucceeded() {
        // The dialog is kept in pd so onCompleted can close it when the reply comes.
        pd = new ProgressDialog(this);
        UIHelper.showProgress(getString(R.string.loading), pd, this);
        // complainImage is the file the latest onActivityResult stored. This activity is passed as
        // the callback, so the server reply is delivered to onCompleted.
        APIFacade.addCollaboration((Activity) context, txtDetails.getText().toString(), Settings.getInstance(context).getUser(), complainImage, this);
    }


    private void openGallery() {
        // ACTION_PICK over external image content, wrapped in a chooser; the result returns with
        // SELECT_FILE.
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(
                Intent.createChooser(intent, getString(R.string.choose_image_gallery)),
                SELECT_FILE);
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, nothing starts and the user gets no message.
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(openCameraIntent, Constants.REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes to its EditText as an inline error; errors on other view types show as a
        // long toast.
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
        // The progress dialog closes before any outcome is handled.
        if (pd != null) {
            pd.hide();
            pd.dismiss();
        }
        // An exception, a JSON null result and a non-OK status all show the same generic dialog.
        // Only STATUS_OK shows the thank-you dialog, which finishes the activity on confirm.
        if (e != null) {
            e.printStackTrace();
            Log.i("ADD_EXCEPTION", "onCompleted: " + e.getMessage());
            UIHelper.showConfirmDialog(false, context);
        } else if (!result.isJsonNull()) {
            Log.i("ADD_RESULT", "onCompleted: " + result.toString());
            if (result.get("status").getAsInt() == Constants.STATUS_OK) {
                UIHelper.showConfirmDialog(false, context, getString(R.string.thank_you), getString(R.string.collaboration_will_be_reviewed), v -> {
                    WriteCollaborationActivity.this.finish();
                }, null);

            } else {
                UIHelper.showConfirmDialog(false, context);
            }

        } else {
            UIHelper.showConfirmDialog(false, context);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // REQUEST_IMAGE_CAPTURE and REQUEST_WRITE match respondToDialogClick; other codes go to the superclass.
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            // An empty grantResults, which Android returns when the request is interrupted, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, getString(R.string.camera_permission_needed), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == Constants.REQUEST_WRITE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else Toast.makeText(this, getString(R.string.gallery_permission_needed), Toast.LENGTH_SHORT).show();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
