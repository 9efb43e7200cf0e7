package com.lormetra.indicators.views.duplicate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore whenever a downward scroll brings the last visible item within the threshold
 * of the adapter's end, and then waits for the item count to change before asking again.
 * This variant also declares onHide/onShow for the screens that pair paging with hiding controls.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 4; // The minimum amount of items to have below your current scroll position
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private final int startingPageIndex = 0;
    private final int defaultNoFooterViewType = -1;
    private int footerViewType = -1;

    private final LinearLayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        this.footerViewType = getFooterViewType(defaultNoFooterViewType);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy <= 0) {
            return; // only descending
        }
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalItemCount = adapter.getItemCount();
        boolean loadMore = (mLayoutManager.findLastVisibleItemPosition() + visibleThreshold) > totalItemCount;

        if (loadMore) {
            if (isUseFooterView()) {
                if (!isFooterView(adapter)) {
                    if (totalItemCount < previousTotalItemCount) {
                        this.currentPage = this.startingPageIndex;
                    } else if (totalItemCount == previousTotalItemCount && currentPage != startingPageIndex) {
                        this.currentPage = currentPage - 1;
                    }
                    this.loading = false;
                }
            } else if (totalItemCount < previousTotalItemCount) {
                this.currentPage = this.startingPageIndex;
                this.loading = false;
            } else if (totalItemCount > previousTotalItemCount) {
                this.loading = false;
            }

            if (!loading) {
                this.previousTotalItemCount = totalItemCount;
                onLoadMore(++currentPage, totalItemCount);
                loading = true;
            }
        }
    }

    public boolean isUseFooterView() {
        return footerViewType != defaultNoFooterViewType;
    }

    public boolean isFooterView(RecyclerView.Adapter adapter) {
        int total = adapter.getItemCount();
        return (total > 0 && adapter.getItemViewType(total - 1) == footerViewType);
    }

    /**
     * The view type of a loading footer row, or defaultNoFooterViewType when the list has none.
     */
    public abstract int getFooterViewType(int defaultNoFooterViewType);

    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * Hooks for screens that hide or show their controls with the list; the listener itself
     * never calls them.
     */
    public abstract void onHide();

    public abstract void onShow();
}
