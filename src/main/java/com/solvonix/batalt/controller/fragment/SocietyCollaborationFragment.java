/*
 * Fetches collaborations page by page and shows them in a refreshable list that loads more at the
 * bottom. onCreateView creates the list and adapter, wires the load-more and item-click listeners
 * and requests page 1. Load-more posts a delayed LOAD_MORE message, whose handler asks for the
 * page after the one stored on the last item. Responses arrive in onCompleted, which hides the
 * progress bar, ends the refresh and, on an OK status, parses and adds the items.
 * collaborationsList is shared by the adapter, the handler and onCompleted, and the item-click
 * position indexes into it.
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
import com.solvonix.batalt.controller.adapter.CollaborationRecyclerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.Collaboration;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * Paged list of collaborations. The fragment is its own network callback, and each successful page
 * is appended to collaborationsList.
 */
public class SocietyCollaborationFragment extends Fragment implements FutureCallback<JsonObject> {
    /**
     * Message codes for mHandler. The load-more listener below sends LOAD_MORE, and PULL_DOWN just
     * ends the refresh and redraws.
     */
    protected static final int PULL_DOWN = 0;
    protected static final int LOAD_MORE = 1;
    protected int type;
    protected RefreshRecyclerView recyclerView;
    protected ArrayList<Collaboration> collaborationsList;
    protected CollaborationRecyclerAdapter collaborationRecyclerAdapter;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Created with no looper argument, so it runs on the thread that constructs the fragment,
     * where the views it touches can be changed.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The next page is derived from the last item: if it carries page 3, load-more asks
            // for page 4, and an empty list counts as page 1 and asks for page 2.
            int currentPage = 1;

            if (collaborationsList.size() != 0) {
                currentPage = (collaborationsList.get(collaborationsList.size() - 1)).getItemPage();
            }


            switch (msg.what) {
                case PULL_DOWN:
                    break;
                case LOAD_MORE:
                   getCollaborations(type, currentPage + 1);
                    // The refresh ends in onCompleted, once the page has arrived, so load-more
                    // cannot ask for the same page again meanwhile.
                    return;
            }

            // This ends the refresh indicator right away.
            recyclerView.onRefreshCompleted();
          collaborationRecyclerAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_stories, container, false);
        ButterKnife.bind(this, v);
        // getArguments must not be null here, and "type" falls back to 0 when absent.
        type = getArguments().getInt("type", 0);
        recyclerView = (RefreshRecyclerView) v.findViewById(R.id.recyclerView);
        // Each view gets a fresh list, so a recreated view starts empty and reloads from page 1.
        collaborationsList = new ArrayList<>();
        collaborationRecyclerAdapter = new CollaborationRecyclerAdapter(getContext(), collaborationsList, 0
                , R.layout.collaboration_item);

        RecyclerViewManager.with(collaborationRecyclerAdapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTTOM)
                .setOnLoadMoreListener(() -> {
                    Message msg = new Message();
                    msg.what = LOAD_MORE;
                    // Posted after 2000 ms rather than run at once, and onDestroyView removes it
                    // if the view goes first.
                    mHandler.sendMessageDelayed(msg, 2000);
                })
                .setOnItemClickListener((holder, position) -> {
                    Collaboration collaboration = collaborationsList.get(position);
                    getActivity().startActivity(new Intent(getActivity(), TruffleDetailsActivity.class)
                            .putExtra("storyTitle",getString(R.string.collaboration_details)).putExtra("storyDetails",collaboration.getCollaborationDetails()).
                                    putExtra("imageUrl",collaboration.getCollaborationPhoto()));
                })
                .into(recyclerView, getActivity());

        getCollaborations(type, 1);
        return v;
    }

    /**
     * Sends the user from Settings together with pageNumber, and the reply arrives in onCompleted.
     */
    protected void getCollaborations(int type, int pageNumber) {
        APIFacade.getCollaborations(this, Settings.getInstance(getActivity()).getUser(),
                pageNumber, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
        // The progress bar is hidden and the refresh ended on every outcome, including errors.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.onRefreshCompleted();
        // A transport failure shows the no-internet toast and leaves the list unchanged.
        if(e != null)
        {
           Log.i("COLLABORN_EXCEPTION", "onCompleted: "+e.getMessage());
            Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
        }
        else
        {
            // A failure status and status 2 are only logged, and any status other than the three
            // checked does nothing beyond the steps above.
            int status = result.get("status").getAsInt();
            if(status == Constants.STATUS_FAIL)
            {
               Log.i("COLLABORN_EXCEPTION", "onCompleted: "+result.get("message").toString());
            }
            else if(status == 2)
            {
                Log.i("COLLABORN_EXCEPTION", "onCompleted: "+result.get("message").toString());
            }
            else if(status == Constants.STATUS_OK)
            {
                // The response's page is handed to DataHelper together with data, and the handler
                // later reads getItemPage from the last item to pick the next page.
                int page = result.get("page").getAsInt();
                JsonArray data = result.get("data").getAsJsonArray();
                List<Collaboration> collaborations =
                        DataHelper.createCollaborationsFromData(data, page);
                for(int i = 0 ; i < collaborations.size() ; i++){
                    Log.i("COLLABORATIONS", "onCompleted: "+String.valueOf(collaborations.get(i)));
                    // New items are appended after existing ones, so earlier pages keep their
                    // positions.
                    collaborationsList.add(collaborations.get(i));
                    collaborationRecyclerAdapter.notifyDataSetChanged();
                }
                collaborationRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
