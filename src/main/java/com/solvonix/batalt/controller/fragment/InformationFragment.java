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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.koushikdutta.async.future.FutureCallback;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.InfoDetailsActivity;
import com.solvonix.batalt.controller.activity.TruffleDetailsActivity;
import com.solvonix.batalt.controller.adapter.InfoRecyclerAdapter;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.Information;
import com.solvonix.batalt.model.News;
import com.solvonix.batalt.model.NewsArea;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * Fragment containing information and news categories
 */

public class InformationFragment extends Fragment implements FutureCallback<JsonObject> {
    private static final String TAG = InformationFragment.class.getSimpleName();
    // Handler for recycler view load more possibility
    protected static final int PULL_DOWN = 0;
    protected static final int LOAD_MORE = 1;
    /**
     * Any message starts loading the next page, because msg.what is never checked. PULL_DOWN and
     * LOAD_MORE are handled alike.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With an empty list lastPage stays 1, so the next request asks for page 2.
            int lastPage = 1;
            if (infoList.size() != 0) {
                // Items are either Information or News, depending on the fragment type
                Object last = infoList.get(infoList.size() - 1);
                // The cast must match what onCompleted added: Information when type is 0, News
                // otherwise.
                if (type == 0)
                    lastPage = ((Information) last).getItemPage();
                else
                    lastPage = ((News) last).getPage();
            }
            // Asks for the page after the last item's page, e.g. an item on page 3 requests page
            // 4. The reply arrives later through onCompleted.
            getInfo(type == 0 ? type : newsAreas.get(newsTypeSpinner.getSelectedIndex()).getAreaId(), lastPage + 1, false);
            // The load-more indicator ends in onCompleted, once the page has arrived, so load-more
            // cannot ask for the same page again meanwhile. The adapter is notified as items arrive.
            infoRecyclerAdapter.notifyDataSetChanged();
        }
    };


    @Bind(R.id.spinner_container)
    FrameLayout spinnerContainer;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    // Type of fragment
    protected int type;
    // Data for the recycler view
    protected ArrayList<Object> infoList;
    // Adapter for the recycler view
    protected InfoRecyclerAdapter infoRecyclerAdapter;
    // Recycler view
    protected RefreshRecyclerView recyclerView;
    // Spinner which containes news categories
    private MaterialSpinner newsTypeSpinner;
    // News categories
    private ArrayList<NewsArea> newsAreas;
    private NewsArea[] areas;

    /**
     * Method for loading list of news areas to spinner
     */
    private void setListData() {
        // newsAreas and the spinner's name list are kept in step, and both start with the general
        // area (id -1). A spinner position therefore indexes newsAreas directly.
        newsAreas = new ArrayList<>();
        NewsArea general = new NewsArea(-1, getString(R.string.general_news_title));
        newsAreas.add(general);
        List<String> areasNames = new ArrayList<>();
        areasNames.add(getString(R.string.general_news_title));
        // The reply arrives later. The spinner gets the full name list only on status 1, otherwise
        // it keeps its current items.
        APIFacade.getNewsAreas(getActivity(), Settings.getInstance(getContext()).getUser(), (e, result) -> {
            if (e != null) {
                Log.i(TAG, "setListData: exception");
                e.printStackTrace();
            } else {
                if (!result.isJsonNull()) {
                    int status = result.get("status").getAsInt();
                    if (status == Constants.STATUS_OK) {
                        Gson gson = new Gson();
                        JsonArray array = result.get("data").getAsJsonArray();
                        areas = new NewsArea[array.size()];
                        int i = 0;
                        for (JsonElement el : array) {
                            JsonObject obj = el.getAsJsonObject();
                            areas[i] = gson.fromJson(obj, NewsArea.class);
                            newsAreas.add(areas[i]);
                            areasNames.add(areas[i].getValue());
                            i++;
                        }
                        newsTypeSpinner.setItems(areasNames);

                    } else {
                        Log.i(TAG, "setListData: status:" + status);
                    }
                }
            }
        });
        // Registered right away, possibly before the areas have loaded. Position i maps to
        // newsAreas only while both lists keep the same order.
        newsTypeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                // Get news by chosen news area id
                getInfo(newsAreas.get(i).getAreaId(), 1, false);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get layout
        View v = inflater.inflate(R.layout.fragment_info, container, false);
        // Define type of fragment: if  O - hide spinner, if 1 - show
        Bundle args = getArguments();
        if (args != null) {
            // A missing key or missing arguments leave type at 0, the information mode.
            type = args.getInt("type", 0);
        }
        // Init Butter knife to bind views
        ButterKnife.bind(this, v);
        // Generate news spinner view
        newsTypeSpinner = ButterKnife.findById(v, R.id.spinner_news);
        newsTypeSpinner.setBackgroundResource(R.drawable.light_green);


        // Hide spinner, if fragment informatino
        if (type == 0) {
            spinnerContainer.setVisibility(View.GONE);
        } else {
            try {
                // Only exceptions thrown while starting the request reach this catch. Failures
                // inside the callback are only logged.
                setListData();
            } catch (Exception e) {
                Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
            }

        }

        // Generate recycler view with load more callback
        recyclerView = (RefreshRecyclerView) v.findViewById(R.id.recyclerView);
        // The adapter keeps this same list, so getInfo and onNext change it in place rather than
        // replacing it.
        infoList = new ArrayList<>();
        infoRecyclerAdapter = new InfoRecyclerAdapter(getContext(), infoList, type, R.layout.healthy_info_item);
        RecyclerViewManager.with(infoRecyclerAdapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTTOM)
                .setOnLoadMoreListener(() -> {
                    Message m = new Message();
                    m.what = InformationFragment.LOAD_MORE;
                    // Waits 2000 ms before the handler requests the next page.
                    mHandler.sendMessageDelayed(m, 2000);
                }).setOnItemClickListener((holder, position) -> {
                    // When recycler view item is clicked, open the details activity
                    // for information or news
                    Object entry = infoList.get(position);
                    // Items are cast as Information for type 0 and as News otherwise, matching
                    // what was loaded for this fragment type.
                    if (type == 0)
                        getActivity().startActivity(new Intent(getActivity(), InfoDetailsActivity.class).
                                putExtra("storyTitle", ((Information) entry).getHealthyInfoTitle()).
                                putExtra("storyDetails", ((Information) entry).getHealthyInfoImageURL()));
                    else
                        getActivity().startActivity(new Intent(getActivity(), TruffleDetailsActivity.class).
                                putExtra("storyTitle", ((News) entry).getNewsTitle()).
                                putExtra("storyDetails", ((News) entry).getNewsDetails()).
                                putExtra("imageUrl", ((News) entry).getNewsImageURL()));
                }).into(recyclerView, getActivity());

        // Get first page of informations or news on each reopening of fragment.
        getInfo(type, 1, true);
        return v;
    }

