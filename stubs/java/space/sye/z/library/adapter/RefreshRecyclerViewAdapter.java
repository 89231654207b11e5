// Stand-in for the RecyclerViewManager library (written for this app): only the row-tap listener
// type; the list shows the app's own adapter.
package space.sye.z.library.adapter;

import android.support.v7.widget.RecyclerView;

public final class RefreshRecyclerViewAdapter {
    private RefreshRecyclerViewAdapter() {}

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
