/*
 * Shows a paged list of stories that APIFacade fetches for the "type" in the fragment arguments.
 * onCreateView builds the list, the adapter and the RefreshRecyclerView, then asks for page 1.
 * Each reply reaches onCompleted, which appends the parsed items to storiesList and redraws.
 * Reaching the bottom posts a delayed LOAD_MORE message, and mHandler asks for the page after the
 * one stored on the last item. Tapping an item opens DetailsActivity with the story's title and
 * details.
 */
package com.solvonix.batalt.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.DetailsActivity;
import com.solvonix.batalt.controller.adapter.StoriesRecyclerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.ListResponseItem;
import com.solvonix.batalt.model.Story;

import java.util.ArrayList;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * Stories is the fragment representation for anonymous stories in the app
 * <p/>
 */
public class StoriesFragment extends Fragment implements FutureCallback<JsonObject> {
    protected RefreshRecyclerView recyclerView;
    /**
     * Only appended to, in the order replies arrive, so its last item holds the page of the latest
     * loaded reply.
     */
    protected ArrayList<ListResponseItem> storiesList;
    protected StoriesRecyclerAdapter storiesRecyclerAdapter;
    /**
     * Sent with every request; 0 when the arguments lack a "type" key.
     */
    protected int type;
    /**
     * Message codes for mHandler. PULL_DOWN only ends the refresh and redraws the list; LOAD_MORE
     * requests the next page instead, and onCompleted ends the refresh.
     */
    protected static final int PULL_DOWN = 0x00;
    protected static final int LOAD_MORE = 0x01;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so the
     * delayed load-more messages are handled there.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The next page is the last item's page plus one. For example, a list ending with a
            // page-3 item asks for page 4, and an empty list keeps the default 1 and asks for page
            // 2.
            int currentPage = 1;
            if (storiesList.size() != 0) {
                currentPage = storiesList.get(storiesList.size() - 1).getItemPage();
            }
            switch (msg.what) {
                case LOAD_MORE:
                    // load more; the refresh ends in onCompleted, once the page has arrived, so
                    // load-more cannot ask for the same page again meanwhile.
                    getStories(type, currentPage + 1);
                    return;
                case PULL_DOWN:
                    break;
            }

            // Runs only for PULL_DOWN or an unlisted code.
            recyclerView.onRefreshCompleted();
            storiesRecyclerAdapter.notifyDataSetChanged();
        }
    };

    public StoriesFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stories, container, false);
        // progressBar must be bound before any reply reaches onCompleted, which hides it.
        ButterKnife.bind(this, v);
        this.type = getArguments().getInt("type", 0);

        recyclerView = (RefreshRecyclerView) v.findViewById(R.id.recyclerView);
        // Each new view starts with an empty list and so reloads from page 1.
        storiesList = new ArrayList<>();

        storiesRecyclerAdapter = new StoriesRecyclerAdapter(storiesList);

        RecyclerViewManager.with(storiesRecyclerAdapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTTOM)
                .setOnLoadMoreListener(() -> {
                    Message m = new Message();
                    m.what = LOAD_MORE;
                    // The request itself is sent 2000 ms later by mHandler.
                    mHandler.sendMessageDelayed(m, 2000);
                })
                .setOnItemClickListener((viewHolder, position) -> {
                    // Each tapped item is cast to Story, and position indexes storiesList
                    // directly.
                    Story story = (Story) storiesList.get(position);
                    getActivity().startActivity(new Intent(getActivity(), DetailsActivity.class)
                            .putExtra("storyTitle", story.getItemTitle())
                            .putExtra("storyDetails", story.getItemDetails()));
                })
                .into(recyclerView, getActivity());

        // First request; the reply is handled in onCompleted.
        getStories(type, 1);
        return v;
    }

    protected void getStories(int type, int pageNumber) {
        // The fragment is the callback, so replies for every page arrive in onCompleted.
        APIFacade.getStories(getActivity(), Settings.getInstance(getActivity()).getUser(), pageNumber, type, this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The loaded stories are not saved, so a recreated view fetches them again.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load-more still waiting would run with no view; a new view starts again at page 1.
        mHandler.removeMessages(LOAD_MORE);
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // Hidden, and the refresh ended, for every outcome, including a failed request.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.onRefreshCompleted();
        if (e != null) {
            Log.i("STORIES_EXCEPTION", "onCompleted: " + e.getMessage());
            Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
        } else {
            // Expects a numeric "status" field in every reply.
            int status = result.get("status").getAsInt();
            // Any status other than STATUS_FAIL, 2 or STATUS_OK leaves the list unchanged and logs
            // nothing.
            if (status == Constants.STATUS_FAIL) {
                // Logged as JSON text, so a string message keeps its quotes.
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == 2) {
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == Constants.STATUS_OK) {
                int page = result.get("page").getAsInt();
                JsonArray data = result.get("data").getAsJsonArray();

                // page is stored on every created item, and mHandler reads it back to pick the
                // next request.
                ArrayList<ListResponseItem> stories = DataHelper.createStoriesFromData(data, page);
                // New stories go after the existing rows, so earlier pages remain, and a page
                // delivered twice shows twice.
                for (int i = 0; i < stories.size();i++) {
                    Log.i("STORY", "onCompleted: " + stories.get(i));
                    storiesList.add(stories.get(i));
                }
                storiesRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
