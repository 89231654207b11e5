/*
 * Shows collaboration photos in a RecyclerView, one thumbnail per row, using the row layout id
 * given to the constructor. onCreateViewHolder inflates a row and wraps it in a DataObjectHolder,
 * which handles its own row's clicks. onBindViewHolder takes the photo URL of the item at that
 * position and loads it into the holder's ImageView. The list is shared with the caller, so
 * addItem and deleteItem change it in place and then tell RecyclerView which single row changed.
 */
package com.solvonix.batalt.controller.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.solvonix.batalt.model.Collaboration;

import java.util.ArrayList;

public class CollaborationRecyclerAdapter extends RecyclerView.Adapter<CollaborationRecyclerAdapter.DataObjectHolder> {

    private static String LOG_TAG = "CollaborationRecyclerAdapter";

    private String TAG = CollaborationRecyclerAdapter.class.getSimpleName();

    /**
     * Each adapter instance keeps its own listener.
     */
    private ItemClickListener itemClickListener;

    /**
     * Holds the thumbnail view and forwards row clicks to the adapter's listener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        /**
         * Looked up once when the holder is built and reused each time the row is rebound to
         * another item.
         */
        ImageView imgThumbnail;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);

            Log.i(LOG_TAG, "Adding Listener");
            // The holder is the click handler, but onClick reads the adapter's listener only when
            // a tap happens, so a listener set after rows exist still gets their clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing. getPosition gives the row's current
            // position, so after addItem at 0 the row that was first reports 1.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getPosition(), v);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //members
    private ArrayList<Collaboration> mItemsList;
    private int mType;
    private int mResourceItem;
    /**
     * A flag that callers read and write through isLastPage and setLastPage; binding rows does not
     * depend on it.
     */
    private boolean lastPage;
    //Context
    private final Context mContext;

    /**
     * Keeps the passed list itself and does not copy it, so changes the caller makes to it show
     * only after a notify call on this adapter.
     */
    public CollaborationRecyclerAdapter(Context context, ArrayList<Collaboration> collaborationArrayList, int type, int resourceItem){
        mItemsList = collaborationArrayList;
        mType = type;
        mResourceItem = resourceItem;
        mContext = context;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(mResourceItem, parent, false);
        return new DataObjectHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setImageJellyBean(final String imageUrl, final ImageView imgThumbnail) {
        // The bitmap goes in as the view's background rather than its image drawable, so it is
        // drawn across the whole view bounds.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imgThumbnail.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.d(TAG, "onBitmapFailed: ");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.d(TAG, "Prepare Load");
                // No placeholder is set, so this clears the earlier item's bitmap from the row.
                imgThumbnail.setBackground(placeHolderDrawable);
            }
        };
        // UIHelper runs the load with this target, which receives the prepare, loaded and failed
        // callbacks in place of the ImageView.
        UIHelper.loadIntoTarget(mContext, imageUrl, imgThumbnail, target);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
            Collaboration collaboration = mItemsList.get(position);
            String url = collaboration.getCollaborationPhoto();

            // View.setBackground(Drawable) exists only from API 16 (Jelly Bean). Older devices
            // take the Picasso into(ImageView) path, which sets the image drawable and shows
            // default_ptr_rotate while loading and on failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setImageJellyBean(url, holder.imgThumbnail);
            } else {
                Picasso.with(mContext).load(url).placeholder(R.mipmap.default_ptr_rotate).error(R.mipmap.default_ptr_rotate).into(holder.imgThumbnail);
            }
    }

    public void addItem(Collaboration item, int index) {
        // index must be from 0 to size inclusive, or ArrayList throws IndexOutOfBoundsException.
        // notifyItemInserted then moves only the rows from index onward.
        mItemsList.add(index, item);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must be below size. Removing index 2 from 5 items leaves 4, and the rows that were
        // 3 and 4 become 2 and 3.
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
