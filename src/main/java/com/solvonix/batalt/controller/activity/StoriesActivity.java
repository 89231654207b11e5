/*
 * Shows two story tabs and, over them, a search overlay fed by the toolbar's SearchView. onCreate
 * builds the tabs, hides the overlay and connects its RefreshRecyclerView to storiesList through
 * StoriesRecyclerAdapter; onCreateOptionsMenu then wires up the SearchView. Typing more than two
 * characters, or submitting, calls searchStories, which empties the list and asks APIFacade for
 * results. onCompleted refills the list and pins the toolbar, while short text or closing the
 * search empties and hides the overlay again. The shared DataHelper.internetConnected flag, kept
 * current by onConnectionChange between onStart and onStop, is checked before every search.
 */
package com.solvonix.batalt.controller.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.adapter.StoriesRecyclerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.fragment.StoriesFragment;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.ListResponseItem;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * Two story tabs plus a search overlay. The activity's onCompleted receives the search responses
 * from APIFacade, those to the latest query only.
 */
public class StoriesActivity extends AppCompatActivity implements FutureCallback<JsonObject>, ConnectivityChangeListener {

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

    private RefreshRecyclerView recyclerView;
    private StoriesRecyclerAdapter storiesRecyclerAdapter;
    /**
     * Backing list owned by this activity and shared with storiesRecyclerAdapter. It is cleared
     * and refilled in place and never reassigned, so the adapter always sees the same list.
     */
    private ArrayList<ListResponseItem> storiesList;

