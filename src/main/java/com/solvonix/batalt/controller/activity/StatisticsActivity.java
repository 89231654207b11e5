/*
 * Shows three statistics pages in swipeable tabs and keeps a shared connectivity flag current.
 * onCreate builds one StatisticsFragment per page, each told its page by a "type" argument, and
 * hands them to ViewPagerAdapter in tab order. It then links the MaterialTabs strip to the pager
 * and styles it. Between onStart and onStop the activity is registered with ConnectionBuddy, and
 * onConnectionChange writes each reported state into DataHelper.internetConnected, which other
 * screens read before going online.
 */
package com.solvonix.batalt.controller.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.fragment.StatisticsFragment;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own connectivity listener, so the registration made in onStart is undone in onStop;
 * the two calls need to stay paired.
 */
public class StatisticsActivity extends AppCompatActivity implements ConnectivityChangeListener {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private ViewPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private Toolbar toolbar;

    @Bind(R.id.tab_title)
    TextView tabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stories);

        // A recreated activity clears the network state ConnectionBuddy recorded, so it does not
        // start from the state stored for its previous instance.
        if (savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(StatisticsActivity.this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);

        // The three instances of the same fragment class differ only in the "type" argument set
        // below: 1, 2 and 3 for the national, regional and international pages.
        StatisticsFragment nationalStatisticsFragmet = new StatisticsFragment();
        StatisticsFragment regionalStatisticsFragmet = new StatisticsFragment();
        StatisticsFragment internationalStatisticsFragmet = new StatisticsFragment();

        Bundle nationalArgs = new Bundle();
        nationalArgs.putInt("type", 1);

        Bundle regionalArgs = new Bundle();
        regionalArgs.putInt("type", 2);

        Bundle internationalArgs = new Bundle();
        internationalArgs.putInt("type", 3);

        nationalStatisticsFragmet.setArguments(nationalArgs);
        regionalStatisticsFragmet.setArguments(regionalArgs);
        internationalStatisticsFragmet.setArguments(internationalArgs);

        // Call order fixes tab order and keeps both adapter lists aligned: national goes to
        // position 0, regional to 1 and international to 2.
        mSectionsPagerAdapter.addFragment(nationalStatisticsFragmet, getString(R.string.national_statistics_title));
        mSectionsPagerAdapter.addFragment(regionalStatisticsFragmet, getString(R.string.regional_statistics_title));
        mSectionsPagerAdapter.addFragment(internationalStatisticsFragmet, getString(R.string.international_statistics_title));

        // The adapter is attached before tabs.setViewPager so the strip can read the three titles
        // from getPageTitle when it is linked.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        MaterialTabs tabs = (MaterialTabs) findViewById(R.id.tabs);
        tabs.setViewPager(mViewPager);

        // The font is read from the assets folder; createFromAsset throws if the file is missing.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf");
        tabs.setTypeface(font, Typeface.NORMAL);
        tabs.setTextColorSelected(getResources().getColor(R.color.colorPrimaryDark));
        tabs.setTextColorUnselected(getResources().getColor(R.color.colorTextBrief));
        tabs.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));

    }

    /**
     * Called whenever an item in your options menu is selected (including the Up button)
     **/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The Up arrow just finishes this activity, which returns to the screen below it in the
        // back stack instead of building a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Any state other than CONNECTED, such as a disconnect, clears the shared flag.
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

    /**
     * Holds fragments and titles in two parallel lists that addFragment keeps the same length, so
     * index i gives both the page and its tab title. getItem hands back the instance added earlier
     * rather than creating one.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mainSectionsFragmentList = new ArrayList<>();
        private final List<String> mainSectionsFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mainSectionsFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mainSectionsFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mainSectionsFragmentList.add(fragment);
            mainSectionsFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mainSectionsFragmentTitleList.get(position);
        }
    }
}
