package com.lormetra.extlib.extlib_utility.extlibcommon;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore whenever a downward scroll brings the last visible item within visibleThreshold
 * of the adapter's end, and then waits for the item count to change.
 */
public abstract class ExtLibEndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 4; // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int startingPageIndex = 0;
    private int defaultNoFooterViewType = -1;
    private int footerViewType = -1;
    private String mTag = "scroll-listener";

    RecyclerView.LayoutManager mLayoutManager;

    public ExtLibEndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        // init() runs before the layout manager is stored and calls overridable methods, so
        // subclass overrides must not depend on mLayoutManager or on subclass fields.
        init();
        this.mLayoutManager = layoutManager;
    }

    public ExtLibEndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        init();
        this.mLayoutManager = layoutManager;
        // Scaled by span count so the margin counts rows: 3 spans give a threshold of 12 items.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public ExtLibEndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        init();
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    private void init() {
        this.footerViewType = getFooterViewType(defaultNoFooterViewType); // you can also inject your own implementation
        this.startingPageIndex = getStartingPageIndex();
        int customVisibleThreshold = getVisibleThreshold();
        // An override can only raise the threshold, never lower it.
        if (customVisibleThreshold > visibleThreshold) {
            this.visibleThreshold = customVisibleThreshold;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Upward and purely horizontal scrolls never trigger a load.
        if (dy <= 0) {
            return; // only descending
        }

        RecyclerView.Adapter adapter = view.getAdapter();
        int totalItemCount = adapter.getItemCount();
        // Example: last visible item 17 plus threshold 4 is 21, which is more than 20 items, so
        // more data is requested.
        boolean loadMore = (getLastVisibleItemPosition() + visibleThreshold) > totalItemCount;

        if (loadMore) {
            if (isUseFooterView()) {
                // Footer view is in use, hence the adapter has one extra view.
                if (!isFooterView(adapter)) {
                    // A shrunk list is treated as a reset, and paging starts again from
                    // startingPageIndex.
                    if (totalItemCount < previousTotalItemCount) {
                        this.currentPage = this.startingPageIndex;
                    } else if (totalItemCount == previousTotalItemCount) {
                        if (currentPage != startingPageIndex) {
                            // With an unchanged count, the page is stepped back so the next
                            // increment asks for the same page again.
                            this.currentPage = currentPage - 1;
                        }
                    }
                    this.loading = false;
                }
            } else {
                // Without a footer, waiting ends only when the item count grows past its value at
                // the last request.
                if (totalItemCount > previousTotalItemCount) {
                    this.loading = false;
                }
            }

            // Not waiting for data any more, so request the next page.
            if (!loading) {
                this.previousTotalItemCount = totalItemCount;
                // currentPage goes up before the call, so the first request gets startingPageIndex
                // + 1.
                onLoadMore(++currentPage, totalItemCount);
                loading = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    // defines to use Footer progress bar or not.
    public boolean isUseFooterView() {
        return footerViewType != defaultNoFooterViewType;
    }

    public boolean isFooterView(RecyclerView.Adapter adapter) {
        int total = adapter.getItemCount();
        // An empty adapter never counts as showing the footer.
        return (total > 0 && adapter.getItemViewType(total - 1) == footerViewType);
    }

    private int getLastVisibleItemPosition() {
        int lastVisibleItemPosition = 0;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        return lastVisibleItemPosition;
    }

    // decides which view type is the loading view (footer progress bar); returning the given default means no footer
    public abstract int getFooterViewType(int defaultNoFooterViewType);

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * method return the maximum element from the int[] positions
     *
     * @param lastVisibleItemPositions the positions
     * @return the maximum element
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        // An empty array gives 0.
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    public int getVisibleThreshold() {
        return this.visibleThreshold;
    }

    public int getStartingPageIndex() {
        return this.startingPageIndex;
    }


}
