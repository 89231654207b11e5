/*
 * Lists the current user's complaints, reusing StoriesFragment's list, adapter, handler and
 * callback flow. onCreateView binds the views, creates a fresh list and adapter, wires load-more
 * and item clicks into the RefreshRecyclerView, and requests page 1. getStories is overridden to
 * fetch this user's complaints, with this fragment as the callback. onCompleted appends each
 * returned page, ends the refresh and switches between the progress bar and the empty state.
 */
package com.solvonix.batalt.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.WriteComplainActivity;
import com.solvonix.batalt.controller.adapter.StoriesRecyclerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.ListResponseItem;

import java.util.ArrayList;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnLoadMoreListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class MyComplainsFragment extends StoriesFragment {
    @Bind(R.id.empty_complains)
    FrameLayout noComplains;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.empty_view)
    TextView txtEmptyTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complains, container, false);
        ButterKnife.bind(this, v);
        UIHelper.setArabicNormalFont(getContext(), txtEmptyTitle);
        recyclerView = (RefreshRecyclerView) v.findViewById(R.id.recyclerView);
        // A new list on each view creation means a recreated view starts empty and reloads from
        // page 1.
        storiesList = new ArrayList();
        storiesRecyclerAdapter = new StoriesRecyclerAdapter(storiesList, StoriesRecyclerAdapter.TYPE_NORMAL, R.layout.my_complains_item);
        RecyclerViewManager.with(storiesRecyclerAdapter, new LinearLayoutManager(getActivity())).setMode(RecyclerMode.BOTTOM).setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                // LOAD_MORE is posted to the inherited mHandler after 2000 ms; that handler
                // decides which page to request next.
                Message msg = new Message();
                msg.what = LOAD_MORE;
                MyComplainsFragment.this.mHandler.sendMessageDelayed(msg, 2000L);
            }
        }).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // position indexes storiesList directly. This works because the adapter was built
                // on that same list.
                final ListResponseItem complain = storiesList.get(position);
                // The complaint opens read-only (editable false).
                getActivity().startActivity(new Intent(getActivity(),
                        WriteComplainActivity.class)
                        .putExtra("editable", false)
                        .putExtra("storyTitle", complain.getItemTitle())
                        .putExtra("storyDetails", complain.getItemDetails())
                        .putExtra("complainPosterFullName", complain.getItemPosterFullName())
                        .putExtra("complainPosterMobileNumber", complain.getItemPosterMobileNumber())
                        .putExtra("complainPosterID", complain.getItemPosterID()));
            }
        }).into(recyclerView, getActivity());
        this.getStories(this.type, 1);
        return v;
    }

    /**
     * The type argument is not used; the complaints come only from the stored user and the page
     * number.
     */
    protected void getStories(int type, int pageNumber) {
        APIFacade.getMyComplains(this.getActivity(), Settings.getInstance(this.getActivity()).getUser(), pageNumber, this);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onCompleted(Exception e, JsonObject result) {
        // The refresh ends on every outcome, as in StoriesFragment.
        recyclerView.onRefreshCompleted();
        // On a network error, rows already loaded stay in place, and the empty view appears only
        // when nothing has loaded yet.
        if (e != null) {
            Log.i("STORIES_EXCEPTION", "onCompleted: " + e.getMessage());
            Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            if (storiesRecyclerAdapter.getItemCount() == 0) {
                noComplains.setVisibility(View.VISIBLE);
            } else {
                noComplains.setVisibility(View.INVISIBLE);
            }
        } else {
            int status = result.get("status").getAsInt();
            // Status STATUS_FAIL and status 2 are only logged, so the list, the progress bar and
            // the empty view stay as they were.
            if (status == Constants.STATUS_FAIL) {
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == 2) {
                Log.i("STORIES_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == Constants.STATUS_OK) {
                // The page number from the response is passed to DataHelper together with the data
                // array.
                int page = result.get("page").getAsInt();
                JsonArray data = result.get("data").getAsJsonArray();
                if (data.size() == 0) {
                }

                ArrayList<ListResponseItem> stories = DataHelper.createComplainsFromData(data, page);

                // Results are appended, so successive pages build up in one list, and the adapter
                // is notified once after the loop.
                for (int i = 0; i < stories.size(); ++i) {
                    storiesList.add(stories.get(i));
                }

                storiesRecyclerAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.INVISIBLE);
                // After an OK response the empty view reflects the combined total, so an empty
                // later page does not hide rows that were already shown.
                if (storiesRecyclerAdapter.getItemCount() == 0) {
                    noComplains.setVisibility(View.VISIBLE);
                } else {
                    noComplains.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

}
