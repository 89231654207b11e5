/*
 * Lists either health-information entries or news entries in a RecyclerView, each row showing a
 * title and a thumbnail. The constructor's type picks how every element of the shared Object list
 * is read: TYPE_NORMAL casts each element to Information, and any other value casts it to News.
 * Holders find their title and image views once, set the title's font and forward taps to the
 * adapter's listener. While binding, the adapter gets a title and URL from the element, sets the
 * text and loads the image; addItem and deleteItem edit the list in place and notify that one
 * position.
 */
package com.solvonix.batalt.controller.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.Information;
import com.solvonix.batalt.model.News;

import java.util.ArrayList;

public class InfoRecyclerAdapter extends RecyclerView.Adapter<InfoRecyclerAdapter.DataObjectHolder> {

    private static String LOG_TAG = "InfoRecyclerAdapter";

    private String TAG = InfoRecyclerAdapter.class.getSimpleName();

    /**
     * Each adapter instance keeps its own listener.
     */
    private ItemClickListener itemClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        TextView txtTitle;
        ImageView imgThumbnail;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.info_text);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);

            // The bold font is read from assets each time a holder is created.
            // UIHelper.setArabicNormalFont runs after it, so whatever that call applies to
            // txtTitle is what stays.
            txtTitle.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
            UIHelper.setArabicNormalFont(itemView.getContext(), txtTitle);

            Log.i(LOG_TAG, "Adding Listener");
            // Taps on the row reach onClick, which looks up the adapter's listener only when the
            // tap happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Does nothing until setOnItemClickListener has been called. The position passed
                // is the row's current one, which shifts when items are inserted or removed above
                // it.
                itemClickListener.onItemClick(getPosition(), v);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //members
    private ArrayList<Object> mItemsList;
    private int mType;
    private int mResourceItem;
    private boolean lastPage;
    //Context
    private final Context mContext;

    public static final int TYPE_NORMAL = 0;
    /**
     * Any mType other than TYPE_NORMAL takes the News path in onBindViewHolder, so TYPE_SEARCH
     * means news items.
     */
    public static final int TYPE_SEARCH = 1;


    public InfoRecyclerAdapter(Context context, ArrayList<Object> informationArrayList, int type, int resourceItem){
        // The list is kept by reference and holds untyped objects; every element must match mType,
        // or the cast in onBindViewHolder throws ClassCastException.
        mItemsList = informationArrayList;
        mType = type;
        mResourceItem = resourceItem;
        mContext = context;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mResourceItem, parent, false);
        return new DataObjectHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setImageJellyBean(final String imageUrl, final ImageView imgThumbnail) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Clears the default_ptr_rotate image set in onPrepareLoad, so the loaded bitmap
                // in the background is not covered by it.
                imgThumbnail.setImageResource(0);
                imgThumbnail.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.d(TAG, "onBitmapFailed: ");
                // On failure the rotate icon is shown as the image, on top of whatever background
                // the view already has.
                imgThumbnail.setImageResource(R.mipmap.default_ptr_rotate);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.d(TAG, "Prepare Load");
                // The rotate icon is shown as the image drawable while loading; onBitmapLoaded
                // clears it again.
                imgThumbnail.setImageResource(R.mipmap.default_ptr_rotate);
            }
        };
        UIHelper.loadIntoTarget(mContext, imageUrl, imgThumbnail, target);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        Object information = mItemsList.get(position);
        String title;
        String url;

        // Example: with type 0 and an Information element, the row shows getHealthyInfoTitle and
        // loads getHealthyInfoThumbnailURL; with type 1 and a News element, it shows getNewsTitle
        // and loads getNewsImageURL.
        if (mType == TYPE_NORMAL){
            title = ((Information) information).getHealthyInfoTitle();
            url = ((Information) information).getHealthyInfoThumbnailURL();
        }
        else {
            title = ((News) information).getNewsTitle();
            url = ((News) information).getNewsImageURL();
        }
        holder.txtTitle.setText(title);
        // setBackground needs API 16, so only Jelly Bean and newer use the Target; older devices
        // load into the ImageView with the same rotate icon as placeholder and error image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setImageJellyBean(url, holder.imgThumbnail);
        } else {
            Picasso.with(mContext).load(url).placeholder(R.mipmap.default_ptr_rotate).error(R.mipmap.default_ptr_rotate).into(holder.imgThumbnail);
        }
    }

    public void addItem(Object item, int index) {
        // index may run from 0 to size, and item should be the same kind as the other elements, or
        // binding that row will fail on the cast.
        mItemsList.add(index, item);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Because index is an int, this calls the positional remove(int), not remove(Object), even
        // though the list holds Objects.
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
