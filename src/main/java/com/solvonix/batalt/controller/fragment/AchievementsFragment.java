/*
 * Shows the user's truffles in a list. onCreateView builds an empty list and adapter, wires them
 * into a RefreshRecyclerView in NONE mode, and requests the entries for the type argument through
 * APIFacade, with the fragment itself as the callback. onCompleted hides the progress bar. On
 * status OK it appends the returned entries, then one extra entry built from the stored user's
 * nicotine percentage and avatar, and notifies the adapter. The click handler relies on that extra
 * entry being last: it opens the nicotine survey, while any other entry opens its details.
 */
package com.solvonix.batalt.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.solvonix.batalt.controller.activity.NicotineSurveyActivity;
import com.solvonix.batalt.controller.activity.TruffleDetailsActivity;
import com.solvonix.batalt.controller.adapter.TrufflesItemAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.Truffle;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class AchievementsFragment extends Fragment implements FutureCallback<JsonObject> {
    protected RefreshRecyclerView recyclerView;
    protected TrufflesItemAdapter trufflesItemAdapter;
    /**
     * Shared with the adapter by reference: onCompleted appends to this same list, and the click
     * handler indexes into it.
     */
    protected ArrayList<Truffle> truffleArrayList;
    /**
     * Stays 0 when the fragment has no arguments, and becomes 1 when the arguments lack the "type"
     * key.
     */
    protected int type;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stories, container, false);
        ButterKnife.bind(this, v);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 1);
        }
        recyclerView = (RefreshRecyclerView) v.findViewById(R.id.recyclerView);
        truffleArrayList = new ArrayList<Truffle>();
        trufflesItemAdapter = new TrufflesItemAdapter(getContext(), truffleArrayList, type);
        // Row clicks here come through the manager's listener below; this fragment never sets the
        // adapter's own ItemClickListener.
        RecyclerViewManager.with(trufflesItemAdapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.NONE)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                        // The last entry is the nicotine percentage item, which opens the survey
                        if (position == truffleArrayList.size() - 1) {
                            getActivity().startActivity(new Intent(getActivity(), NicotineSurveyActivity.class));
                        } else {
                            Truffle truffle = truffleArrayList.get(position);
                            getActivity().startActivity(new Intent(getActivity(), TruffleDetailsActivity.class).putExtra("storyTitle", truffle.getTruffleTitle()).putExtra("storyDetails", truffle.getTruffleSubtitle()).putExtra("imageUrl", truffle.getTrufflePhoto()));
                        }
                    }
                })
                .into(recyclerView, getActivity());

        // The request starts on every view creation, and its result arrives in onCompleted.
        getTruffles(type);
        return v;
    }

    protected void getTruffles(int type) {
        APIFacade.getTruffles(this, Settings.getInstance(getActivity()).getUser(), type, this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // Hidden before the outcome is checked, so the bar also disappears on errors and failed
        // statuses.
        progressBar.setVisibility(View.INVISIBLE);
        if (e != null) {
            Log.i("ACHIEVE_EXCEPTION", "onCompleted: " + e.getMessage());
            // Any non-null exception is reported to the user as a missing connection, whatever its
            // cause.
            Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
        } else {
            // Only STATUS_FAIL, 2 and STATUS_OK are handled, and any other status leaves the list
            // unchanged.
            int status = result.get("status").getAsInt();
            if (status == Constants.STATUS_FAIL) {
                Log.i("ACHIEVE_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == 2) {

                Log.i("ACHIEVE_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else if (status == Constants.STATUS_OK) {
                // DataHelper turns the data array into Truffle objects, which are appended to the
                // shared list one by one.
                JsonArray data = result.get("data").getAsJsonArray();
                List<Truffle> truffles=DataHelper.createTrufflesFromData(data);
                for(int i=0;i<truffles.size();i++){
                Log.i("ACHIEVE", "onCompleted: "+truffles.get(i));
                truffleArrayList.add(truffles.get(i));
                }
            // Appended after the server entries, so with 4 returned entries it sits at index 4,
            // which the click handler's size() - 1 test depends on. Its title equals
            // nicotine_percentage, so the adapter shows its subtitle, for example "30 %", at 21sp.
            Truffle truffle=new Truffle();
            truffle.setTruffleTitle(getString(R.string.nicotine_percentage));
                truffle.setTruffleSubtitle(Settings.getInstance(getContext().getApplicationContext()).getUser().getNicotinePercentage()+" %");
                truffle.setTrufflePhoto(Settings.getInstance(getContext()).getUser().getAvatar());
                truffleArrayList.add(truffle);
                // The adapter is notified only after both the server entries and the extra entry
                // are in the list.
                recyclerView.onRefreshCompleted();
                trufflesItemAdapter.notifyDataSetChanged();
            }
        }
    }
}
