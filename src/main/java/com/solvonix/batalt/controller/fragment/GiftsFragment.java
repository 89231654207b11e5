/*
 * Loads the user's gifts page by page through APIFacade, with the fragment itself acting as the
 * FutureCallback. onCreateView builds the list and adapter and requests page 1. The load-more
 * listener posts a delayed LOAD_MORE message, and the handler works out the next page from the
 * page stored on the last loaded gift. Each OK response is turned into Gift objects tagged with
 * their page and appended to giftsList, which the adapter and the click listener share. Tapping a
 * gift opens InfoDetailsActivity with the gift's photo.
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
import com.solvonix.batalt.controller.activity.InfoDetailsActivity;
import com.solvonix.batalt.controller.adapter.GiftRecyclerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.Gift;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * Shows gifts in a paged list. Each page is appended to giftsList when its API callback
 * completes.
 */
public class GiftsFragment extends Fragment implements FutureCallback<JsonObject> {

    /**
     * These are message codes for mHandler. handleMessage does not look at msg.what, so any
     * message it receives triggers a next-page load.
     */
    protected static final int PULL_DOWN = 0;
    protected static final int LOAD_MORE = 1;


    protected RefreshRecyclerView recyclerView;

    /**
     * Gifts are appended in the order responses arrive, and mHandler treats the page of the last
     * element as the current page.
     */
    protected ArrayList<Gift> giftsList;
    protected GiftRecyclerAdapter giftRecyclerAdapter;

    /**
     * Read from the "type" argument, which defaults to 0 when absent.
     */
    protected int type;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Handler() uses the Looper of the thread that constructs the fragment, and handleMessage runs
     * on that thread, where it touches the adapter.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: if the last gift came from page 3, page 4 is requested. With no gifts
            // loaded, currentPage stays 1 and page 2 is requested.
            int currentPage = 1;
            if (giftsList.size() != 0) {
                currentPage = giftsList.get(giftsList.size() - 1).getItemPage();
            }
            getGifts(type, currentPage + 1);
            // The refresh ends in onCompleted, once the page has arrived, so load-more cannot ask
            // for the same page again meanwhile.
            giftRecyclerAdapter.notifyDataSetChanged();
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stories, container, false);
        ButterKnife.bind(this,v);

        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle.
        type = getArguments().getInt("type", 0);
        recyclerView = (RefreshRecyclerView) v.findViewById(R.id.recyclerView);

        // A fresh list is made for each view, so a recreated view starts empty and loads from page
        // 1 again through the getGifts call below.
        giftsList = new ArrayList<>();
        giftRecyclerAdapter = new GiftRecyclerAdapter(getContext(),giftsList, 0, R.layout.collaboration_item);
        // into() attaches the adapter and layout manager to recyclerView. Each load-more trigger
        // posts LOAD_MORE with a 2000 ms delay instead of fetching at once.
        RecyclerViewManager.with(giftRecyclerAdapter, new LinearLayoutManager(getActivity())).setMode(RecyclerMode.BOTTOM).setOnLoadMoreListener(() -> {
            Message msg = new Message();
            msg.what = LOAD_MORE;
            mHandler.sendMessageDelayed(msg, 2000);
        }).setOnItemClickListener((RecyclerView.ViewHolder holder, int position) -> {
            // The click position indexes giftsList directly, so the adapter must show that same
            // list.
            Gift gift = giftsList.get(position);

            // The gift's photo value is passed as the storyDetails extra, under the gift_details
            // title.
            getActivity().startActivity(new Intent(getActivity(), InfoDetailsActivity.class)
                    .putExtra("storyTitle", getString(R.string.gift_details)).putExtra("storyDetails",gift.getGiftPhoto()));
        }).into(recyclerView, getActivity());

        getGifts(type, 1);
        return v;
    }

    /**
     * The request runs asynchronously, and the response arrives in onCompleted because this
     * fragment is passed as the callback.
     */
    protected void getGifts(int type, int pageNumber) {
            APIFacade.getGifts(this, Settings.getInstance(getActivity()).getUser(),pageNumber,this);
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
    public void onCompleted(Exception e, com.google.gson.JsonObject result) {
        // The progress bar is hidden and the refresh ended on every response, including errors.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.onRefreshCompleted();
        if (e != null) {
            Log.i("GIFT_EXCEPTION", "onCompleted: "+e.getMessage() );
            // Any exception, whatever its cause, is shown to the user as the no-internet message.
            Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
        }   else {
            // The response must carry a numeric status. STATUS_FAIL and 2 only log the message and
            // leave the list unchanged; JsonElement.toString logs the JSON form, so a string
            // message appears in quotes.
            int status = result.get("status").getAsInt();
            if (status == Constants.STATUS_FAIL) {
                //error from api
                Log.i("GIFT_EXCEPTION", "onCompleted: "+result.get("message").toString() );
            } else if (status == 2) {
                Log.i("GIFT_EXCEPTION", "onCompleted: "+ result.get("message").toString() );
            } else  if (status == Constants.STATUS_OK){

                // The page number goes to DataHelper so each Gift records the page it came from,
                // which is the value mHandler reads to pick the next page.
                int page = result.get("page").getAsInt();
                JsonArray data = result.get("data").getAsJsonArray();


                List<Gift> gifts = DataHelper.createGiftsFromData(data,page);

                // Gifts are appended in response order, and the adapter is notified inside the
                // loop and once more after it. As a result, an empty data array still triggers one
                // refresh.
                for(int i = 0 ;i<gifts.size();i++){
                    Log.i("GIFTS", "onCompleted: "+gifts.get(i));
                    giftsList.add(gifts.get(i));

                    giftRecyclerAdapter.notifyDataSetChanged();
                }

                giftRecyclerAdapter.notifyDataSetChanged();


            }
        }
        }
}
