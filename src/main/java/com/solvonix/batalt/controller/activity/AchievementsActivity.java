/*
 * Shows achievements in two tabs, completed and pending, by giving two instances of the same
 * AchievementsFragment different argument bundles and paging between them under MaterialTabs.
 * onCreate sets up the toolbar, fills the adapter with both fragments and their titles, sets it on
 * the pager and then attaches the pager to the tabs. While the activity is started it listens for
 * connectivity changes and copies each one into the static DataHelper.internetConnected flag. It
 * registers for those changes in onStart and unregisters in onStop.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.fragment.AchievementsFragment;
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

public class AchievementsActivity extends AppCompatActivity
        implements  ConnectivityChangeListener{
    private Toolbar toolbar;
    private ViewPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);

        // On recreation, such as after rotation, the cached last network state is cleared, so the
        // state held before recreation does not carry into the registration that onStart makes
        // next.
        if(savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIHelper.applyFontForToolbarTitle(this, toolbar,false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);


        mSectionsPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);

        // Both tabs use the same fragment class, and only the "type" int in each argument bundle
        // tells them apart: 2 for the completed tab and 3 for the pending one.
        AchievementsFragment completeAchievmentFragment   = new AchievementsFragment();
        AchievementsFragment pendingAchievmentFragment = new AchievementsFragment();
        Bundle completedArgs = new Bundle();
        completedArgs.putInt("type",2);

        Bundle pendingArgs = new Bundle();
        pendingArgs.putInt("type",3);

        completeAchievmentFragment.setArguments(completedArgs);
        pendingAchievmentFragment.setArguments(pendingArgs);

        // The order of the addFragment calls fixes the tab order: completed at position 0 and
        // pending at position 1.
        mSectionsPagerAdapter.addFragment(completeAchievmentFragment, getString(R.string.completed_achievements));
        mSectionsPagerAdapter.addFragment(pendingAchievmentFragment, getString(R.string.pending_achievements));


        // The adapter is filled before it is set, so the pager sees a count of 2 from the start.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Iitialize MaterialTabs
        MaterialTabs tabs = (MaterialTabs) findViewById(R.id.tabs);
        // This follows setAdapter so the tabs can be built from the adapter's page titles.
        tabs.setViewPager(mViewPager);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf");
        tabs.setTypeface(typeface, Typeface.NORMAL);
        tabs.setTextColorSelected(getResources().getColor(R.color.colorPrimaryDark));
        tabs.setTextColorUnselected(getResources().getColor(R.color.colorTextBrief));
        tabs.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    /**
     * Any state other than CONNECTED counts as offline, so the shared flag is false for every
     * other state the library reports.
     */
    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        if(event.getState() == ConnectivityState.CONNECTED) {
            DataHelper.internetConnected =true;

        }else{
            DataHelper.internetConnected =false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i holds page i's fragment and
     * title. addFragment is the only writer and appends to both, so the lists stay the same
     * length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mainSectionsFragmentList = new ArrayList<>();
        private final List<String> mainSectionsFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);


        }

        /**
         * Returns the instance built in onCreate. A position outside 0 to count-1 throws
         * IndexOutOfBoundsException from the list.
         */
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


        /**
         * Inflates custom_tab without a parent and sets its textView to the page title in the same
         * Arabic bold font as the tabs. The typeface is loaded from assets again on each call.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(AchievementsActivity.this).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(getPageTitle(position));
            tv.setTypeface(android.graphics.Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf"));
            return v;
        }
    }
}
