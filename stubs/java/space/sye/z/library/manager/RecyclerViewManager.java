// Stand-in for the RecyclerViewManager library (written for this app): sets a RefreshRecyclerView
// up with the app's adapter and layout manager, its load-more mode and a row-tap listener.
package space.sye.z.library.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnLoadMoreListener;

public class RecyclerViewManager {

    private final RecyclerView.Adapter adapter;
    private final RecyclerView.LayoutManager layoutManager;
    private RecyclerMode mode = RecyclerMode.NONE;
    private OnLoadMoreListener loadMoreListener;
    private RefreshRecyclerViewAdapter.OnItemClickListener itemClickListener;

    private RecyclerViewManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public static RecyclerViewManager with(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        return new RecyclerViewManager(adapter, layoutManager);
    }

    public RecyclerViewManager setMode(RecyclerMode mode) {
        this.mode = mode;
        return this;
    }

    public RecyclerViewManager setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RecyclerViewManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public void into(RefreshRecyclerView view, Context context) {
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        if (mode == RecyclerMode.BOTTOM && loadMoreListener != null) {
            view.setOnLoadMoreListener(loadMoreListener);
        }
        if (itemClickListener != null) {
            // Each row shown gets the tap listener, in place of any the app's holder set on it.
            view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View row) {
                    row.setOnClickListener(v -> itemClickListener.onItemClick(
                            view.getChildViewHolder(v), view.getChildAdapterPosition(v)));
                }

                @Override
                public void onChildViewDetachedFromWindow(View row) {
                }
            });
        }
    }
}
