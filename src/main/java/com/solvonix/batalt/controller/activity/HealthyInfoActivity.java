/*
 * Hosts one content fragment chosen by the integer "type" extra of the launching intent: 3 shows
 * SocietyCollaborationFragment, 4 GiftsFragment, 5 MyComplainsFragment, and any other value shows
 * InformationFragment. The same type goes to the fragment as its "type" argument and decides
 * whether the add-item menu appears. While the activity is started it listens for connectivity
 * changes, copies the state into the shared DataHelper.internetConnected flag and shows or hides
 * an error overlay. The listener is registered in onStart and removed in onStop, so events arrive
 * only while the screen is visible.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.fragment.GiftsFragment;
import com.solvonix.batalt.controller.fragment.InformationFragment;
import com.solvonix.batalt.controller.fragment.MyComplainsFragment;
import com.solvonix.batalt.controller.fragment.SocietyCollaborationFragment;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

public class HealthyInfoActivity extends AppCompatActivity implements ConnectivityChangeListener {

    private FrameLayout errorLayout;
    private int type;
    /**
     * Kept so attachFragment can tell a first start (null) from a recreation.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_info);

        this.savedInstanceState = savedInstanceState;

        if (savedInstanceState != null) {
            // On recreation the cached last network state is cleared, so the state from before
            // recreation is not carried over into the new registration.
            ConnectionBuddyCache.clearLastNetworkState(this);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar, false);

        errorLayout = (FrameLayout) findViewById(R.id.txtErrorContainer);
        // A missing extra reads as 0, which falls through to the InformationFragment branch.
        type = getIntent().getIntExtra("type", 0);
        // Runs after errorLayout is looked up, because attachFragment hides that overlay first.
        attachFragment();

        // getSupportActionBar returns the toolbar set by setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

        // A missing "storyTitle" extra gives a null title; any exception from setting it is
        // swallowed and the screen still opens.
        try {
            getSupportActionBar().setTitle(getIntent().getStringExtra("storyTitle"));
        } catch (Exception ignored) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the unregister call in onStop; both pass this activity as the listener.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    private void attachFragment() {

        // The overlay starts hidden and is shown only when a disconnected event arrives.
        errorLayout.setVisibility(View.INVISIBLE);

        // On recreation the fragment manager restores the fragment already added.
        if (savedInstanceState != null) {
            return;
        }

        // Example: type 3 creates SocietyCollaborationFragment with arguments {type: 3} and adds
        // it to the R.id.fragment container.
        if (type == 3) {
            SocietyCollaborationFragment collaborationFragment = new SocietyCollaborationFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            collaborationFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, collaborationFragment).commit();
        } else if (type == 4) {

            GiftsFragment giftsFragment = new GiftsFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            giftsFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, giftsFragment).commit();
        } else if (type == 5) {
            MyComplainsFragment complainsFragment = new MyComplainsFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            complainsFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, complainsFragment).commit();
        } else {
            InformationFragment informationFragment = new InformationFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            informationFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, informationFragment).commit();
        }
    }

    /**
     * Called on each connectivity change while registered; the static DataHelper flag is shared
     * with any other code that reads it.
     */
    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        if (event.getState() == ConnectivityState.CONNECTED) {
            DataHelper.internetConnected = true;
            errorLayout.setVisibility(View.INVISIBLE);
        } else {
            DataHelper.internetConnected = false;
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only type 3 gets the add menu; its action_add item opens WriteCollaborationActivity
        // below.
        if (type == 3) {
            getMenuInflater().inflate(R.menu.menu_add_item, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_add:
                startActivity(new Intent(this, WriteCollaborationActivity.class));
                break;
            default:
                // Unknown items go to the superclass, and its result is returned.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
