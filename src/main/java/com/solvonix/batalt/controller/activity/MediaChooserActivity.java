/*
 * Base class for forms that attach a photo or a video. setupDialogItem has to run before
 * showNormalListDialog, because it creates the animations and the three menu items. Choosing the
 * camera item takes a picture, asking for the camera permission first if needed. The other two
 * items open a content picker, asking for the storage permission first below Android 13.
 * onActivityResult then writes the result into a fixed-name file in the cache directory and sets
 * complainImage or complainVideo for the subclass to read. The connectivity flag shared through
 * DataHelper is updated only while the activity is started.
 */
package com.solvonix.batalt.controller.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindString;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.mobsandgeeks.saripaar.Validator;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Base of the forms that attach a photo or a video. Menu position 0 takes a picture with the
 * camera, 1 picks an image and 2 picks a video; the result becomes complainImage or complainVideo,
 * a file in the cache directory.
 */
public abstract class MediaChooserActivity extends AppCompatActivity implements
        Validator.ValidationListener, FutureCallback<JsonObject>, ConnectivityChangeListener {

    private static final String TAG = "MediaChooserActivity";
    /**
     * Request codes for the two picker cases, which onActivityResult tells apart from the camera's
     * Constants.REQUEST_IMAGE_CAPTURE.
     */
    private static final int PICK_IMAGE = 3012;
    private static final int PICK_VIDEO = 3013;

    /**
     * Package-private so the generated binder in the same package can assign them.
     */
    @BindString(R.string.choose_image_camera)
    String cameraItem;
    @BindString(R.string.choose_image_gallery)
    String galleryItem;
    @BindString(R.string.choose_video)
    String videoItem;
    @BindString(R.string.choose_media_type)
    String attachTitle;

    protected Validator validator;
    protected Context context;
    protected ProgressBar pbar;
    protected ProgressDialog pd;
    protected BounceTopEnter mBasIn;
    protected SlideBottomExit mBasOut;
    /**
     * Menu positions 0, 1 and 2 must stay in this order, because the click handler branches on
     * position.
     */
    protected ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
    protected File complainImage;
    protected File complainVideo;
    /**
     * Records whether the last picker choice was the video item; pickMedia reads it to set the
     * MIME type and the request code.
     */
    private boolean pickVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Built with this activity, so it checks the Saripaar annotations on the subclass's
        // fields.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * Needs the bound strings, so it runs after ButterKnife.bind.
     */
    protected void setupDialogItem() {
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        // The size check stops a second call from adding the three items again.
        if (mMenuItems.size() == 0) {
            mMenuItems.add(new DialogMenuItem(cameraItem, android.R.drawable.ic_menu_camera));
            mMenuItems.add(new DialogMenuItem(galleryItem, android.R.drawable.ic_menu_gallery));
            mMenuItems.add(new DialogMenuItem(videoItem, android.R.drawable.ic_media_play));
        }
    }

    protected void showNormalListDialog() {
        final NormalListDialog dialog = new NormalListDialog(context, mMenuItems);
        dialog.title(attachTitle)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                if (hasPermission(Manifest.permission.CAMERA)) {
                    takePicture();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            Constants.REQUEST_IMAGE_CAPTURE);
                }
            } else {
                // Position 1 picks an image and position 2 picks a video.
                pickVideo = position == 2;
                // From Android 13 the system picker needs no storage permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        || hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickMedia();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            Constants.REQUEST_WRITE);
                }
            }
            // The menu closes after any choice, whether an activity or a permission request was
            // started.
            dialog.dismiss();
        });
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void takePicture() {
        startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constants.REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Opens the picker for an image or, when the video item was chosen, a video.
     */
    protected void pickMedia() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(pickVideo ? "video/*" : "image/*");
        startForResult(intent, pickVideo ? PICK_VIDEO : PICK_IMAGE);
    }

    /**
     * If no installed app handles the intent, a toast is shown instead of letting
     * ActivityNotFoundException end the activity.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_media_app), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns here, so any earlier attachment stays in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // A camera reply without extras, or a picker reply without a Uri, reaches the final
            // else and returns without a toast.
            if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && data.getExtras() != null) {
                // Without EXTRA_OUTPUT the camera returns a thumbnail in the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // The camera and the gallery write the same file name, so each new photo
                // overwrites the previous one.
                File file = new File(getCacheDir(), "complain_photo.jpg");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // The field is set only after the file is written. If an IOException is thrown,
                // the earlier value is kept.
                complainImage = file;
            } else if (requestCode == PICK_IMAGE && data.getData() != null) {
                complainImage = copyToCache(data.getData(), "complain_photo.jpg");
            } else if (requestCode == PICK_VIDEO && data.getData() != null) {
                complainVideo = copyToCache(data.getData(), "complain_video.mp4");
            } else {
                return;
            }
            Toast.makeText(this, getString(R.string.attachment_added), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e(TAG, "onActivityResult: ", e);
            Toast.makeText(this, getString(R.string.attachment_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the content behind the Uri into a cache file, overwriting any file of that name. A
     * null stream is reported as an IOException. Each read can return fewer bytes than the buffer
     * holds, and only that many are written. For example, a 20000-byte video could be read as
     * 8192, 8192 and 3616 bytes, then -1 ends the loop.
     */
    private File copyToCache(Uri uri, String name) throws IOException {
        File file = new File(getCacheDir(), name);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
        return file;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Updates the static connectivity flag shared with the other screens.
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
