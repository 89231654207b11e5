/*
 * Shows the signed-in user's dashboard: the name in the toolbar, the avatar, a summary block of
 * points, active days and saved money, and a fragment below. onCreate binds the views and starts
 * an asynchronous achievements request. The reply lands in onCompleted, which fills the summary,
 * and onCreate also places an AchievementsFragment in the stories container. While started, the
 * activity mirrors connectivity into the static DataHelper.internetConnected flag.
 */
package com.solvonix.batalt.controller.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.squareup.picasso.Picasso;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.fragment.AchievementsFragment;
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

public class DashboardActivity extends AppCompatActivity implements FutureCallback<JsonObject>, ConnectivityChangeListener {

    @Bind(R.id.main_content)
    LinearLayout mainContent;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.txtAdvice)
    TextView txtAdvice;
    private TextView txtTitle;
    private TextView txtTotalPoints;
    private TextView txtActiveDays;
    private TextView txtSavedMoney;
    @Bind(R.id.dashBoardTop)
    RelativeLayout dashBoardTop;
    @Bind(R.id.txtToolbarTitle)
    TextView txtToolbalTitle;
    @BindDrawable(R.drawable.back_icon)
    Drawable backIcon;
    private TextView txtTotalPointsTitle;
    private TextView txtActiveDaysTitle;
    private TextView txtSavedMoneyTitle;
    private ImageView imgAvatar, imgPrize;

    @Bind(R.id.fragment_stories)
    RelativeLayout fragmentStories;
    private BataltUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        if (savedInstanceState != null) {
            //Clear network state cache
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        // Binding comes after setContentView so the annotated fields, including dashBoardTop,
        // exist before the summary views are looked up inside it.
        ButterKnife.bind(this);

        // These views are searched only within dashBoardTop, so their ids must live in that block
        // of the layout.
        txtTitle = (TextView) ButterKnife.findById(dashBoardTop, R.id.txtTitle);
        txtTotalPoints = (TextView) ButterKnife.findById(dashBoardTop,
                R.id.txtTotalPointsValue);
        txtActiveDays = (TextView) ButterKnife.findById(dashBoardTop,
                R.id.txtActiveDaysValue);
        txtSavedMoney = (TextView) ButterKnife.findById(dashBoardTop,
                R.id.savedMoneyValue);
        txtTotalPointsTitle = (TextView) ButterKnife.findById(dashBoardTop,
                R.id.txtTotalPointsTitle);
        txtActiveDaysTitle = (TextView) ButterKnife.findById(dashBoardTop,
                R.id.txtActiveDaysTitle);
        txtSavedMoneyTitle = (TextView) ButterKnife.findById(dashBoardTop,
                R.id.savedMoneyTitle);
        imgAvatar = (ImageView) ButterKnife.findById(dashBoardTop, R.id.imgAvatar);
        imgPrize = (ImageView) ButterKnife.findById(dashBoardTop, R.id.imgPrize);
        user = Settings.getInstance(this).getUser();
        // The same avatar drawable serves as the placeholder during the download and as the
        // fallback if loading fails.
        Picasso.with(this)
                .load(user.getAvatar())
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar).into(imgAvatar);
        // The activity is its own callback: the reply arrives later in onCompleted, which writes
        // into the summary views found above.
        APIFacade.getAchievements(this, user, this);
        setSupportActionBar(toolbar);
        // The built-in title is blanked because the user's display name is shown in the separate
        // txtToolbalTitle view.
        getSupportActionBar().setTitle("");
        UIHelper.setArabicNormalFont(this, txtToolbalTitle);
        txtToolbalTitle.setText(user.getDisplayName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        UIHelper.applyFontForToolbarTitle(this, toolbar, true);
        UIHelper.setArabicNormalFont(this, txtTitle, txtTotalPoints, txtSavedMoney,
                txtActiveDays, txtTotalPointsTitle, txtSavedMoneyTitle, txtActiveDaysTitle,
                txtAdvice);

        // The fragment gets a "type" argument of 1 and replaces whatever sits in the
        // fragment_stories container.
        AchievementsFragment achievementsFragment = new AchievementsFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        achievementsFragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_stories, achievementsFragment)
                .commit();
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // A failed request arrives as a non-null exception and is only logged, so the summary
        // views keep their current text.
        if (e != null) {
            Log.i("STORIES_EXCEPTION", "onCompleted: " + e.getMessage());
        } else {
            // The reply must carry an integer "status". STATUS_FAIL and 2 log the server
            // "message", STATUS_OK fills the summary, and any other value is ignored.
            int status = result.get("status").getAsInt();
            if (status == Constants.STATUS_FAIL) {
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == 2) {
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == Constants.STATUS_OK) {
                Log.i("STORIES_SUCCESS", "onCompleted: " + result.toString());
                JsonObject data;
                data = result.get("data").getAsJsonObject();
                // The setters run in order, so a missing key stops them partway. If "moneySaved"
                // is absent, data.get returns null and the resulting NullPointerException is
                // caught. Active days and points are already shown, while saved money and the
                // title keep their previous text.
                try {
                    try {
                        // Each integer is prefixed with an empty string so setText gets a
                        // CharSequence; a bare int would be taken as a string resource id.
                        txtActiveDays.setText("" + data.get("activeDays").getAsInt());
                        txtTotalPoints.setText("" + data.get("totalPoints").getAsInt());
                        txtSavedMoney.setText("" + data.get("moneySaved").getAsInt());
                        txtTitle.setText(data.get("title").getAsString());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } finally {
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Only CONNECTED sets the flag to true; every other state sets it to false.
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