    private FrameLayout searchLayout;
    private SearchView searchView;
    private Toolbar toolbar;
    /**
     * Text of the latest request, compared with each response's own query before onCompleted runs.
     */
    private String searchQuery;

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
        UIHelper.applyFontForToolbarTitle(StoriesActivity.this, toolbar, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        searchLayout = (FrameLayout) findViewById(R.id.searchLayout);
        // The overlay starts INVISIBLE, so it keeps its layout space but shows nothing until a
        // search makes it visible.
        searchLayout.setVisibility(View.INVISIBLE);

        recyclerView = (RefreshRecyclerView) searchLayout.findViewById(R.id.searchRecyclerView);
        storiesList = new ArrayList<>();
        // The adapter is given storiesList itself, which is why later code only changes that list
        // and then calls notifyDataSetChanged.
        storiesRecyclerAdapter = new StoriesRecyclerAdapter(storiesList, StoriesRecyclerAdapter.TYPE_SEARCH);

        // RecyclerMode.NONE turns off pull-to-refresh and load-more, so results arrive only
        // through searchStories.
        RecyclerViewManager.with(storiesRecyclerAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.NONE)
                .into(recyclerView, this);

        storiesRecyclerAdapter.setOnItemClickListener(new StoriesRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Reads the clicked row's title and details from storiesList, the same list the
                // adapter draws, and passes them to DetailsActivity as the extras storyTitle and
                // storyDetails.
                startActivity(new Intent(StoriesActivity.this, DetailsActivity.class).putExtra("storyTitle", storiesList.get(position).getItemTitle()).putExtra("storyDetails", storiesList.get(position).getItemDetails()));
            }
        });

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);

        StoriesFragment normalStoriesFragment = new StoriesFragment();
        StoriesFragment employeeStoriesFragment = new StoriesFragment();

        Bundle normalStoriesArgs = new Bundle();
        // Story types are 0 for normal stories and 1 for employee stories. They are added in that
        // order, so they sit at tab positions 0 and 1.
        normalStoriesArgs.putInt("type", 0);

        Bundle employeeStoriesArgs = new Bundle();
        employeeStoriesArgs.putInt("type", 1);

        normalStoriesFragment.setArguments(normalStoriesArgs);
        employeeStoriesFragment.setArguments(employeeStoriesArgs);

        mSectionsPagerAdapter.addFragment(normalStoriesFragment, getString(R.string.normal_stories_title));
        mSectionsPagerAdapter.addFragment(employeeStoriesFragment, getString(R.string.employee_stories_title));

        // The adapter is set before the tabs are linked so the strip can read both titles.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        MaterialTabs tabs = (MaterialTabs) findViewById(R.id.tabs);
        tabs.setViewPager(mViewPager);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf");
        tabs.setTypeface(font, Typeface.NORMAL);
        tabs.setTextColorSelected(getResources().getColor(R.color.colorPrimaryDark));
        tabs.setTextColorUnselected(getResources().getColor(R.color.colorTextBrief));
        tabs.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The SearchView comes from the inflated menu item, so it exists only from here on. The
        // listeners below use searchLayout, storiesList and toolbar, all set in onCreate.
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // While offline, a submit shows the no-internet dialog instead of searching;
                // otherwise the overlay is made visible before the request starts.
                if (DataHelper.internetConnected) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchStories(0, 1, query);
                } else {
                    UIHelper.showConfirmDialog(
                            false, StoriesActivity.this
                            , getString(R.string.caution_no_internet)
                            , getString(R.string.message_no_internet)
                            , null, null);
                }
                // Returning false lets SearchView go on with its own default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // While offline, text changes do nothing at all, so the overlay keeps whatever it
                // last showed.
                if (DataHelper.internetConnected) {
                    // Length is measured on the trimmed text, but the untrimmed text is sent. For
                    // example, "ab " trims to 2 characters and resets the overlay, while " abc"
                    // trims to 3 and searches for " abc".
                    if (newText.trim().length() > 2) {
                        searchStories(0, 1, newText);
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Short text empties the results, hides the overlay and restores the
                        // toolbar's enter-always scrolling, which onCompleted switched off. The
                        // cast requires the toolbar to sit in an AppBarLayout.
                        storiesList.clear();
                        storiesRecyclerAdapter.notifyDataSetChanged();
                        searchLayout.setVisibility(View.INVISIBLE);
                        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                        mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                    }
                }
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing resets the overlay exactly as short text does; returning false leaves
                // the rest of the close to SearchView's own handling.
                storiesList.clear();
                storiesRecyclerAdapter.notifyDataSetChanged();
                searchLayout.setVisibility(View.INVISIBLE);
                AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

    private void searchStories(int type, int page, String query) {
        // The old results are cleared at once, so they disappear while the request is pending.
        // Callers always pass type 0 and page 1. Overlapping requests are not cancelled; only the
        // response to the latest query reaches onCompleted.
        searchQuery = query;
        storiesList.clear();
        storiesRecyclerAdapter.notifyDataSetChanged();
        // The lambda captures this call's query and checks it against searchQuery when the
        // response arrives. Typing "abc" then "abcd" sends two requests; if the "abc" reply comes
        // last, it is dropped because searchQuery is already "abcd". Submitting text that was
        // already searched while typing sends the same query again, and both replies pass the
        // check.
        APIFacade.searchStories(this, Settings.getInstance(this).getUser(), page, type, query, (e, result) -> {
            if (query.equals(searchQuery)) onCompleted(e, result);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = false;
        // R.id.search only reports the event as handled, because its SearchView action view does
        // the work. R.id.action_add opens WriteStoryActivity.
        switch (item.getItemId()) {
            case R.id.search:
                result = true;
                break;
            case R.id.action_add:
                startActivity(new Intent(StoriesActivity.this, WriteStoryActivity.class));
                result = true;
                break;
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // A failed request shows the generic error dialog, and the list stays as searchStories left
        // it, empty.
        if (e != null) {
            Log.i("STORIES_EXCEPTION", "onCompleted: " + e.getMessage());
            UIHelper.showConfirmDialog(false, this);
        } else {
            // The status picks the branch. STATUS_FAIL and 2 are only logged, which leaves the
            // overlay visible but empty; only STATUS_OK fills the list, and any other value does
            // nothing.
            int status = result.get("status").getAsInt();
            if (status == Constants.STATUS_FAIL) {
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == 2) {
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == Constants.STATUS_OK) {
                Log.i("STORIES_SUCCESS", "onCompleted: " + result.toString());
                int page = result.get("page").getAsInt();
                JsonArray array = result.get("data").getAsJsonArray();
                // The page number from the response is passed to DataHelper.createStoriesFromData
                // together with the data array.
                ArrayList<ListResponseItem> storiesData = DataHelper.createStoriesFromData(array, page);
                // Clearing again makes each accepted reply replace the list, so two replies to the
                // same query show one set of results rather than both appended.
                storiesList.clear();
                for (int x = 0; x < storiesData.size(); x++) {
                    storiesList.add(storiesData.get(x));
                }

                // stop the refreshing animation
                recyclerView.onRefreshCompleted();

                storiesRecyclerAdapter.notifyDataSetChanged();
                AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                // Scroll flags of 0 pin the toolbar while results are on screen; the reset paths
                // in onCreateOptionsMenu put ENTER_ALWAYS back.
                mParams.setScrollFlags(0);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This activity updates the shared flag only between onStart and this registration's
        // removal in onStop.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // Every state other than CONNECTED clears the flag that the search listeners read.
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
     * A parallel-list adapter like the one in the statistics screen: addFragment keeps fragments
     * and titles aligned by index.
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

        /**
         * Builds a standalone tab view from custom_tab that shows the title for a position in the
         * NotoKufiArabicBold font. Each call inflates a new view and loads the font from assets
         * again.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(StoriesActivity.this).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(getPageTitle(position));
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/NotoKufiArabicBold.ttf");
            tv.setTypeface(font);
            return v;
        }
    }
}
