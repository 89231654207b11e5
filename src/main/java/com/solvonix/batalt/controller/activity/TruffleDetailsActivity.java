/*
 * Shows one story from values passed in the launching Intent: an image loaded by Picasso, plus
 * title and details text, both in the Arabic normal font. Tapping the share icon renders
 * dialogContainer to a Bitmap, writes it as a JPEG into the app cache, and offers it to other apps
 * in a chooser through a FileProvider content URI. Tapping the root layout just closes the screen.
 * startShare, saveImagetoCachDir and shareImage run in that order, and the last two agree on the
 * fixed cache path images/sharable.jpg. Write and URI errors show shareErrorMessage and finish the
 * activity, while a failed capture only shows a toast and leaves the screen open.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.vipul.hp_hp.library.Layout_to_Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TruffleDetailsActivity extends AppCompatActivity {


    @Bind(R.id.imgDetails)
    ImageView imgDetails;
    @Bind(R.id.truffle_title)
    TextView truffleTitle;
    @Bind(R.id.truffle_details)
    TextView truffleDetails;
    @Bind(R.id.imgShare)
    ImageView imgShare;
    private String title;
    private String details;
    private String imageUrl;
    @Bind(R.id.dialog_container)
    RelativeLayout dialogContainer;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;

    @BindString(R.string.app_package)
    String packageName;
    @BindString(R.string.share_title)
    String shareTitle;
    @BindString(R.string.share_error)
    String shareErrorMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truffle_details);
        // Binding must follow setContentView, since the generated binder looks the views up in the
        // layout set just before.
        ButterKnife.bind(this);

        // A missing extra gives null rather than throwing, and setText shows null as empty text.
        try {
            title = getIntent().getStringExtra("storyTitle");
            details = getIntent().getStringExtra("storyDetails");
            imageUrl = getIntent().getStringExtra("imageUrl");
        } catch (NullPointerException e) {
            title = "";
            details = "";
            imageUrl = "";
        }


        // The same mipmap serves as the placeholder while loading and as the error image, so a
        // failed load keeps showing the placeholder.
        Picasso.with(this).load(imageUrl).placeholder(R.mipmap.default_ptr_rotate).
                error(R.mipmap.default_ptr_rotate).into(imgDetails);
        truffleTitle.setText(title);
        truffleDetails.setText(details);

        UIHelper.setArabicNormalFont(this, truffleTitle);
        UIHelper.setArabicNormalFont(this, truffleDetails);

        imgShare.setOnClickListener(v -> startShare());
        // This listener fires only for taps that no child consumes, so a tap on imgShare, which
        // has its own listener, shares instead of closing.
        layoutRoot.setOnClickListener(v -> finish());
    }

    /**
     * To share the Truffle as an image via the share chooser.
     */
    private void startShare() {
        // The helper renders the current content of dialogContainer, so the image holds whatever
        // the details layout shows at the time of the tap.
        Layout_to_Image layout_to_image = new Layout_to_Image(this, dialogContainer);

        //Calling the method convert_layout() to convert layout to image
        try {
            Bitmap bitmap = layout_to_image.convert_layout();
            // The root is hidden only after the capture has run, and only when it gave a bitmap.
            layoutRoot.setVisibility(bitmap != null ? View.INVISIBLE : View.VISIBLE);
            if (bitmap != null)
                saveImagetoCachDir(bitmap);
            else Toast.makeText(this, getString(R.string.wait_for_image),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any exception from the capture is treated like a null bitmap: it is logged and
            // reported with the same wait message, and the screen stays open.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.wait_for_image),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     *  To Save the image into the cache dir
     * @param bitmap converted layout
     */

    public void saveImagetoCachDir(Bitmap bitmap) {
        try {
            // Writes to cacheDir/images/sharable.jpg and overwrites the previous share. shareImage
            // rebuilds this same path, so the two names must change together.
            File cachePath = new File(getApplicationContext().getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/sharable.jpg");
            // Quality 100 is the highest JPEG setting, which keeps the shared image as close to
            // the rendered layout as the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();

        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught first because it is a subclass of IOException. Both
            // branches report the error and close the screen without sharing.
            e.printStackTrace();
            Toast.makeText(this, shareErrorMessage, Toast.LENGTH_LONG).show();
            finish();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, shareErrorMessage, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Sharing starts only after the stream is closed, so the receiving app reads a complete
        // file.
        shareImage();
    }

    /**
     * To Share the converted image into multiple platforms.
     */
    private void shareImage() {
        try {
            File imagePath = new File(getApplicationContext().getCacheDir(), "images");
            File newFile = new File(imagePath, "sharable.jpg");
            // The authority comes from the app_package string and must match the authority under
            // which the app's FileProvider is registered.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), packageName, newFile);

            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                // For a FileProvider URI the MIME type is derived from the file extension, so the
                // .jpg name yields image/jpeg.
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, shareTitle));
                // The activity closes right after the chooser is launched, so the details screen
                // does not remain behind it once sharing ends.
                finish();
            }
        } catch (NullPointerException e) {
            Toast.makeText(this, shareErrorMessage, Toast.LENGTH_LONG).show();
            finish();
        }

    }
}
