/*
 * Shows titles and short texts from ListResponseItem objects in a RecyclerView, one title and one
 * brief line per row. The row layout comes from the constructor, with stories_list_item as the
 * default, and whether the brief shows status or details depends on that layout. Each
 * DataObjectHolder finds both text views once, sets their fonts and forwards taps to the adapter's
 * current listener. addItem and deleteItem edit the list shared with the caller and notify
 * RecyclerView of that single position.
 */
package com.solvonix.batalt.controller.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.ListResponseItem;

import java.util.ArrayList;

public class StoriesRecyclerAdapter extends RecyclerView.Adapter<StoriesRecyclerAdapter.DataObjectHolder> {

    private static String LOG_TAG = "StoriesRecyclerAdapter";

    /**
     * Each adapter instance keeps its own listener.
     */
    private ItemClickListener itemClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        TextView txtTitle;
        TextView txtBrief;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.story_title);
            txtBrief = (TextView) itemView.findViewById(R.id.story_brief);

            // Both text views first get the bold font from assets and are then passed to
            // UIHelper.setArabicNormalFont, so what that helper sets is applied last.
            txtTitle.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
            txtBrief.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
            UIHelper.setArabicNormalFont(itemView.getContext(), txtTitle);
            UIHelper.setArabicNormalFont(itemView.getContext(), txtBrief);

            Log.i(LOG_TAG, "Adding Listener");
            // The row view sends its taps to this holder, which passes them to whatever listener
            // the adapter has at that moment.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. The position given is where the row is at
            // tap time.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getPosition(), v);
            }
        }

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //members
    private ArrayList<ListResponseItem> mItemsList;
    /**
     * mType stays 0 (TYPE_NORMAL) when the one-argument constructor is used, since that
     * constructor never sets it.
     */
    private int mType;
    private int mResourceItem;
    private boolean lastPage;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SEARCH = 1;

    /**
     * default constructor, uses the stories list item layout
     *
     * @param stories items to show
     */
    public StoriesRecyclerAdapter(ArrayList<ListResponseItem> stories){
        // The list reference is kept as given, not copied.
        mItemsList = stories;
        mResourceItem = R.layout.stories_list_item;
    }

    /**
     * sets the item type, keeps the stories list item layout
     *
     * @param stories items to show
     * @param type item type
     */
    public StoriesRecyclerAdapter(ArrayList<ListResponseItem> stories, int type) {
        mItemsList = stories;
        mType = type;
        mResourceItem = R.layout.stories_list_item;
    }

    /**
     * defines custom item type and item layout
     *
     * @param stories items to show
     * @param type item type
     * @param resourceItem item layout
     */
    public StoriesRecyclerAdapter(ArrayList<ListResponseItem> stories, int type, int resourceItem) {
        mItemsList = stories;
        mType = type;
        mResourceItem = resourceItem;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any layout passed in must contain story_title and story_brief, or the holder's
        // findViewById returns null and its setTypeface call throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(mResourceItem, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

            holder.txtTitle.setText(mItemsList.get(position).getItemTitle());

            // The layout id chooses the text: built with R.layout.my_complains_item, row 0 shows
            // getItemStatus; with the default stories_list_item, it shows getItemDetails.
            if (mResourceItem == R.layout.my_complains_item)
                holder.txtBrief.setText(mItemsList.get(position).getItemStatus());
            else
                holder.txtBrief.setText(mItemsList.get(position).getItemDetails());
    }

    public void addItem(ListResponseItem item, int index) {
        // index must be from 0 to the list size; the new row appears there and the rows after it
        // shift down by one.
        mItemsList.add(index, item);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must be a current position; afterwards the rows below it move up one place and
        // report smaller positions when tapped.
        mItemsList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    public interface ItemClickListener {
        public void onItemClick(int position, View v);
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
