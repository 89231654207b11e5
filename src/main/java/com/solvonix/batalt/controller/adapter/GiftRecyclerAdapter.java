/*
 * Shows gift photos in a RecyclerView from a caller-owned list of Gift items, one thumbnail per
 * row, using a row layout id chosen by the caller. Each DataObjectHolder finds its views when it
 * is created and passes taps on to the adapter's current ItemClickListener. While binding, the
 * adapter loads the item's photo URL into the row through a Picasso Target on API 16 and newer,
 * and straight into the ImageView on older devices. addItem and deleteItem edit the shared list
 * and then tell RecyclerView about that single position.
 */
package com.solvonix.batalt.controller.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.Gift;

import java.util.ArrayList;

public class GiftRecyclerAdapter extends RecyclerView.Adapter<GiftRecyclerAdapter.DataObjectHolder> {

    private static String LOG_TAG = "GiftRecyclerAdapter";

    private String TAG = GiftRecyclerAdapter.class.getSimpleName();

    /**
     * Each adapter instance keeps its own listener.
     */
    private ItemClickListener itemClickListener;

    private CardView cardView;

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        ImageView imgThumbnail;

        public DataObjectHolder(View itemView) {
            super(itemView);
            // Both lookups run once for each holder, so rebinding a recycled row does not search
            // the view tree again.
            imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            Log.i(LOG_TAG, "Adding Listener");
            // Every row shares one click path: the holder forwards to the adapter's listener,
            // which is looked up at tap time rather than stored in the holder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // A tap is dropped while no listener is set. The position passed on is the row's
                // position at the moment of the tap, not the one it had when it was bound.
                itemClickListener.onItemClick(getPosition(), v);
            }
        }
    }

    public void setOnItemClickListener(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //members
    private ArrayList<Gift> mItemsList;
    private int mType;
    private int mResourceItem;
    /**
     * Stored only for callers to query through isLastPage; the adapter does not read it when it
     * creates or binds rows.
     */
    private boolean lastPage;
    //Context
    private final Context mContext;

    public GiftRecyclerAdapter(Context context, ArrayList<Gift> giftArrayList, int type, int resourceItem){
        // The list reference is kept as given, so the caller and this adapter edit one and the
        // same list.
        mItemsList = giftArrayList;
        mType = type;
        mResourceItem = resourceItem;
        mContext = context;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row is inflated against the parent with attachToRoot false; RecyclerView attaches
        // the view itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(mResourceItem, parent, false);
        return new DataObjectHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setImageJellyBean(final String imageUrl, final ImageView imgThumbnail) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                // The photo is used as the background drawable, which is stretched to the view's
                // size, not as the image content.
                imgThumbnail.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(final Drawable errorDrawable) {
                // On failure the view keeps the empty background set in onPrepareLoad.
                Log.d(TAG, "onBitmapFailed: ");
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {
                Log.d(TAG, "Prepare Load");
                // No placeholder is set, so this clears the earlier gift's bitmap from the row.
                imgThumbnail.setBackground(placeHolderDrawable);
            }
        };
        // The Target above gets this load's callbacks through UIHelper, rather than the ImageView
        // receiving the bitmap directly.
        UIHelper.loadIntoTarget(mContext, imageUrl, imgThumbnail, target);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
            Gift gift = mItemsList.get(position);
            String url = gift.getGiftPhoto();

            // The Target path depends on setBackground, which was added in API 16. Below that,
            // Picasso loads into the ImageView, and here no placeholder or error image is given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setImageJellyBean(url, holder.imgThumbnail);
            } else {
                Picasso.with(mContext).load(url).into(holder.imgThumbnail);
            }
    }

    public void addItem(Gift item, int index) {
        // Valid indexes run from 0 to size. Inserting at 0 into 3 gifts gives 4, and the old rows
        // shift to 1 through 3.
        mItemsList.add(index, item);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Valid indexes run from 0 to size minus 1. RecyclerView is told of this one removal, so
        // the rows below it move up by one.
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
