/*
 * Displays three intent extras: the title in bold, and the message and score in the normal Arabic
 * font. The score is the long "percent" extra, formatted with the nicotine_score string. Both the
 * back view and the Done text start the disappear animation on the result panel and then finish
 * the activity.
 */
package com.solvonix.batalt.controller.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;

/**
 * Shows the nicotine dependence level, its explanation and the score that NicotineSurveyActivity
 * passes as the extras "title", "message" and "percent".
 */
public class NicotineResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nicotine_result);
        final View nicotineResult = findViewById(R.id.nicotine_result);
        TextView txtLevel = (TextView) findViewById(R.id.txtResultTitle);
        TextView txtMessage = (TextView) findViewById(R.id.txtResultMessage);
        TextView txtScore = (TextView) findViewById(R.id.txtResultPercent);
        TextView txtDone = (TextView) findViewById(R.id.txtDone);

        txtLevel.setText(getIntent().getStringExtra("title"));
        txtMessage.setText(getIntent().getStringExtra("message"));
        // getLongExtra returns 0 when "percent" is missing or was stored as a type other than
        // long.
        txtScore.setText(getString(R.string.nicotine_score, getIntent().getLongExtra("percent", 0L)));
        UIHelper.setArabicBoldFont(this, txtLevel);
        UIHelper.setArabicNormalFont(this, txtMessage, txtScore, txtDone);

        View.OnClickListener back = view -> {
            nicotineResult.startAnimation(AnimationUtils.loadAnimation(NicotineResultActivity.this, R.anim.disappear));
            finish();
        };
        findViewById(R.id.back).setOnClickListener(back);
        txtDone.setOnClickListener(back);
    }
}
