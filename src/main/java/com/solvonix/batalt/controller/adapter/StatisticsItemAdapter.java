/*
 * Lists Statistics items in a RecyclerView, with a fixed row layout showing an icon, a title and a
 * date. Each ViewHolder has its views filled in by ButterKnife, sets bold fonts on both text views
 * and passes taps to the adapter's listener. onBindViewHolder gets the Statistics at that position
 * and fills the row in initializeViews, loading the icon with Picasso. The item list can be given
 * to the constructor or left to start empty.
 */
package com.solvonix.batalt.controller.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solvonix.batalt.R;
import com.solvonix.batalt.model.Statistics;

import java.util.ArrayList;
import java.util.List;

public class StatisticsItemAdapter extends RecyclerView.Adapter<StatisticsItemAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.stats_icon) ImageView statsIcon;
        @Bind(R.id.txt_stats_title) TextView txtStatsTitle;
        @Bind(R.id.txt_stats_date) TextView txtStatsDate;
        @Bind(R.id.stats_holder) RelativeLayout statsHolder;
        public ViewHolder(final View itemView) {
            super(itemView);
            // Must come before the typeface calls below: until bind runs, the @Bind fields are
            // null.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The font is read from assets twice for each holder, once for each text view.
            txtStatsTitle.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
            txtStatsDate.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        }

        @Override
        public void onClick(final View v) {
            if (itemClickListener != null) {
                // This inner class reads the adapter's listener field at tap time; taps are
                // ignored until one is set.
                itemClickListener.onItemClick(getPosition(), v);
            }
        }
    }

    private List<Statistics> objects;

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Each adapter instance keeps its own listener.
     */
    private ItemClickListener itemClickListener;

    private int type;

    public StatisticsItemAdapter(final Context context, ArrayList<Statistics> statisticsList, final int type) {
        // Runs the one-argument constructor first, which sets context and the inflater and starts
        // an empty list; the given list then replaces that empty list.
        this(context);
        this.objects = statisticsList;
        this.type = type;
    }

    public void setOnItemClickListener(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public StatisticsItemAdapter(final Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Begins empty so getItemCount returns 0 rather than failing when only the context is
        // given.
        objects = new ArrayList<>();
    }

    public Statistics getItem(final int position) {
        return objects.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The layout is always statistics_item, whatever the type passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        initializeViews(getItem(position), holder);

    }

    @Override
    public long getItemId(final int position) {
        // The id is simply the position, so an item's id changes whenever items move above it.
        return position;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    private void initializeViews(final Statistics object, final ViewHolder holder) {
        holder.txtStatsTitle.setText(object.getStatisticsTitle());
        holder.txtStatsDate.setText(object.getStatisticsDate());
        // If the green icon URL fails to load, the launcher icon is shown instead.
        Picasso.with(context).load(object.getStatisticsIconURLGreen()).error(R.mipmap.ic_launcher).into(holder.statsIcon);
        // The selector background is set again on every bind, so each recycled row gets the same
        // pressed-state background.
        holder.statsHolder.setBackgroundResource(R.drawable.stats_list_selector);
    }

    public interface ItemClickListener {
        public void onItemClick(int position, View v);
    }
}
