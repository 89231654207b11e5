/*
 * Shows one image and lets the user share it. onCreate binds views and resources with ButterKnife,
 * reads the "storyTitle" and "storyDetails" extras, and loads the details string as the image
 * source with Picasso. Tapping share takes the displayed bitmap, and saveImagetoCachDir writes it
 * to a fixed cache file. Only when that write succeeds does shareImage expose the file through
 * FileProvider and open a chooser, with the title as the shared text. Both methods rely on the
 * same path, cache/images/sharable.jpg.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class InfoDetailsActivity extends AppCompatActivity {


    @Bind(R.id.imgDetails)
    ImageView imgDetails;
    @Bind(R.id.btnShare)
    ImageButton btnShare;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @BindDrawable(R.drawable.back_icon)
    Drawable backIcon;

    @BindString(R.string.app_package)
    String packageName;
    @BindString(R.string.share_title)
    String shareTitle;
    @BindString(R.string.share_error)
    String shareErrorMessage;

    private String title;
    private String details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_details);
        // Must follow setContentView so the bound views exist; every bound field is used below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        // An empty title leaves only the back arrow and the image on the toolbar.
        getSupportActionBar().setTitle("");


        try {
            title = getIntent().getStringExtra("storyTitle");
            // The details extra is the image location passed to Picasso, not text shown on screen.
            details = getIntent().getStringExtra("storyDetails");

        } catch (NullPointerException ignored) {
            title = "";
            details = "";
        }

        // The same drawable is shown while loading and when loading fails.
        Picasso.with(this)
                .load(details)
                .placeholder(R.mipmap.default_ptr_rotate)
                .error(R.mipmap.default_ptr_rotate)
                .into(imgDetails);

        btnShare.setOnClickListener(view -> {

            // Shares the bitmap shown at the moment of the tap.
            Bitmap image = ((BitmapDrawable) imgDetails.getDrawable()).getBitmap();
            saveImagetoCachDir(image);
        });
    }

    /**
     * Overwrites cache/images/sharable.jpg at full JPEG quality. A write error shows the share
     * error message and nothing is shared.
     */
    public void saveImagetoCachDir(Bitmap finalBitmap) {

        try {

            File cachePath = new File(getApplicationContext().getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            // The fixed name means each share overwrites the previous file.
            FileOutputStream stream = new FileOutputStream(cachePath + "/sharable.jpg");
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // The stream is closed before sharing so the whole JPEG is on disk when another app
            // reads it.
            stream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, shareErrorMessage, Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, shareErrorMessage, Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only when the write finished without an exception.
        shareImage();
    }

    private void shareImage() {

        try {

            // Must name the same file that saveImagetoCachDir wrote.
            File imagePath = new File(getApplicationContext().getCacheDir(), "images");
            File newFile = new File(imagePath, "sharable.jpg");
            // The authority is the app_package string; FileProvider can build a URI only if a
            // provider with that authority covers this cache path.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), packageName, newFile);

            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content URI without storage
                // permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from the provider, which derives it from the .jpg extension.
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                startActivity(Intent.createChooser(shareIntent, shareTitle));
            }

        } catch (NullPointerException ignored) {
            // Any NullPointerException while building the share shows the error message instead of
            // the chooser.
            Toast.makeText(this, shareErrorMessage, Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; other items go to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
