package com.belralor.lormetra.core.helper.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that asks for the next page when the user scrolls near the end. Subclasses
 * supply onLoadMore and the footer view type (or defaultNoFooterViewType when the list has no
 * loading footer).
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    RecyclerView.LayoutManager mLayoutManager;

    /**
     * For grid layouts this is multiplied by the span count, so 4 with 3 spans becomes 12 items.
     */
    private int visibleThreshold = 4;

    // The current offset index of data you have loaded
    private int currentPage = 0;

    // The total number of items in the dataset (before the adapter load more items)
    private int previousTotalItemCount = 0;

    // `true` if we are still waiting for the last set of data to load.
    private boolean loading = true;

    // Sets the starting page index
    private int startingPageIndex = 0;

    private int defaultNoFooterViewType = -1;
    private int footerViewType = defaultNoFooterViewType;

    private String mTag = "scroll-listener";



    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        init();
        this.mLayoutManager = layoutManager;
        visibleThreshold *= layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        init();
        this.mLayoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        init();
        this.mLayoutManager = layoutManager;
        visibleThreshold *= layoutManager.getSpanCount();
    }

    /**
     * Called before mLayoutManager is set, so getFooterViewType, getStartingPageIndex and
     * getVisibleThreshold overrides must not depend on it; a larger override threshold replaces
     * the default, a smaller one is ignored.
     */
    private void init() {
        footerViewType = getFooterViewType(defaultNoFooterViewType);

        startingPageIndex = getStartingPageIndex();

        int visibleThreshold = getVisibleThreshold();
        if (visibleThreshold > this.visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }
    }

    // Only downward scrolls are considered; more data is requested once the
    // last visible item comes within visibleThreshold of the end of the list.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy <= 0)
            return;

        RecyclerView.Adapter adapter = view.getAdapter();
        int totalItemCount = adapter.getItemCount();

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        boolean isThresholdAchieved = (getLastVisibleItemPosition() + visibleThreshold) > totalItemCount;

        if (isThresholdAchieved) {
            if (isUseFooterView()) {
                if (!isFooterView(adapter)) {
                    // With a footer, a shrunken list restarts paging, and an unchanged count steps
                    // the page back so the increment below requests the same page again.
                    if (totalItemCount < previousTotalItemCount) {
                        this.currentPage = this.startingPageIndex;
                    } else if (totalItemCount == previousTotalItemCount) {
                        if (currentPage != this.startingPageIndex) {
                            currentPage--;
                        } else {
                            this.currentPage = this.startingPageIndex;
                        }
                    }
                    loading = false;
                }
            } else{
                // Without a footer, a load is allowed only after the item count has changed since
                // the last request, which blocks repeated requests for one page; a shrunken list
                // restarts paging.
                if (totalItemCount < previousTotalItemCount) {
                    this.currentPage = this.startingPageIndex;
                    loading = false;
                } else if (totalItemCount > previousTotalItemCount)
                {
                    loading = false;
                }
            }
            if (!loading) {
                previousTotalItemCount = totalItemCount;
                currentPage++;
                onLoadMore(currentPage, totalItemCount);
                // Set back to true right after the request so further scrolls wait until the count
                // changes.
                loading = true;
            }
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * Return such an int value which is not currently being used in your code as an existing view type.
     * This int value will be used as the view type of the footer.
     */
    public abstract int getFooterViewType(int defaultNoFooterViewType);

    public boolean isUseFooterView() {
        return !(footerViewType == defaultNoFooterViewType);
    }

    public boolean isFooterView(RecyclerView.Adapter adapter) {
        boolean result = false;

        int adapterItemCount = adapter.getItemCount();
        // The list is taken to end in a footer when its last item has the footer view type.
        if ((adapterItemCount > 0) && (adapter.getItemViewType(adapterItemCount - 1) == footerViewType)) {
            result = true;
        }

        return result;
    }

    // Returns the last item which is visible on screen
    private int getLastVisibleItemPosition(){
        int lastPosition = 0;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager)mLayoutManager).findLastVisibleItemPositions(null);

            // get maximum element within the list
            lastPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager)mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager)mLayoutManager).findLastVisibleItemPosition();
        }
        return lastPosition;
    }

    public int getLastVisibleItem(int[] lastVisibleItemPositions){
        // Returns the largest of the per-span last positions; an empty array gives 0.
        int maxSize = 0;
        for(int i = 0; i < lastVisibleItemPositions.length; i++) {
            if(i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public int getStartingPageIndex() {
        return startingPageIndex;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
