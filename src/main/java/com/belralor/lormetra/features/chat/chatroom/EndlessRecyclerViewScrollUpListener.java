package com.belralor.lormetra.features.chat.chatroom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging listener for the chat list, which is laid out reversed: the oldest loaded message is the
 * adapter's last item and sits at the top of the screen. Scrolling up (dy < 0) towards it asks for
 * the next, older page once the last visible item comes within the threshold of the end.
 * The caller guards against overlapping loads itself.
 */
public abstract class EndlessRecyclerViewScrollUpListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;
    private final int footerViewType;
    private int currentPage = 0;

    public EndlessRecyclerViewScrollUpListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        this.footerViewType = getFooterViewType(-1);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy >= 0 || view.getAdapter() == null) {
            return;
        }
        int totalItemCount = view.getAdapter().getItemCount();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (totalItemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            if (footerViewType != -1 && view.getAdapter().getItemViewType(totalItemCount - 1) == footerViewType) {
                return;
            }
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /**
     * Asks for the next older page; totalItemsCount is the number of items already shown.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * The view type of a loading footer at the top, or defaultNoFooterViewType for none.
     */
    public abstract int getFooterViewType(int defaultNoFooterViewType);
}
