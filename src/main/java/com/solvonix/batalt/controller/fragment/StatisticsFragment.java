/*
 * Shows a paged list of Statistics items that APIFacade fetches for the type given in the fragment
 * arguments. onCreateView builds the list, the adapter and the RefreshRecyclerView, then asks for
 * page 1. Each reply reaches onCompleted, which appends the parsed items to statisticsList and
 * redraws. Scrolling to the bottom posts a delayed LOAD_MORE message, and mHandler takes the next
 * page number from the page stored on the last item, so items must keep their page. Tapping an
 * item opens TruffleDetailsActivity with its title, date and image URL.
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
import com.solvonix.batalt.controller.activity.TruffleDetailsActivity;
import com.solvonix.batalt.controller.adapter.StatisticsItemAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.Statistics;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * Statistics is the fragment representation for an statistics item in the app
 * <p/>
 */
public class StatisticsFragment extends Fragment implements FutureCallback<JsonObject> {
    protected RefreshRecyclerView recyclerView;
    /**
     * Only ever appended to in page order of arrival, so its last item carries the page of the
     * most recently loaded reply.
     */
    protected ArrayList<Statistics> statisticsList;
    protected StatisticsItemAdapter statisticsRecyclerAdapter;
    /**
     * Sent with every request and handed to the adapter. It is 0 when the fragment has no
     * arguments, and 1 when the arguments lack a "type" key.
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
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * delayed load-more messages are handled there.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Next page is the last item's page plus one. For example, items from pages 1 and 2
            // end with page 2, so page 3 is requested. With an empty list, the default of 1 leads
            // to a request for page 2.
            int currentPage = 1;
            if (statisticsList.size() != 0) {
                currentPage = statisticsList.get(statisticsList.size() - 1).getItemPage();
            }
            switch (msg.what) {
                case LOAD_MORE:
                    // load more; the refresh ends in onCompleted, once the page has arrived, so
                    // load-more cannot ask for the same page again meanwhile.
                    getStatistics(type, currentPage + 1);
                    return;
                case PULL_DOWN:
                    break;
            }

            // Reached only for PULL_DOWN or a code the switch does not list.
            recyclerView.onRefreshCompleted();
            statisticsRecyclerAdapter.notifyDataSetChanged();
        }
    };

    public StatisticsFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stories, container, false);
        // progressBar is bound here, and onCompleted needs it set before any reply arrives.
        ButterKnife.bind(this, v);
        Bundle args = getArguments();
        if (args != null) {
            this.type = args.getInt("type", 1);
        }

        recyclerView = (RefreshRecyclerView) v.findViewById(R.id.recyclerView);
        // A fresh empty list for every new view, so a recreated view loads again from page 1.
        statisticsList = new ArrayList<>();

        statisticsRecyclerAdapter = new StatisticsItemAdapter(getContext(), statisticsList, type);

        RecyclerViewManager.with(statisticsRecyclerAdapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTTOM)
                .setOnLoadMoreListener(() -> {
                    Message m = new Message();
                    m.what = LOAD_MORE;
                    // No request is made here; mHandler sends it 2000 ms later.
                    mHandler.sendMessageDelayed(m, 2000);
                })
                .setOnItemClickListener((viewHolder, position) -> {
                    // position indexes statisticsList directly, so the rows must follow the list
                    // order.
                    Statistics statistics = statisticsList.get(position);
                    // The statistics date travels under the "storyDetails" extra.
                    getActivity().startActivity(new Intent(getActivity(), TruffleDetailsActivity.class)
                            .putExtra("storyTitle", statistics.getStatisticsTitle())
                            .putExtra("storyDetails", statistics.getStatisticsDate())
                            .putExtra("imageUrl", statistics.getStatisticsImageURL()));
                })
                .into(recyclerView, getActivity());

        // First request; its reply is handled in onCompleted.
        getStatistics(type, 1);
        return v;
    }

    protected void getStatistics(int type, int pageNumber) {
        // This fragment is passed as the first argument and as the callback, so the reply for
        // every page lands in onCompleted.
        APIFacade.getStatistics(this, Settings.getInstance(getActivity()).getUser(), pageNumber, type, this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of the list is saved, so a recreated view fetches it again.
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
            Log.i("STATISTICS_EXCEPTION", "onCompleted: " + e.getMessage());
            Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
        } else {
            // Assumes the reply carries a numeric "status" field.
            int status = result.get("status").getAsInt();
            // A status other than STATUS_FAIL, 2 or STATUS_OK changes nothing and logs nothing.
            if (status == Constants.STATUS_FAIL) {
                // message is logged as JSON text, so a string keeps its quotes.
                Log.i("STATISTICS_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == 2) {
                Log.i("STATISTICS_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == Constants.STATUS_OK) {
                // The page is stored on each created item, and mHandler later reads it back to
                // choose the next request.
                int page = result.get("page").getAsInt();
                JsonArray data = result.get("data").getAsJsonArray();

                List<Statistics> statistics = DataHelper.createStatisticsFromData(data, page);
                // Appends after the existing rows, so earlier pages stay, and a page that arrives
                // twice is listed twice.
                for (int i = 0; i < statistics.size();i++) {
                    Log.i("STATISTICS", "onCompleted: " + statistics.get(i));
                    statisticsList.add(statistics.get(i));
                }
                statisticsRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
