// Stand-in for the RecyclerViewManager library (written for this app).
package space.sye.z.library.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
