/*
 * Displays a story passed in by intent. The "storyTitle" extra becomes both the toolbar title and
 * the heading, and "storyDetails" becomes the body text. The toolbar gets a back arrow and
 * UIHelper's fonts, and nothing is loaded from the network.
 */
package com.solvonix.batalt.controller.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;

public class DetailsActivity extends AppCompatActivity {

    @Bind(R.id.txt_details_title)
    TextView txtTitle;

    @Bind(R.id.txt_details_body)
    TextView txtDetails;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @BindDrawable(R.drawable.back_icon)
    Drawable backIcon;

    private String details, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Binding must follow setContentView and come before setSupportActionBar, which needs the
        // bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        UIHelper.setArabicNormalFont(this, txtTitle);
        UIHelper.setArabicNormalFont(this, txtDetails);
        try {
            title = getIntent().getStringExtra("storyTitle");
            details = getIntent().getStringExtra("storyDetails");
        } catch (NullPointerException e) {
            title = "";
            details = "";
        }
        // The same title string feeds both the toolbar and the heading view below.
        getSupportActionBar().setTitle(title);
        txtTitle.setText(title);
        txtDetails.setText(details);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
