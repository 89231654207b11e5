// Stand-in for the RecyclerViewManager library (written for this app): a RecyclerView that calls
// its load-more listener once when the last row is shown, and again only after onRefreshCompleted().
package space.sye.z.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import space.sye.z.library.listener.OnLoadMoreListener;

public class RefreshRecyclerView extends RecyclerView {

    private boolean loading;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
                if (!loading && count > 0 && ((LinearLayoutManager) getLayoutManager())
                        .findLastVisibleItemPosition() == count - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void onRefreshCompleted() {
        loading = false;
    }
}
