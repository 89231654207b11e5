/*
 * Shows a lung image and a percentage taken from the starting intent, and lets the user step that
 * percentage down twice, halving it each time, before the question text turns into a button that
 * closes the screen. The image for each new value comes from the same banded lookup the survey
 * screen uses. The share button writes the image currently displayed to a JPEG in the cache
 * directory. Only if that write succeeds does it offer the file through a chooser, with a text
 * carrying the current percentage.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LungResultActivity extends AppCompatActivity {

    /**
     * Current percentage shown; it starts from the "percent" extra and is halved by each click on
     * the question text, so shareImage sends the latest value.
     */
    private long percentage;
    private int resource;

    @BindString(R.string.app_package)
    String packageName;
    @BindString(R.string.share_title)
    String shareTitle;
    @BindString(R.string.share_error)
    String shareErrorMessage;

    @Bind(R.id.lung_result)
    RelativeLayout lungResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lung_result);
        ButterKnife.bind(this);
        // Both extras fall back to defaults when absent: the lung0 image and 0 percent.
        resource = getIntent().getIntExtra("resource", R.drawable.lung0);
        percentage = getIntent().getLongExtra("percent", 0L);
        final ImageView resultImage = (ImageView) lungResult.findViewById(R.id.imgResult);
        resultImage.setImageResource(resource);
        final TextView txtResultPercent = (TextView) lungResult.findViewById(R.id.txtResultPercent);
        final TextView txtQuestion = (TextView) lungResult.findViewById(R.id.txtResultQuestion);
        txtResultPercent.setText(percentage + " %");
        txtQuestion.setText(getString(R.string.see_after_6_months));
        // The first click halves the value and switches the text to the 12-month prompt. The
        // second halves it again, switches to done and replaces this listener, so a third click
        // only finishes. Example: 45 becomes 22 (the cast truncates) and then 11, showing lung3
        // and then lung2.
        txtQuestion.setOnClickListener(view -> {
            percentage = (long) (percentage * .5);
            txtResultPercent.setText(percentage + " %");
            resultImage.setImageResource(getResourceFromPercent(percentage));
            // The branch is picked by comparing the displayed text to the string resources, so the
            // text itself holds the step state.
            if (txtQuestion.getText().equals(getString(R.string.see_after_6_months))) {
                txtQuestion.setText(getString(R.string.see_after_12_months));
            } else if (txtQuestion.getText().equals(getString(R.string.see_after_12_months))) {
                txtQuestion.setText(getString(R.string.done));
                txtQuestion.setOnClickListener(view1 -> {
                    finish();
                });
            }
        });
        ImageView imgShare = (ImageView) lungResult.findViewById(R.id.btn_share);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //share screen
                Bitmap bitmap = ((BitmapDrawable) resultImage.getDrawable()).getBitmap();
                saveImagetoCachDir(bitmap);
            }
        });

        UIHelper.setArabicNormalFont(LungResultActivity.this, txtResultPercent);
        UIHelper.setArabicNormalFont(LungResultActivity.this, txtQuestion);
        findViewById(R.id.back).setOnClickListener(view -> {
            lungResult.startAnimation(AnimationUtils.loadAnimation(LungResultActivity.this, R.anim.disappear));
            finish();
        });
    }


    // share and save image
    public void saveImagetoCachDir(Bitmap mBitmap) {
        // The folder and file name here must match the ones shareImage rebuilds, since it is not
        // given the path.
        try {
            File cachePath = new File(getApplicationContext().getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/sharable.jpg"); // overwrites this image every time
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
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
        shareImage();
    }

    private void shareImage() {
        try {
            File file = new File(getApplicationContext().getCacheDir(), "images");
            File newFile = new File(file, "sharable.jpg");
            // The authority passed is the app_package string, which has to match the FileProvider
            // authority the app declares for this cache folder.
            final Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), packageName, newFile);

            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // The share text appends the current percentage, e.g. 22 %, after any halvings.
                String subject = getString(R.string.see_my_lungs_now) + percentage + " %";
                shareIntent.putExtra(Intent.EXTRA_TEXT, subject);
                startActivity(Intent.createChooser(shareIntent, shareTitle));
            }
        } catch (NullPointerException e) {
            Toast.makeText(this, shareErrorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps a percentage to one of eleven lung drawables by bands: 0 gives lung0 and 1-10 gives
     * lung1, then steps of ten, except 31-45 for lung4 and 46-50 for lung5. Anything above 90, and
     * any negative value, falls through to lung10.
     */
    private int getResourceFromPercent(long percentage) {
        int resource;
        if (percentage == 0) {
            resource = R.drawable.lung0;
        } else if (percentage > 0 && percentage <= 10) {
            resource = R.drawable.lung1;
        } else if (percentage > 10 && percentage <= 20) {
            resource = R.drawable.lung2;
        } else if (percentage > 20 && percentage <= 30) {
            resource = R.drawable.lung3;
        } else if (percentage > 30 && percentage <= 45) {
            resource = R.drawable.lung4;
        } else if (percentage > 45 && percentage <= 50) {
            resource = R.drawable.lung5;
        } else if (percentage > 50 && percentage <= 60) {
            resource = R.drawable.lung6;
        } else if (percentage > 60 && percentage <= 70) {
            resource = R.drawable.lung7;
        } else if (percentage > 70 && percentage <= 80) {
            resource = R.drawable.lung8;
        } else if (percentage > 80 && percentage <= 90) {
            resource = R.drawable.lung9;
        } else {
            resource = R.drawable.lung10;
        }
        return resource;
    }
}
