/*
 * Feeds a list of Truffle entries into a RecyclerView, one statistics_item row per entry.
 * onCreateViewHolder inflates a row, and the ViewHolder binds its views, sets the Arabic bold font
 * and hides the arrow and divider. onBindViewHolder then fills the title, subtitle and icon from
 * the entry at that position. The list given to the three-argument constructor is kept by
 * reference, so a caller that adds to it must call notifyDataSetChanged for the rows to update.
 */
package com.solvonix.batalt.controller.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solvonix.batalt.R;
import com.solvonix.batalt.model.Truffle;

import java.util.ArrayList;
import java.util.List;

public class TrufflesItemAdapter extends RecyclerView.Adapter<TrufflesItemAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.stats_icon)
        ImageView statsIcon;
        @Bind(R.id.txt_stats_title)
        TextView txtStatsTitle;
        @Bind(R.id.txt_stats_date)
        TextView txtStatsDate;
        @Bind(R.id.arrow)
        ImageView statsArrow;
        @Bind(R.id.down_line)
        ImageView downLine;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the typeface and visibility calls below, because it fills the fields
            // they use; without it those fields would be null.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            txtStatsTitle.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
            txtStatsDate.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));

            // Arrow and down line are hidden for every row, and nothing in this adapter shows them
            // again.
            statsArrow.setVisibility(View.GONE);
            downLine.setVisibility(View.GONE);
        }

        /**
         * Reads its adapter's listener. Clicks are ignored while no listener is set.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is read from the holder when the click happens, not stored when the
                // row was bound.
                itemClickListener.onItemClick(getPosition(), v);
            }
        }
    }

    private Context context;
    /**
     * Stays empty for the one-argument constructor; the three-argument one replaces it with the
     * caller's list.
     */
    private List<Truffle> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Each adapter instance keeps its own listener.
     */
    private ItemClickListener itemClickListener;
    private int type;

    public TrufflesItemAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public TrufflesItemAdapter(Context applicationContext, ArrayList<Truffle> trufflesList, int type) {
        this(applicationContext);
        this.objects = trufflesList;
        this.type = type;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size - 1, as List.get does.
     */
    public Truffle getItem(int position) {
        return objects.get(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent gives the row layout params from the RecyclerView, while attachToRoot is
        // false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statistics_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        initializeViews(getItem(position), holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so row 3 gets id 3.
        return position;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    private void initializeViews(Truffle object, ViewHolder holder) {
        holder.txtStatsTitle.setText(object.getTruffleTitle());
        holder.txtStatsDate.setText(object.getTruffleSubtitle());
        // The nicotine percentage entry is matched by comparing its title with the localized
        // string, and its subtitle is shown at 21sp; every other entry uses 12sp. The else branch
        // is needed because holders are reused: without it, a recycled 21sp row would keep that
        // size for an ordinary entry.
        if (object.getTruffleTitle().equals(context.getString(R.string.nicotine_percentage))) {
            holder.txtStatsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        } else {
            holder.txtStatsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        // Picasso loads the photo asynchronously into the icon, so the image can appear after the
        // text has been set.
        Picasso.with(context).load(object.getTrufflePhoto()).into(holder.statsIcon);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Row click callback, which receives the adapter position and the clicked row view.
     */
    public interface ItemClickListener {

        void onItemClick(int itemPosition, View itemView);
    }
}
