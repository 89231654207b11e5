/*
 * Drives StoriesActivity under Robolectric against the test server: paging of the employees tab,
 * opening details, search, search while offline, a late reply to an older query, and a failed
 * search. Its static helpers find a tab's list, wait for page 1 and page 2, scroll a row into view
 * and read its text, and the other list tests use them too. Each story a test posts carries a
 * nanoTime tag, so searches match only that run's stories.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.DetailsActivity;
import com.solvonix.batalt.controller.activity.StoriesActivity;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import io.karim.MaterialTabs;

/** Stories. Its static helpers serve the other list tests too. */
public class StoriesTest extends AppTestBase {

    @Test
    public void twoPagedTabsOpenDetailsAndSearchFindsStories() {
        BataltUser user = signedInUser(10);
        String tag = "Tale" + System.nanoTime();
        // Six type-1 stories fill page 1 (5 rows) and one row of page 2 on tab 1.
        for (int i = 0; i < 6; i++) {
            post("/en/stories", user.getToken(), "storyTitle", tag + " " + i, "storyData", "Body " + i, "storyType", "1");
        }
        // A type-0 story, the one the search further down expects as its single match.
        post("/en/stories", user.getToken(), "storyTitle", "Found " + tag, "storyData", "I quit", "storyType", "0");
        StoriesActivity activity = start(StoriesActivity.class);
        MaterialTabs tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        RecyclerView employees = tab(activity, 1);
        loadPageTwo(employees);
        // Newest first: row 5, the first of page 2, is the oldest story, tag 0, and row 0 is tag
        // 5.
        assertEquals(tag + " 0", title(row(employees, 5), R.id.story_title));
        row(employees, 0).performClick();
        Intent details = waitForStart(activity, DetailsActivity.class);
        assertEquals(tag + " 5", details.getStringExtra("storyTitle"));
        assertEquals("Body 5", details.getStringExtra("storyDetails"));

        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        // The search view is taken from the menu item after expanding it, as a user tapping the
        // icon would.
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Passing true submits the query rather than only typing it.
        search.setQuery(tag, true);
        RecyclerView results = activity.findViewById(R.id.searchRecyclerView);
        waitFor("search results", () -> results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        assertEquals("Found " + tag, waitForStart(activity, DetailsActivity.class).getStringExtra("storyTitle"));

        goOffline();
        // A different query text is submitted after going offline, and the no-internet dialog must
        // follow.
        search.setQuery(tag + " ", true);
        waitFor("no-internet dialog", () -> ShadowDialog.getLatestDialog() != null && textOf(ShadowDialog
                .getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.message_no_internet)));
    }

    @Test
    public void lateReplyToAnEarlierQueryDoesNotReplaceTheResults() throws InterruptedException {
        BataltUser user = signedInUser(10);
        String tag = "Late" + System.nanoTime();
        post("/en/stories", user.getToken(), "storyTitle", tag + " alpha", "storyData", "I quit", "storyType", "0");
        post("/en/stories", user.getToken(), "storyTitle", tag + " beta", "storyData", "I quit", "storyType", "0");
        StoriesActivity activity = start(StoriesActivity.class);
        for (int i = 0; i < 2; i++) {
            // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives each
            // page's fragment.
            View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + i).getView();
            // Both tabs must finish their first load, seen as a hidden progress bar, before the
            // server is held.
            waitFor("tab " + i, () -> page.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        }
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        RecyclerView results = activity.findViewById(R.id.searchRecyclerView);
        // the server answers nothing while the test holds it: the first query's reply comes after the second query is typed
        synchronized (server) {
            // false only types the query; the search is expected to fire from typing alone.
            search.setQuery(tag + " alpha", false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Polls every 10 ms, for at most 10 seconds, until the main looper has queued work again,
        // then types the second query.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; ) Thread.sleep(10);
        synchronized (server) {
            search.setQuery(tag + " beta", false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, results.getAdapter().getItemCount());
        }
        waitFor("the second reply", () -> results.getAdapter().getItemCount() == 1);
        // The single row is beta: alpha's late reply did not replace it.
        assertEquals(tag + " beta", title(row(results, 0), R.id.story_title));
    }

    @Test
    public void failedSearchShowsTheError() {
        signedInUser(10);
        // The search runs inside whileServerDown, so the request fails and the default error
        // dialog must appear.
        ClinicsMapTest.whileServerDown(() -> {
            StoriesActivity activity = start(StoriesActivity.class);
            MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
            item.expandActionView();
            ((SearchView) item.getActionView()).setQuery("patches", true);
            WriteSuggestionTest.waitForDialogText(activity.getString(R.string.dialog_default_message));
        });
    }

    /** Reports a lost connection as Android does: the network info, then the broadcast. */
    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set to disconnected before the broadcast, so a receiver that
        // checks it finds no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the activity's tab i. */
    static RecyclerView tab(FragmentActivity activity, int i) {
        // Finds the page fragment by the tag FragmentPagerAdapter uses, then its recyclerView.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + i)
                .getView().findViewById(R.id.recyclerView);
    }

    /** Waits for the first page (5 rows, the server's page size), shows its last row, and waits for page 2. */
    static void loadPageTwo(RecyclerView list) {
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 5);
        // Showing row 4, page 1's last, is what makes the list ask for page 2.
        row(list, 4);
        // Two seconds of main-looper time let the scroll callbacks run and the request start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("page 2", () -> list.getAdapter().getItemCount() > 5);
    }

    /** Row i of the list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        // scrollToPosition only asks for a layout, so the holder is waited for before it is read.
        waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Text of the TextView with the given id inside a row.
     */
    static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