    /**
     * Method to load data for recycler view
     *
     * @param type     news area id (if news), category passed to the information request (if information);
     * @param page     page number to load;
     * @param firstLoad news are then requested with area id -1
     */
    protected void getInfo(int type, int page, boolean firstLoad) {
        // Page 1 means a fresh list (first load or a new spinner area), so old items are dropped.
        // Later pages append.
        if (page == 1) {
            if (!infoList.isEmpty())
                infoList.clear();
        }
        // this.type selects the endpoint, and the parameter is only the category or area. For
        // news, the first-load flag replaces it with -1, the general area at spinner position 0.
        // Any other this.type sends no request.
        if (this.type == 0)
            APIFacade.getInformation(getActivity(), Settings.getInstance(getActivity()).getUser(), page, type, this);

        else if (this.type == 1)
            APIFacade.getNews(getActivity(), Settings.getInstance(getActivity()).getUser(), page, firstLoad ? -1 : type, this);

    }

    /**
     * Default android lifecycle method
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved. The list is rebuilt by the first-page request in onCreateView.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load-more still waiting would run with no view; a new view starts again at page 1.
        mHandler.removeMessages(LOAD_MORE);
    }

    /**
     * Method that load data for recycler view using Rx method chain
     */
    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // Hidden, and the load-more indicator ended, on every outcome, including errors.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.onRefreshCompleted();
        // Do all work on load here
        if (e != null) {
            Log.i("INFO_EXCEPTION", "onCompleted: " + e.getMessage());
            Toast.makeText(getContext(), getString(R.string.message_no_internet), Toast.LENGTH_LONG).show();
        } else {
            // Status 1 carries data. Statuses 0 and 2 carry a message that is only logged, and any
            // other status is ignored.
            int status = result.get("status").getAsInt();
            if (status == Constants.STATUS_FAIL) {
                Log.i("INFO_EXCEPTION", "onCompleted: " + result.get("message").toString());
            } else {
                if (status == 2) {
                    Log.i("INFO_EXCEPTION", "onCompleted: " + result.get("message").toString());
                } else {
                    if (status == Constants.STATUS_OK) {
                        int page = result.get("page").getAsInt();
                        JsonArray data = result.get("data").getAsJsonArray();
                        // Add every information objects when it receives it from DataHelper
                        DataHelper.getInformationObservable(page, data, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        recyclerView.onRefreshCompleted();
                                        infoRecyclerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.i(TAG, "onError: " + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(Object information) {
                                        Log.i(TAG, "onNext: " + information);
                                        // Each item is appended and shown at once, so the list
                                        // grows one item at a time.
                                        infoList.add(information);
                                        recyclerView.onRefreshCompleted();
                                        infoRecyclerAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                }
            }
        }
    }
}
