/*
 * Shows a web page for a story chosen elsewhere: the "storyDetails" intent extra is joined to the
 * API path after the user's language, and the stored user's token goes with the request. While
 * started, the activity listens for connectivity changes. It hides the WebView behind an error
 * text when offline and reloads the page once the connection returns. Registering in onStart and
 * unregistering in onStop pair up, so events only reach a started activity.
 */
package com.solvonix.batalt.controller.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.BataltUser;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.HashMap;
import java.util.Map;

public class CommitteeActivity extends AppCompatActivity implements ConnectivityChangeListener {

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.txtError)
    TextView txtError;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @BindDrawable(R.drawable.back_icon)
    Drawable backIcon;

    private String title;
    private String details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee);
        // Must follow setContentView, because binding searches the just-inflated layout for the
        // toolbar, WebView and error text.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        if (savedInstanceState != null) {
            //Clear network state cache
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        try {
            title = getIntent().getStringExtra("storyTitle");
            details = getIntent().getStringExtra("storyDetails");
        } catch (NullPointerException e) {
            title = "";
            details = "";
        }
        getSupportActionBar().setTitle(title);
        updateWebView();
    }

    /**
     * The URL is the base path, then the user's language with surrounding spaces trimmed, then the
     * details string with no separator between them. For example, language " en " and details "/x"
     * give a path ending in "v1/en/x".
     */
    private void updateWebView() {
        BataltUser user = Settings.getInstance(CommitteeActivity.this).getUser();
        // The map is passed to loadUrl as additional HTTP request headers, so the token goes out
        // as a header named token.
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("token", user.getToken());
        webView.loadUrl("https://api.example/api/v1/" + user.getLanguage().trim() + details, postParams);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        if (event.getState() == ConnectivityState.CONNECTED) {
            // An invisible WebView marks a page hidden by an earlier disconnect, and only then is
            // it reloaded. A CONNECTED event while the page is already showing, such as right
            // after onCreate's load, causes no second load.
            if (webView.getVisibility() == View.INVISIBLE) {
                updateWebView();
                webView.setVisibility(View.VISIBLE);
                txtError.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any state other than CONNECTED counts as offline.
            webView.setVisibility(View.INVISIBLE);
            txtError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }
}
